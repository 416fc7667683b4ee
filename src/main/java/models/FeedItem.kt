package models

import feedtypes.FeedType

/** One entry of a moderated round table's feed; its [type] says what it carries. */
class FeedItem(val type: FeedType? = null)

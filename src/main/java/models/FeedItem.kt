package models

import domain.model.LibRtPostData
import feedtypes.FeedType

/** One entry of a moderated round table's feed; its [type] says what it carries ([post] for POST). */
class FeedItem(val type: FeedType? = null, val post: LibRtPostData? = null)

package widgets

import poll.PollBuilder

/** The footer line under a poll's option rows in a reply (PostView): poll.PollBuilder's footer, by the name PostView uses. */
class PollFooterBuilder(paddingDp: Int) : PollBuilder(paddingDp)

package messages

import com.jalrivan.app.api.post.Poll

/**
 * A change to one post, sent on the event bus to the screens that show it: the action type
 * (202 like, 203 dislike, 240 poll result), the new count and whether it is the user's own, or the
 * poll's new data, and the screen it came from.
 */
class EventMessage {
    @JvmField var postId: String? = null
    @JvmField var type: Int = 0
    @JvmField var count: Int = 0
    @JvmField var selfFlag: Int = 0
    @JvmField var pollingData: Poll? = null
    @JvmField var source: String? = null
}

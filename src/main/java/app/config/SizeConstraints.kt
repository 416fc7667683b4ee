package app.config

import bounds.packRange
import scope.ReceiverScope

object SizeConstraints {

    val maxBounds = packRange(0, Int.MAX_VALUE, 0, Int.MAX_VALUE)

    // Action that does nothing with its receiver.
    private object IgnoreResultAction : (ReceiverScope) -> Unit {
        override fun invoke(receiver: ReceiverScope) {
        }
    }
}

/*
 * Builds the card handler once by reflection when the companion initializes; any exception, such
 * as a missing class or a failed cast, is logged and leaves the handler null.
 */
package card

import com.moengage.core.internal.cards.CardHandler
import log.Logger

class CardHandlerLoader private constructor() {

    companion object {

        val handler: CardHandler? = try {
            val mClass = Class.forName("com.moengage.cards.core.internal.CardHandlerImpl")
            val instance = mClass.newInstance()
            instance as CardHandler
        } catch (exception: Exception) {
            Logger.log(3, message = CardModuleNotFoundMessage)
            null
        }
    }
}

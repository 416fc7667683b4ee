/*
 * Toggles wildcard status for the id in callbacks: true shows a message through the helper, and
 * false asks the view model to remove the user. With no callbacks, nothing happens.
 */
package com.jalrivan.app.roundtable.view.fragment

class WildCardToggleFunction(
    private val receiver: ChatFragment
) : (Boolean) -> Unit {

    override fun invoke(addWildCard: Boolean) {
        val id = receiver.callbacks?.id ?: return
        if (addWildCard) {
            receiver.helper?.showMessage(receiver.conversationId)
        } else {
            receiver.viewModel.removeWildcardUser(id, receiver.conversationId)
        }
    }
}

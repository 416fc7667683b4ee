package com.jalrivan.app.roundtable.view.fragment

/** Mutes the participant at the given position and removes it from the audience list. */
class MutedAudienceFunction(private val receiver: RoundTableFragment) : (Int) -> Unit {

    override fun invoke(position: Int) {
        val roundTableId = receiver.roundTableData?.id
        roundTableId?.let { id ->
            receiver.viewModel.muteAccount(id, receiver.participants[position].userId)
            receiver.adapter.notifyItemRemoved(position)
            receiver.participants.removeAt(position)
        }
    }
}

/*
 * A zero-argument function that builds a new OnCallParticipantAdapter from the sheet's current
 * search results each time it is invoked.
 */
package com.jalrivan.meet.view.dialog

import com.jalrivan.meet.view.adapter.OnCallParticipantAdapter
import kotlin.jvm.internal.Lambda

class ParticipantsAdapterProvider(
    private val sheet: ManageParticipantsSheet
) : Lambda<OnCallParticipantAdapter>(0), kotlin.jvm.functions.Function0<OnCallParticipantAdapter> {

    override fun invoke(): OnCallParticipantAdapter =
        OnCallParticipantAdapter(sheet.getSearchResults())
}

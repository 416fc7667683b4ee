/*
 * Adds a picked search user as a chip in the schedule screen's participant view.
 */
package com.jalrivan.meet.view.activity

import app.model5.SearchUserData

class ParticipantUserDataHandler(private val activity: ScheduleActivity) : (SearchUserData) -> Unit {

    override fun invoke(userData: SearchUserData) {
        activity.addParticipantChip(userData, activity.scheduleBinding.participantView)
    }
}

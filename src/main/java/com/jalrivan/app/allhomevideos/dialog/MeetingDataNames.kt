package com.jalrivan.app.allhomevideos.dialog

import app.model5.LocalMeetingData
import app.model5.RoomTokenResponse

// LocalMeetingData's fields under the names the calendar's join observer (kind 18) uses: the
// token reply is applied, and after the launch the room fields are cleared.

internal fun LocalMeetingData.applyRoomToken(response: RoomTokenResponse) = applyRoomTokenResponse(response)

internal var LocalMeetingData.roomToken: String?
    get() = meetingToken
    set(value) { meetingToken = value }

internal var LocalMeetingData.serverUrl: String?
    get() = inviteLink
    set(value) { inviteLink = value }

internal var LocalMeetingData.meetingId: String?
    get() = roomId
    set(value) { roomId = value }

internal var LocalMeetingData.hostName: String?
    get() = hostUsername
    set(value) { hostUsername = value }

internal var LocalMeetingData.participantName: String?
    get() = name
    set(value) { name = value }

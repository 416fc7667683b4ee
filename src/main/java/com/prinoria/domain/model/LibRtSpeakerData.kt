package com.prinoria.domain.model

/** A speaker row of the room (moderator, panelist or wildcard): domain.model.SpeakerData. */
typealias LibRtSpeakerData = domain.model.SpeakerData

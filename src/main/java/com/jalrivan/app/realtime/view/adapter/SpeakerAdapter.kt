package com.jalrivan.app.realtime.view.adapter

/** The speakers list of the moderator panel (panelists and wildcards). */
typealias SpeakerAdapter = ParticipantListAdapter

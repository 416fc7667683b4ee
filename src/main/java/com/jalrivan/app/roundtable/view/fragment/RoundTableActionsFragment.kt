package com.jalrivan.app.roundtable.view.fragment

/** The moderator's controls panel (panelists, wildcards and audience). */
typealias RoundTableActionsFragment = ParticipantFragment

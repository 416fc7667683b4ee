package com.jalrivan.app.roundtable.view.fragment

/** The room's shared lists of participant usernames, kept by [RoomFragment]'s companion. */
typealias SharedParticipantStore = RoomFragment.Companion

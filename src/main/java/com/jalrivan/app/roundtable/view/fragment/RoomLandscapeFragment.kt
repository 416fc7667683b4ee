package com.jalrivan.app.roundtable.view.fragment

/** The room's landscape screen (fragment_room_landscape) is [BroadcastFragment]. */
typealias RoomLandscapeFragment = BroadcastFragment

package com.jalrivan.app.roundtable.view.fragment

/** The live room, under the name the permission-result callback casts it to (onPermissionsGranted). */
typealias RoundtableFragment = RoomFragment

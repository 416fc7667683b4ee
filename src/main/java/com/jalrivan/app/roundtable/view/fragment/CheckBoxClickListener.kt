package com.jalrivan.app.roundtable.view.fragment

/** The wildcard confirmation sheet's answer, under the name the room's event collector uses. */
typealias CheckBoxClickListener = RoomConfirmationFunction

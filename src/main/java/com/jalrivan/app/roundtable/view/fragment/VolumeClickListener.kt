package com.jalrivan.app.roundtable.view.fragment

/** The landscape screen's message-strip and volume buttons share [FragmentActionClickListener]. */
typealias VolumeClickListener = FragmentActionClickListener

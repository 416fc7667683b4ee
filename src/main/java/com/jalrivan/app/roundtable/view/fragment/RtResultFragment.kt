package com.jalrivan.app.roundtable.view.fragment

/** The interactions panel, whose post-details results replay the action taken there. */
typealias RtResultFragment = RoundTableInteractionFragment

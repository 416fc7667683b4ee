package com.jalrivan.app.roundtable.view.fragment

/** The room's interactions panel (posts and polls), which the collapse control folds. */
typealias RoundTableListFragment = RoundTableInteractionFragment

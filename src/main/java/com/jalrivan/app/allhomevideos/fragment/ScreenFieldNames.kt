package com.jalrivan.app.allhomevideos.fragment

import com.jalrivan.app.roundtable.JoinRequestRTActivity
import domain.model.LibRoundTableData

/** The join-request screen's round table (roundTableData) under the name LiveDataObserver kind 2 sets. */
internal var JoinRequestRTActivity.roundTable: LibRoundTableData?
    get() = roundTableData
    set(value) {
        roundTableData = value
    }

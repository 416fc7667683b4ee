package com.jalrivan.app.allhomevideos.domain.models

import app.category.RoundTableData

/** A round table in a typed home section, under the name the round-table screens use: app.category.RoundTableData. */
typealias TypeRTData = RoundTableData

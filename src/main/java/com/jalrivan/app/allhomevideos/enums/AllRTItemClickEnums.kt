package com.jalrivan.app.allhomevideos.enums

import media.RoundtableAction

/** The round-table row actions under the name the home lists use: one enum, media.RoundtableAction. */
typealias AllRTItemClickEnums = RoundtableAction

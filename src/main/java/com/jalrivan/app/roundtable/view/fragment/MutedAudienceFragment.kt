package com.jalrivan.app.roundtable.view.fragment

/** The muted audience panel (arguments "user_data" and "round_table_data"), under the name the room's menu opens it by. */
typealias MutedAudienceFragment = RoundTableFragment

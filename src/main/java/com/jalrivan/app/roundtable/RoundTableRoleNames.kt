package com.jalrivan.app.roundtable

import app.util.SpecialEffectsUtils

/** The role a tab of the "mine" lists stands for (1 owner, 2 moderator, 3 panelist, 4 audience). */
fun SpecialEffectsUtils.Companion.getRoleName(type: Int): String = roleName(type)

package com.beldetro.pro.uikit.ui_components.chats

import android.view.View
import app.binding.ActivityRtAddnewBinding

/**
 * Second names the shared click dispatchers read on their targets.
 * AddNewTitleRTActivity's info card (kind 17 hides it): the schedule info card, the one info card its binding holds.
 */
internal val ActivityRtAddnewBinding.infoCard: View get() = iIconScheduleCV

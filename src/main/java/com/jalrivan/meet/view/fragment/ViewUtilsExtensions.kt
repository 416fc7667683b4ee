package com.jalrivan.meet.view.fragment

import android.view.View
import app.util5.AppUtils

/** Shows a hidden view and hides a shown one (AppUtils.toggleVisibility), under the name the room's click dispatcher calls. */
fun AppUtils.Companion.updateVisibility(view: View) = toggleVisibility(view)

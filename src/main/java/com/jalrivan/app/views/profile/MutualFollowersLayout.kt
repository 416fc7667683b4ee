package com.jalrivan.app.views.profile

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import app.util5.AppUtils

/**
 * Lines the mutual-followers row up on its text once the text is laid out: the avatars beside it
 * are centred vertically on the text, which may wrap to several lines. Nothing happens for a view
 * that is gone or not in a row.
 */
fun AppUtils.Companion.updateCenterCrosshairVertical(activity: Activity?, textView: View?) {
    if (activity == null || activity.isFinishing) return
    val row = textView?.parent as? LinearLayout ?: return
    row.gravity = Gravity.CENTER_VERTICAL
    row.requestLayout()
}

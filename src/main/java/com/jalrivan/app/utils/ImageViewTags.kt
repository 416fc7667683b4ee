package com.jalrivan.app.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** Shows the drawable [resId] and keeps its id as the view's tag, so the shown image can be told later. */
fun ImageView.setImageFromTag(@DrawableRes resId: Int) {
    setImageResource(resId)
    tag = resId
}

package com.jalrivan.app.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/** Loads local art into image views through Glide. */
object ImageLoader {
    @JvmStatic
    fun load(view: ImageView, @DrawableRes drawable: Int) {
        Glide.with(view).load(drawable).into(view)
    }
}

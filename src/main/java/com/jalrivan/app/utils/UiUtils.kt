package com.jalrivan.app.utils

import android.app.Activity
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView

/** Small view helpers of the feed screens. */
object UiUtils {

    /** Styles a tab button: [background] behind it and its text in [textColor]. */
    @JvmStatic
    fun setButtonStyle(@DrawableRes background: Int, @ColorRes textColor: Int, activity: Activity, button: TextView?) {
        button ?: return
        button.background = ContextCompat.getDrawable(activity, background)
        button.setTextColor(ContextCompat.getColor(activity, textColor))
    }

    /** Loads the Lottie [animation] into [view] and starts it; its visibility is left as it is. */
    @JvmStatic
    fun setLottieAnimation(view: LottieAnimationView?, @RawRes animation: Int) {
        view ?: return
        view.setAnimation(animation)
        view.playAnimation()
    }
}

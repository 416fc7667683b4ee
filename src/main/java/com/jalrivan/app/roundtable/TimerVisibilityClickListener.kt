/*
 * Click handler that switches the screen to its timer display: the first image and the timer text
 * become visible, while the other two images and the container are hidden. The text is filled from
 * the activity's duration fields at the moment of the click.
 */
package com.jalrivan.app.roundtable

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale

class TimerVisibilityClickListener(
    val firstImage: ImageView,
    val secondImage: ImageView,
    val thirdImage: ImageView,
    val container: ConstraintLayout,
    val timerText: TextView,
    val activity: DetailsRTActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        this.firstImage.setVisibility(View.VISIBLE)
        this.secondImage.setVisibility(View.GONE)
        this.thirdImage.setVisibility(View.GONE)
        this.container.setVisibility(View.GONE)
        this.timerText.setVisibility(View.VISIBLE)
        // Each part is zero-padded to two digits using English digits. For example, 1 hour and 5
        // minutes gives "01hr : 05m". Values of 100 or more keep all of their digits.
        this.timerText.setText(
            "${
                String.format(
                    Locale.ENGLISH,
                    "%02d",
                    activity.durationHours
                )
            }hr : ${
                String.format(
                    Locale.ENGLISH,
                    "%02d",
                    activity.durationMinutes
                )
            }m"
        )
    }
}

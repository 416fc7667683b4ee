package com.jalrivan.app.roundtable.view.fragment

import android.view.View
import android.widget.ImageView
import com.jalrivan.app.R

/**
 * A panel's resize button: the room gets the button's tag first (1 brings the room's views back,
 * anything else gives the panel the screen), then the icon and the tag flip for the next tap.
 */
class ViewSizeToggleListener(private val fragment: RoundTableBaseFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.helper?.bind(v.tag)
        (v as? ImageView)?.setImageResource(
            if (v.tag == 1) R.drawable.ic_aspect_ratio else R.drawable.ic_aspect_ratio_collapse
        )
        v.tag = if (v.tag != 1) 1 else 0
    }
}

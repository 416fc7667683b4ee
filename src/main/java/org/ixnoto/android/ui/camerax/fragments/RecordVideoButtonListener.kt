package org.ixnoto.android.ui.camerax.fragments

import android.view.View

/** The record button's first click action: puts the gallery button back upright. */
class RecordVideoButtonListener(private val fragment: VideoK3Fragment) : View.OnClickListener {
    override fun onClick(v: View) = VideoK3Fragment.updateRotation(fragment)
}

/** The flash button's first click action; the flash mode itself changes in its own listener. */
object FlashButtonListener : View.OnClickListener {
    override fun onClick(v: View) = Unit
}

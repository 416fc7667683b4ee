/*
 * Handles clicks on RecordingsFragment controls: type 0 toggles the controls group and flips the
 * playlist button's tag, and any other type hides the up-next group.
 */
package com.jalrivan.meet.view.fragment

import android.view.View
import extensions.hide
import extensions.toggleVisibility

class ControlClickListener(
	val receiver: RecordingsFragment
	, val type: Int
)
:View.OnClickListener{
	override fun onClick(p0: View?) {
		when(type) {
			0   -> {
				receiver.binding?.controlsGroup?.toggleVisibility()
				
				receiver.playlistButton?.apply {
					// Any tag other than 1, null included, becomes 1.
					tag = if (tag != 1) 1 else 0
				}
			}
			else -> {
				receiver.binding?.upNextGroup?.hide()
			}
		}
	}
}

/*
 * Forwards each touch to a ScaleGestureDetector, skipping it when there is none. It always returns
 * true, so every touch is reported as handled.
 */
package org.ixnoto.android.ui.camerax.fragments;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class ScaleTouchListener implements View.OnTouchListener {

	public final ScaleGestureDetector scaleDetector;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (scaleDetector != null) {
			scaleDetector.onTouchEvent(event);
		}
		return true;
	}

	public ScaleTouchListener(ScaleGestureDetector scaleDetector) {
		this.scaleDetector = scaleDetector;
	}

}

/*
 * A TextureView that measures itself to the largest size of a given aspect ratio fitting inside
 * the space it is offered. Until both ratio terms are nonzero, it simply takes the offered size.
 */
package org.ixnoto.android.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class AutoFitTextrView extends TextureView {
	public int ratioWidth = 0;
	public int ratioHeight = 0;

	public AutoFitTextrView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public final void setAspectRatio(int width, int height) {
		// Zero stays allowed and turns ratio fitting off in onMeasure.
		if ((width < 0) || (height < 0)) {
			throw new IllegalArgumentException("Size cannot be negative.");
		} else {
			this.ratioWidth = width;
			this.ratioHeight = height;
			requestLayout();
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);
		if ((0 == this.ratioWidth) || (0 == this.ratioHeight)) {
			setMeasuredDimension(width, height);
		} else if (width < (ratioWidth * height / ratioHeight)) {
			setMeasuredDimension(width, width * ratioHeight / ratioWidth);
		} else {
			setMeasuredDimension(height * ratioWidth / ratioHeight, height);
		}
	}
}

/*
 * Custom view that shows a strip of video frames. A change in width starts a FrameExtractTask on
 * TaskRunner for the new width, and onDraw lays out whatever bitmaps are in frameBitmaps side by
 * side. Its height is the frame-height dimension plus vertical padding.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import com.jalrivan.app.R;

import trimtasks.TaskRunner;

public class TimeLineViewCustom extends View {

  /**
   * Stays null until frames are supplied, and onDraw draws nothing while it is null.
   */
  public LongSparseArray<Bitmap> frameBitmaps = null;

  public Uri videoUri;

  public int frameHeight;

  public TimeLineViewCustom(Context context, AttributeSet set) {
    super(context, set);
    frameHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.frames_video_height);
  }

  public void setVideo(Uri uri) {
    videoUri = uri;
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Only a change in width starts extraction, since frames depend on width; a height-only change
    // keeps the current frames.
    if (w != oldw) {
      TaskRunner.execute(new FrameExtractTask(this, w));
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (frameBitmaps != null) {
      canvas.save();
      int x = 0;
      // Bitmaps are looked up by keys 0 to size-1 and placed left to right; a null entry is
      // skipped without moving x.
      for (int i = 0; i < frameBitmaps.size(); i++) {
        Bitmap bitmap = frameBitmaps.get(i);
        if (bitmap != null) {
          canvas.drawBitmap(bitmap, x, 0, null);
          x = x + bitmap.getWidth();
        }
      }
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width =
        getPaddingLeft() + getSuggestedMinimumWidth() + getPaddingRight();
    int viewWidth = resolveSizeAndState(width, widthMeasureSpec, 1);

    int height = getPaddingBottom() + frameHeight + getPaddingTop();
    int viewHeight = resolveSizeAndState(height, heightMeasureSpec, 1);

    setMeasuredDimension(viewWidth, viewHeight);
  }

}

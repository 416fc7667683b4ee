/*
 * Custom view that draws the trim bar for a video. A background rectangle spans between the two
 * range-seekbar thumbs, and a progress rectangle fills it as the video plays. Thumb callbacks from
 * CustomRangeSeekbar move one edge of the background and reset the progress. Playback progress
 * arrives as a percentage and is turned into pixels using the width measured in onMeasure.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalrivan.app.R;

import videotrim.VideoProgressListener;

public class ProgressBarCustom extends View
        implements CustomRangeSeekbar.OnRangeChangeListener, VideoProgressListener {
  /**
   * Bar thickness in pixels, read from a dimension resource; it also sets the measured height.
   */
  public int lineHeight;

  public final Paint backgroundPaint = new Paint();
  public final Paint progressPaint = new Paint();

  /**
   * Measured width, used to turn every percentage into pixels, so no conversion is right before
   * the first measure.
   */
  public int viewWidth;

  public Rect progressRect, backgroundRect;

  public ProgressBarCustom(Context context, AttributeSet set) {
    super(context, set);

    int progressColor = ContextCompat.getColor(getContext(), R.color.progress_color);
    int progressBgColor = ContextCompat.getColor(getContext(), R.color.background_progress_color);

    lineHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.progress_video_line_height);
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(progressBgColor);
    progressPaint.setAntiAlias(true);
    progressPaint.setColor(progressColor);
  }

  @Override
  public final void onProgress(float progress, int duration, int totalDuration) {
    // onProgress reads backgroundRect, so it relies on a thumb callback having created it first.
    if (progress == 0) {
      // Zero progress gives an empty rectangle at x 0.
      progressRect = new Rect(0, backgroundRect.top, 0, backgroundRect.bottom);
    } else {
      // The right edge is an absolute pixel value: with viewWidth 400 and progress 25, it sits at
      // x 100.
      int progressWidth = (int) (viewWidth * progress / 100);
      progressRect = new Rect(backgroundRect.left, backgroundRect.top, progressWidth, backgroundRect.bottom);
    }
    invalidate();
  }

  public final void updateProgressRect(float progress, int thumb) {
    // The first thumb callback creates a full-width background of lineHeight before one edge is
    // moved.
    if (backgroundRect == null) {
      backgroundRect = new Rect(0, 0, viewWidth, lineHeight);
    }
    int pos = (int) (viewWidth * progress / 100);
    // Thumb 0 moves the left edge and any other index moves the right one; with viewWidth 400,
    // thumb 0 at 10% puts the left edge at 40.
    if (thumb == 0) {
      backgroundRect = new Rect(pos, backgroundRect.top, backgroundRect.right, backgroundRect.bottom);
    } else {
      backgroundRect = new Rect(backgroundRect.left, backgroundRect.top, pos, backgroundRect.bottom);
    }
    // Moving a thumb clears the progress fill.
    onProgress(0, 0, 0);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (backgroundRect != null) {
      canvas.drawRect(backgroundRect, backgroundPaint);
    }

    if (progressRect != null) {
      canvas.drawRect(progressRect, progressPaint);
    }
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width =
            getPaddingLeft() + getSuggestedMinimumWidth() + getPaddingRight();
    // The resolved width is stored in viewWidth as well as being used for the measured size.
    viewWidth = resolveSizeAndState(width, widthMeasureSpec, 1);

    int height = getPaddingBottom() + lineHeight + getPaddingTop();
    int viewHeight = resolveSizeAndState(height, heightMeasureSpec, 1);

    setMeasuredDimension(viewWidth, viewHeight);
  }

  @Override
  public final void onThumbInitialized(int index, float percent) {
    updateProgressRect(percent, index);
  }

  @Override
  public final void onThumbPressed(int index, float percent) {
    updateProgressRect(percent, index);
  }

  @Override
  public final void onThumbReleased(int index, float percent) {
    updateProgressRect(percent, index);
  }

  @Override
  public final void onThumbMoved(int index, float percent) {
    updateProgressRect(percent, index);
  }

}

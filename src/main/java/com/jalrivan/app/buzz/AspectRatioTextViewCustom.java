/*
 * TextView label for one crop aspect ratio. It takes the title, width and height from XML
 * attributes or from a ucrop AspectRatio and shows the title, or a "w:h" fallback when there is
 * none. While the view is selected, it paints a filled dot under the text, and applyColor keeps
 * the dot and the selected text color in step.
 */
package com.jalrivan.app.buzz;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.jalrivan.app.R;

import java.util.Locale;

public class AspectRatioTextViewCustom extends TextView {

  public float ratioWidth;
  public float ratioHeight;
  public String ratioText;
  public float aspectRatio;
  public int dotSize;

  public final Rect clipBounds = new Rect();
  public Paint dotPaint;

  public AspectRatioTextViewCustom(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    // Attributes are read by index (0 title, 1 width, 2 height), so these indices follow the order
    // of the styleable declaration.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioTextViewCustom);
    setGravity(Gravity.CENTER_HORIZONTAL);
    ratioText = a.getString(0);
    ratioWidth = a.getFloat(1, 0);
    ratioHeight = a.getFloat(2, 0);
    // A zero side gives a ratio of 0 instead of a division by zero, while 16 by 9 gives about
    // 1.78.
    aspectRatio = ratioWidth == 0 || ratioHeight == 0 ? 0 : ratioWidth / ratioHeight;
    dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);

    dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dotPaint.setStyle(Paint.Style.FILL);
    updateText();

    applyColor(getResources().getColor(R.color.white));

    // recycle comes last, after every read from the array.
    a.recycle();
  }

  public final void applyColor(int activeColor) {
    if (dotPaint != null) {
      dotPaint.setColor(activeColor);
    }
    // The selected state shows activeColor, and the {0} spec matches any other state and shows
    // white.
    setTextColor(
        new ColorStateList(new int[][] { new int[] { android.R.attr.state_selected },
            new int[] { 0 } }, new int[] { activeColor, androidx.core.content.ContextCompat.getColor(getContext(), R.color.white) })
    );
  }

  public final void updateText() {
    String ratioTextT = ratioText;
    if (!TextUtils.isEmpty(ratioTextT)) {
      setText(ratioTextT);
    } else {
      // The fallback truncates each side, so 16 by 9 shows "16:9" and 4.5 by 3 shows "4:3", and
      // Locale.US keeps the digits ASCII.
      setText(String.format(Locale.US, "%d:%d", (int) ratioWidth, (int) ratioHeight));
    }
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    boolean isSelected = isSelected();
    if (isSelected) {
      // Dot drawn centered below the text of the selected ratio.
      Rect bounds = clipBounds;
      canvas.getClipBounds(bounds);
      // x is half the clip width and y sits dotSize above the clip's bottom. The radius uses
      // integer division, so a dotSize of 5 draws a radius of 2.
      canvas.drawCircle((bounds.right - bounds.left) / 2.0F,
          bounds.bottom - dotSize, dotSize / 2, dotPaint);
    }
  }

  public void setActiveColor(int activeColor) {
    applyColor(activeColor);
    // invalidate makes the dot repaint in the new paint color.
    invalidate();
  }

  public void setAspectRatio(com.yalantis.ucrop.model.AspectRatio aspectRatio) {
    this.ratioText = aspectRatio.getAspectRatioTitle();
    this.ratioWidth = aspectRatio.getAspectRatioX();
    this.ratioHeight = aspectRatio.getAspectRatioY();
    // Recomputed with the same zero guard as the constructor, and setText inside updateText
    // refreshes the label.
    this.aspectRatio = ratioWidth == 0 || ratioHeight == 0 ? 0 : ratioWidth / ratioHeight;

    updateText();
  }
}

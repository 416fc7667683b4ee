// Stand-in for uCrop (com.github.yalantis:ucrop), not served by the registry: a plain working view.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that is rotated and scaled by a matrix around the centre of its crop rectangle. The
 * crop rectangle is the largest one of the target aspect ratio that fits the view.
 */
public class GestureCropImageView extends ImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE_MULTIPLIER = 10f;

    private final Matrix currentImageMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final RectF cropRect = new RectF();
    private float targetAspectRatio;

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateCropRect();
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    private void updateCropRect() {
        float width = getWidth();
        float height = getHeight();
        if (targetAspectRatio <= 0 || width == 0 || height == 0) {
            cropRect.set(0, 0, width, height);
        } else if (width / height > targetAspectRatio) {
            float cropWidth = height * targetAspectRatio;
            cropRect.set((width - cropWidth) / 2, 0, (width + cropWidth) / 2, height);
        } else {
            float cropHeight = width / targetAspectRatio;
            cropRect.set(0, (height - cropHeight) / 2, width, (height + cropHeight) / 2);
        }
    }

    public void postRotate(float deltaAngle) {
        if (deltaAngle != 0) {
            currentImageMatrix.postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
        }
    }

    /** Scales up to the given scale (at most the maximum) around the crop centre. */
    public void zoomInImage(float scale) {
        if (scale <= getMaxScale()) {
            postScale(scale / getCurrentScale(), cropRect.centerX(), cropRect.centerY());
        }
    }

    /** Scales down to the given scale (at least the minimum) around the crop centre. */
    public void zoomOutImage(float scale) {
        if (scale >= getMinScale()) {
            postScale(scale / getCurrentScale(), cropRect.centerX(), cropRect.centerY());
        }
    }

    public float getCurrentScale() {
        currentImageMatrix.getValues(matrixValues);
        float scaleX = matrixValues[Matrix.MSCALE_X];
        float skewY = matrixValues[Matrix.MSKEW_Y];
        return (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
    }

    public float getCurrentAngle() {
        currentImageMatrix.getValues(matrixValues);
        return (float) -(Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    public float getMinScale() {
        return MIN_SCALE;
    }

    public float getMaxScale() {
        return MIN_SCALE * MAX_SCALE_MULTIPLIER;
    }

    /** Brings the image back to cover the crop rectangle: at least the minimum scale. */
    public void setImageToWrapCropBounds(boolean animate) {
        float scale = getCurrentScale();
        if (scale < getMinScale()) {
            postScale(getMinScale() / scale, cropRect.centerX(), cropRect.centerY());
        }
    }

    /** Stops a running wrap animation; this view runs none, so there is nothing to stop. */
    public void cancelAllAnimations() {
        clearAnimation();
    }
}

package app.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

/**
 * Click handler that rotates the image a fixed 90 degrees clockwise around the centre of M.
 */
public final class RotateRightClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateRightClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UCropActivity activity = this.activity;
        GestureCropImageView imageView = activity.H;
        float rotateBy = (float) 90;
        RectF realRect = imageView.M;
        float cx = realRect.centerX();
        float cy = realRect.centerY();
        // This is always true for the fixed 90, and the wrap call below runs after every click
        // regardless.
        if (rotateBy != 0) {
            Matrix matrix = imageView.h;
            matrix.postRotate(rotateBy, cx, cy);
            imageView.setImageMatrix(matrix);
            lr.c_2.a_2 listener = imageView.s;
            if (listener != null) {
                ((UCropActivity.a) listener).a(imageView.a(matrix));
            }
        }
        activity.H.setImageToWrapCropBounds(true);
    }
}

package app.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

/**
 * Click handler that rotates the image back to zero degrees around the centre of M, then calls
 * setImageToWrapCropBounds.
 */
public final class RotateLeftClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateLeftClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UCropActivity activity = this.activity;
        GestureCropImageView imageView = activity.H;
        // Rotates back by the current angle, i.e. resets the rotation to zero
        float rotateBy = -imageView.getCurrentAngle();
        RectF realRect = imageView.M;
        float cx = realRect.centerX();
        float cy = realRect.centerY();
        // At zero degrees the matrix and the listener are left untouched, but the wrap call below
        // still runs.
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

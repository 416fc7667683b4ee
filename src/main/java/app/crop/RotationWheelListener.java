package app.crop;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Rotation wheel callbacks. Here b turns the image by the scrolled delta around the centre of M.
 */
public final class RotationWheelListener implements HorizontalProgressWheelView.a_2 {

    public final UCropActivity activity;

    public RotationWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.H.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta) {
        GestureCropImageView imageView = activity.H;
        // Each 42 units of wheel delta rotate the image by one degree. For example, a delta of 84
        // gives 2 degrees.
        float rotateBy = (float) delta / 42.0f;
        RectF realRect = imageView.M;
        float cx = realRect.centerX();
        float cy = realRect.centerY();
        if (rotateBy != 0) {
            Matrix matrix = imageView.h;
            matrix.postRotate(rotateBy, cx, cy);
            imageView.setImageMatrix(matrix);
            // The listener is optional. The rotation is applied even when s is null.
            lr.c_2.a_2 listener = imageView.s;
            if (listener != null) {
                ((UCropActivity.a) listener).a(imageView.a(matrix));
            }
        }
    }

    @Override
    public void c() {
        activity.H.g();
    }
}

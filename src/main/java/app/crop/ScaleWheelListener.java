package app.crop;

import android.graphics.RectF;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Scale wheel callbacks. The wheel delta is converted to a scale change and applied around the
 * centre of M.
 */
public final class ScaleWheelListener implements HorizontalProgressWheelView.a_2 {

    public final UCropActivity activity;

    public ScaleWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.H.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float scale) {
        UCropActivity activity = this.activity;
        // A zero delta takes the zoom-out branch.
        if (scale > 0) {
            GestureCropImageView imageView = activity.H;
            // 15000 delta units span the whole range from minimum to maximum scale. For example,
            // min 1, max 4 and delta 5000 add 1.
            float toScale = imageView.getCurrentScale() + (scale * ((activity.H.getMaxScale() - activity.H.getMinScale()) / ((float) 15000)));
            RectF realRect = imageView.M;
            imageView.j(toScale, realRect.centerX(), realRect.centerY());
        } else {
            GestureCropImageView imageView1 = activity.H;
            float toScale = imageView1.getCurrentScale() + (scale * ((activity.H.getMaxScale() - activity.H.getMinScale()) / ((float) 15000)));
            RectF realRect = imageView1.M;
            float cx = realRect.centerX();
            float cy = realRect.centerY();
            // Zooming out never goes below the minimum scale
            if (toScale >= imageView1.getMinScale()) {
                imageView1.i(toScale / imageView1.getCurrentScale(), cx, cy);
            }
        }
    }

    @Override
    public void c() {
        activity.H.g();
    }
}

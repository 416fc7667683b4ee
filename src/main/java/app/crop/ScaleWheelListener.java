/*
 * Turns scale-wheel drags into zoom changes on the activity's GestureCropImageView. A drag starts
 * by cancelling running animations, each scroll step nudges the current scale, and the end of the
 * drag fits the image back inside the crop bounds.
 */
package app.crop;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Scale wheel callbacks. The wheel delta is converted to a scale change and applied around the
 * centre of the crop rectangle.
 */
public final class ScaleWheelListener implements HorizontalProgressWheelView.ScrollingListener {

    public final UCropActivity activity;

    public ScaleWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd() {
        activity.getGestureCropImageView().setImageToWrapCropBounds(true);
    }

    @Override
    public void onScroll(float scale, float totalDistance) {
        UCropActivity activity = this.activity;
        // A positive delta zooms in. A zero or negative delta goes to zoomOutImage, so a zero
        // delta passes the unchanged current scale there.
        if (scale > 0) {
            GestureCropImageView imageView = activity.getGestureCropImageView();
            // The step is the delta times one 15000th of the allowed scale range: with min 1 and
            // max 10, a delta of 500 adds 500 × 9 / 15000 = 0.3.
            float toScale = imageView.getCurrentScale() + (scale * ((activity.getGestureCropImageView().getMaxScale() - activity.getGestureCropImageView().getMinScale()) / ((float) 15000)));
            imageView.zoomInImage(toScale);
        } else {
            GestureCropImageView imageView1 = activity.getGestureCropImageView();
            float toScale = imageView1.getCurrentScale() + (scale * ((activity.getGestureCropImageView().getMaxScale() - activity.getGestureCropImageView().getMinScale()) / ((float) 15000)));
            // Zooming out never goes below the minimum scale
            imageView1.zoomOutImage(toScale);
        }
    }

    @Override
    public void onScrollStart() {
        activity.getGestureCropImageView().cancelAllAnimations();
    }
}

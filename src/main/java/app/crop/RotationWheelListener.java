package app.crop;


import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

/**
 * Rotation wheel callbacks. Here b turns the image by the scrolled delta around the centre of the crop rectangle.
 */
public final class RotationWheelListener implements HorizontalProgressWheelView.ScrollingListener {

    public final UCropActivity activity;

    public RotationWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd() {
        activity.getGestureCropImageView().setImageToWrapCropBounds(true);
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        GestureCropImageView imageView = activity.getGestureCropImageView();
        // Each 42 units of wheel delta rotate the image by one degree. For example, a delta of 84
        // gives 2 degrees.
        float rotateBy = (float) delta / 42.0f;
        imageView.postRotate(rotateBy);
    }

    @Override
    public void onScrollStart() {
        activity.getGestureCropImageView().cancelAllAnimations();
    }
}

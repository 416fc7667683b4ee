package app.crop;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

/**
 * Click handler that rotates the image back to zero degrees around the centre of the crop rectangle, then calls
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
        GestureCropImageView imageView = activity.getGestureCropImageView();
        // Rotates back by the current angle, i.e. resets the rotation to zero
        float rotateBy = -imageView.getCurrentAngle();
        imageView.postRotate(rotateBy);
        activity.getGestureCropImageView().setImageToWrapCropBounds(true);
    }
}

package app.crop;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

/**
 * Click handler that rotates the image a fixed 90 degrees clockwise around the centre of the crop rectangle.
 */
public final class RotateRightClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateRightClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UCropActivity activity = this.activity;
        GestureCropImageView imageView = activity.getGestureCropImageView();
        float rotateBy = (float) 90;
        imageView.postRotate(rotateBy);
        activity.getGestureCropImageView().setImageToWrapCropBounds(true);
    }
}

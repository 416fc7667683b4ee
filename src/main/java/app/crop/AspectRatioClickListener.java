package app.crop;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

/**
 * Click handler for an aspect ratio option. Each option view is a ViewGroup whose first child is
 * an AspectRatioTextView.
 */
public final class AspectRatioClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public AspectRatioClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UCropActivity activity = this.activity;
        GestureCropImageView crop = activity.getGestureCropImageView();
        AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
        // Tapping the already selected option flips its ratio (x:y becomes y:x); a free ratio (0)
        // is not flipped. For example, 16:9 becomes 9:16 = 0.5625.
        crop.setTargetAspectRatio(aspectRatioTextView.getAspectRatio(v.isSelected()));
        activity.getGestureCropImageView().setImageToWrapCropBounds(true);
        // Selection changes only when a new option is chosen, which leaves v as the only selected
        // entry among the ratio views.
        if (!v.isSelected()) {
            for (ViewGroup viewGroup : activity.getCropAspectRatioViews()) {
                viewGroup.setSelected(viewGroup == v);
            }
        }
    }
}

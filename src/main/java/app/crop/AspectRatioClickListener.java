package app.crop;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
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
        lr.a_2 crop = activity.H;
        AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
        // Tapping the already selected option flips its ratio (x:y becomes y:x)
        if (v.isSelected()) {
            // The swap runs only when h is nonzero. For example, o=16 and s=9 swap so that h =
            // 9/16 = 0.5625.
            if (aspectRatioTextView.h != 0.0f) {
                float f10 = aspectRatioTextView.o;
                aspectRatioTextView.o = aspectRatioTextView.s;
                aspectRatioTextView.s = f10;
                aspectRatioTextView.h = aspectRatioTextView.o / aspectRatioTextView.s;
            }
            aspectRatioTextView.b();
        }
        crop.setTargetAspectRatio(aspectRatioTextView.h);
        activity.H.setImageToWrapCropBounds(true);
        // Selection changes only when a new option is chosen, which leaves v as the only selected
        // entry in P.
        if (!v.isSelected()) {
            for (ViewGroup viewGroup : activity.P) {
                viewGroup.setSelected(viewGroup == v);
            }
        }
    }
}

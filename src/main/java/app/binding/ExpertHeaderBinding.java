package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the expert header included at the top of expert posts. The including binding only needs its root view.
 */
public final class ExpertHeaderBinding implements ViewBinding {

    public final View rootView;

    private ExpertHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ExpertHeaderBinding bind(View rootView) {
        return new ExpertHeaderBinding(rootView);
    }
}

/*
 * Holds a view-binding root and three child views, and returns the root cast to the layout type
 * that layoutType selects.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;



public final class MultiRootBinding implements ViewBinding {
    public final ViewGroup rootView;
    // 0: the root is a ConstraintLayout, otherwise a LinearLayout
    public final int layoutType;
    /**
     * The three child views are stored as given and are never read inside this class.
     */
    public final View firstView;
    public final View secondView;
    public final View thirdView;

    public MultiRootBinding(ViewGroup rootView2, View firstView2, View secondView2, View thirdView2, int layoutType2) {
        this.layoutType = layoutType2;
        this.rootView = rootView2;
        this.firstView = firstView2;
        this.secondView = secondView2;
        this.thirdView = thirdView2;
    }

    @Override
    public final View getRoot() {
        // Any value other than 0 casts to LinearLayout, so a ConstraintLayout root with layoutType
        // 1 would throw ClassCastException here.
        switch (this.layoutType) {
            case 0:
                return (ConstraintLayout) this.rootView;
            default:
                return (LinearLayout) this.rootView;
        }
    }
}

// Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served by the registry): a plain
// indeterminate spinner with the library's show/hide calls the app makes.
package com.wang.avi;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }

    public void show() {
        animate().cancel();
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        animate().cancel();
        setVisibility(View.GONE);
    }

    /**
     * Fades the spinner in, as the library does with a view animation. A phone runs that from any
     * thread (the contact sync calls it from a background one); Robolectric's view animation needs
     * a looper, so a call from a thread without one shows the spinner without the fade.
     */
    public void smoothToShow() {
        fade(android.R.anim.fade_in);
        setVisibility(View.VISIBLE);
    }

    /** Fades the spinner out and removes it from the layout, as the library does. */
    public void smoothToHide() {
        fade(android.R.anim.fade_out);
        setVisibility(View.GONE);
    }

    private void fade(int animation) {
        if (Looper.myLooper() != null) {
            startAnimation(AnimationUtils.loadAnimation(getContext(), animation));
        }
    }
}

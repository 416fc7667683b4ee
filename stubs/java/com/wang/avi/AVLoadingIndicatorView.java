// Stand-in for AVLoadingIndicatorView (com.wang.avi:library, not served by the registry): a plain
// indeterminate spinner with the library's show/hide calls the app makes.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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

    /** Fades the spinner in. */
    public void smoothToShow() {
        animate().cancel();
        setAlpha(0f);
        setVisibility(View.VISIBLE);
        animate().alpha(1f).setDuration(200).start();
    }

    /** Fades the spinner out, then removes it from the layout. */
    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(200).withEndAction(() -> {
            setVisibility(View.GONE);
            setAlpha(1f);
        }).start();
    }
}

package callback;

import android.view.View;

/**
 * Click listener of data-binding expressions: forwards each click, tagged with the id of the
 * expression it stands for, to the binding that created it.
 */
public final class OnClickListener implements View.OnClickListener {

    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.handleClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void handleClick(int sourceId, View callbackArg_0);
    }
}

package follow;

import app.core.ResultListener;

import com.jalrivan.app.R;
import com.jalrivan.app.home.InteractionsActivity;
import app.model6.UserProfile;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.ToastUtils;

/**
 * Result of a follow or unfollow request sent from InteractionsActivity. The request thread
 * delivers it, so the views are touched on the UI thread: the loading indicator is hidden, and on
 * success the row at index is redrawn from the adapter's item.
 */
public final class FollowResponseListener implements ResultListener {
    private final InteractionsActivity activity;
    private final String op;
    private final int index;

    public FollowResponseListener(InteractionsActivity activity, String op, int index) {
        this.activity = activity;
        this.op = op;
        this.index = index;
    }

    @Override
    public void onResult(int code, String message) {
        activity.runOnUiThread(() -> {
            activity.setLoadingIndicator(false);
            if (code == 200) {
                // Flags the profile page to reload.
                PrefsHelper.putBoolean("REFRESHPROFILEPAGE", true);
                UserProfile item = activity.adapter.items.get(index);
                // toggleFollow sets the flag only for a follow; an unfollow clears it here.
                if ("unfollow".equals(op)) item.setYouFollow(false);
                activity.adapter.notifyItemChanged(index);
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
            }
        });
    }

    @Override
    public void onError(String error) {
        activity.runOnUiThread(() -> {
            activity.setLoadingIndicator(false);
            ToastUtils.showToast(activity, activity.getString(R.string.difficulty_acccount_api));
        });
    }
}

/*
 * Moves a successful result onto the main thread: onResult hands the response string to a
 * TaskRunnable posted through the fragment's activity. Errors are ignored.
 */
package app.home.actions;

import com.jalrivan.app.views.homenew.HomeNewFragment;

import app.core.ResultListener;
import app.dispatch2.TaskRunnable;

public final class RunOnUiThreadCallback implements ResultListener {
    public final HomeNewFragment fragment;

    public RunOnUiThreadCallback(HomeNewFragment homeNewFragment) {
        this.fragment = homeNewFragment;
    }

    @Override // app.core.ResultListener
    public void onResult(int i, String str) {
        HomeNewFragment homeNewFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is detached when the result
        // arrives.
        homeNewFragment.requireActivity().runOnUiThread(new TaskRunnable(this, 25, str));
    }

    @Override // app.core.ResultListener
    public void onError(String str) {
    }
}

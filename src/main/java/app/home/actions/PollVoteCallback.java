/*
 * Receives the server's answer to a poll vote. The constructor remembers the post object at the
 * given position, so onResponse can find it again even if the list shifted while the request was
 * in flight. A 200 code copies the returned polling data onto that post and refreshes its row in
 * each adapter that exists. Codes 253 and 255 show error toasts, and a network failure shows a
 * generic difficulty toast.
 */
package app.home.actions;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.post.PostResponse;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Applies the server result of a poll vote to the post that was voted on.
 */
public final class PollVoteCallback implements Callback<PostResponse> {
    public final HomeNewFragment fragment;
    public final int position;
    private final Object votedPost;

    public PollVoteCallback(HomeNewFragment homeNewFragment, int i) {
        this.fragment = homeNewFragment;
        this.position = i;
        ArrayList list = homeNewFragment.posts;
        // A missing list or an out-of-range position stores null, which later makes onResponse
        // skip the update.
        this.votedPost = (list != null && i >= 0 && i < list.size()) ? list.get(i) : null;
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<PostResponse> call, Throwable th) {
        HomeNewFragment homeNewFragment = this.fragment;
        Context applicationContext = homeNewFragment.appContext.getApplicationContext();
        HomeNewFragment homeNewFragment2 = this.fragment;
        com.jalrivan.app.utils.ToastUtils.showToast(applicationContext, homeNewFragment2.getString(R.string.difficulty_acccount_api));
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
        PostResponse postResponse;
        // A non-2xx HTTP status or an empty body is ignored without feedback; only the app-level
        // code inside the body is checked.
        if (response.isSuccessful() && (postResponse = response.body()) != null) {
            if (postResponse.getCode() == 200) {
                ArrayList arrayList = this.fragment.posts;
                // Look up the voted post's current position; skip if it is no longer listed.
                int i = this.votedPost == null ? -1 : arrayList.indexOf(this.votedPost);
                if (i < 0) {
                    return;
                }
                // Example: a vote cast at position 5, with two posts inserted above before the
                // reply, gives indexOf 7, so row 7 is updated and refreshed.
                Post post = (Post) arrayList.get(i);
                post.setPollingData(postResponse.getData().getPollingData());
                this.fragment.posts.set(i, post);
                // Both adapters are null-checked and each one that exists is notified, so the row
                // refreshes whichever layout is active.
                RecyclerView.Adapter feedsAdapter = this.fragment.homeFeedsAdapter;
                if (feedsAdapter != null) {
                    feedsAdapter.notifyItemChanged(i);
                }
                RecyclerView.Adapter newAdapter = this.fragment.homeNewAdapter;
                if (newAdapter != null) {
                    newAdapter.notifyItemChanged(i);
                    return;
                }
                return;
            }
            HomeNewFragment homeNewFragment = this.fragment;
            // Any code other than 200, 253 or 255 produces no feedback.
            if (postResponse.getCode() == 253) {
                com.jalrivan.app.utils.ToastUtils.showToast(homeNewFragment.appContext.getApplicationContext(), homeNewFragment.getString(R.string.failed_to_perform_the_action));
            } else if (postResponse.getCode() != 255) {
            } else {
                com.jalrivan.app.utils.ToastUtils.showToast(homeNewFragment.appContext.getApplicationContext(), homeNewFragment.getString(R.string.difficulty_acccount_api));
            }
        }
    }
}

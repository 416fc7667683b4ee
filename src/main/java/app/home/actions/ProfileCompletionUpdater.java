/*
 * Given the index of a profile-completion post, attaches the fetched response body to that post
 * and refreshes its row in the feeds adapter.
 */
package app.home.actions;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import java.util.function.IntConsumer;

import app.model7.ProfileCompletionDetailResponse;
import retrofit2.Response;

public final class ProfileCompletionUpdater implements IntConsumer {
    public final HomeNewFragment fragment;
    public final Response response;

    public ProfileCompletionUpdater(HomeNewFragment homeNewFragment, Response response) {
        this.fragment = homeNewFragment;
        this.response = response;
    }

    @Override // java.util.function.IntConsumer
    public void accept(int i) {
        HomeNewFragment fragment = this.fragment;
        ((Post) fragment.posts.get(i)).setProfileCompletionDetailResponse((ProfileCompletionDetailResponse) this.response.body());
        fragment.homeFeedsAdapter.notifyItemChanged(i);
        // Clearing hasPendingLoad after the row update marks the load finished; an invalid index
        // makes get(i) throw first, and the flag then stays set.
        fragment.hasPendingLoad = Boolean.FALSE;
    }
}

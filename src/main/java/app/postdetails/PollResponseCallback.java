/*
 * Handles the server's reply to a poll vote. A successful body with code 200 replaces the post at
 * pollIndex with the returned post, copies the whole list into the adapter and announces the new
 * polling data on the event bus. Codes 253 and 255, and network failures, each show a toast.
 */
package app.postdetails;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.post.PostResponse;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNewAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import log.Logger;
import messages.EventMessage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.jalrivan.app.utils.ToastUtils;

public final class PollResponseCallback implements Callback<PostResponse> {
    public final PostDetailsNew postDetails;
    public final int pollIndex;
    public final Post post;

    public final void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
        // Unsuccessful HTTP responses, empty bodies and codes other than 200, 253 and 255 are
        // dropped without any message.
        if (response.isSuccessful() && response.body() != null) {
            PostResponse body = response.body();
            if (body.getCode() == 200) {
                // pollIndex must still be a valid index into posts; otherwise set throws, and
                // nothing here catches it.
                this.postDetails.posts.set(this.pollIndex, body.getData());
                PostDetailsNewAdapter adapter = this.postDetails.adapter;
                List<Post> list = this.postDetails.posts;
                // Clearing and refilling items is what puts the updated post into the rows the
                // adapter draws.
                adapter.items.clear();
                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
                this.postDetails.adapter.notifyDataSetChanged();
                try {
                    // Sends the new polling data, under type 240, to the event bus's subscribers.
                    // Failures here are only logged and do not undo the list update.
                    EventMessage eventMessage = new EventMessage();
                    eventMessage.postId = this.post.getId();
                    eventMessage.pollingData = body.getData().getPollingData();
                    eventMessage.type = 240;
                    eventMessage.source = this.postDetails.source;
                    EventBus.getDefault().post(eventMessage);
                } catch (Exception e) {
                    Logger.log(": ");
                }
            } else if (body.getCode() == 253) {
                ToastUtils.showToast(this.postDetails, this.postDetails.getString(R.string.failed_to_perform_the_action));
            } else if (body.getCode() == 255) {
                ToastUtils.showToast(this.postDetails, this.postDetails.getString(R.string.difficulty_acccount_api));
            }
        }
    }

    public final void onFailure(Call<PostResponse> call, Throwable t) {
        PostDetailsNew postDetails = this.postDetails;
        // Any transport failure shows the same message as code 255.
        ToastUtils.showToast(postDetails, postDetails.getString(R.string.difficulty_acccount_api));
    }

    public PollResponseCallback(int pollIndex, Post post, PostDetailsNew postDetails) {
        this.postDetails = postDetails;
        this.pollIndex = pollIndex;
        this.post = post;
    }
}

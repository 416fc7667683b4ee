/*
 * Sends a poll vote when a dialog option is clicked. It dismisses the dialog and builds a JSON
 * body of the post id, the chosen option and the current user id. It then posts the body with the
 * stored access token as a bearer header. The reply goes to a PollResponseCallback, which uses
 * pollIndex to pick the list slot to replace.
 */
package app.postdetails;

import android.content.DialogInterface;
import android.util.Log;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;

import org.json.JSONException;
import org.json.JSONObject;

public final class PollOptionClickListener implements DialogInterface.OnClickListener {
    public final PostDetailsNew postDetails;
    public final Post post;
    public final int optionIndex;
    public final int pollIndex;

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Post post = this.post;
        int optionIndex = this.optionIndex;

        PostDetailsNew postDetails = this.postDetails;
        Log.d("Option cell", "Api called");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("post_id", post.getId());
            // optionIndex picks the option from the post's polling data, not the dialog's which
            // argument. An index out of range throws from get, and nothing here catches it.
            jsonObject.put("option", post.getPollingData().getOptions().get(optionIndex));
            jsonObject.put("user_id", postDetails.userModel.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String accessToken = "Bearer " + PrefsHelper.getString("ACCESS_TOKEN");
        postDetails.apiService.doPerformPollClick(
                jsonObject.toString(),
                accessToken
        ).enqueue(new PollResponseCallback(pollIndex, post, postDetails));
    }

    /**
     * i is the option index and i2 is the position of the post in the screen's list.
     */
    public PollOptionClickListener(int i, int i2, Post post, PostDetailsNew postDetails) {
        this.postDetails = postDetails;
        this.post = post;
        this.optionIndex = i;
        this.pollIndex = i2;
    }
}

/*
 * Casts a poll vote when an option is confirmed in a dialog. It builds a JSON body from the post,
 * the chosen option and the logged-in user. It then sends that body, with a bearer token read from
 * stored preferences, to one of two API calls chosen by post type, and hands the response to
 * PollVoteCallback along with the post's list position.
 */
package app.home.actions;

import android.content.DialogInterface;
import android.util.Log;

import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.post.PostResponse;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.views.homenew.HomeNewFragment;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public final class PollOptionClick implements DialogInterface.OnClickListener {
    public final HomeNewFragment fragment;
    public final Post item;
    public final int optionIndex;
    public final int itemPosition;

    public PollOptionClick(HomeNewFragment homeNewFragment, Post post, int i, int i2) {
        this.fragment = homeNewFragment;
        this.item = post;
        this.optionIndex = i;
        this.itemPosition = i2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index passed in is not read, so any click casts the vote for optionIndex.
        dialogInterface.dismiss();
        Post post = this.item;
        int i2 = this.optionIndex;
        HomeNewFragment homeNewFragment = this.fragment;
        Log.d("Option cell", "Api called");
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("post_id", post.getId());
            // optionIndex indexes the poll's options list and must be within its bounds; the
            // option value itself, not the index, is sent.
            jSONObject.put("option", post.getPollingData().getOptions().get(i2));
            jSONObject.put("user_id", homeNewFragment.loggedInUser.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<PostResponse> doPerformPollClick = homeNewFragment.apiService.doPerformPollClick(jSONObject.toString(), "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        // Roundtable polls use a call that also carries the roundtable id and a ROUNDTABLE type in
        // place of the plain poll call.
        if (post.getType().equals("POLL_ROUNDTABLE")) {
            doPerformPollClick = homeNewFragment.apiService.doPerformRTPollClick(jSONObject.toString(), post.getRoundTableData().getRoundTableId(), "ROUNDTABLE", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        }
        doPerformPollClick.enqueue(new PollVoteCallback(homeNewFragment, this.itemPosition));
    }
}

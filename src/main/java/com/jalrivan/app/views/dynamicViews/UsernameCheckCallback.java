/*
 * Handles the reply to the username check started from a mention span. A network failure shows an
 * alert. In a successful reply the body code is compared as text: "200" opens the post details
 * unless the cell has its margin flag set, "252" opens the mentioned user's profile, and "281"
 * asks the dashboard to fetch maintenance data. An HTTP 502 also triggers that fetch, and other
 * codes do nothing.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.Intent;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.profile.ProfileActivity;
import com.jalrivan.app.utils.AlertUtils;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;

import app.social.model.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class UsernameCheckCallback implements Callback<ApiResponse> {

    public final PostYoutubeCell owner;
    public final String username;

    @Override
    public final void onFailure(Call<ApiResponse> call, Throwable t) {
        Context context = this.owner.context;
        String message = context.getString(R.string.difficulty_acccount_api);
        AlertUtils.showAlert(context, message);
    }

    @Override
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // isSuccessful covers only 2xx statuses; among failed statuses, only 502 is handled.
        if (response.isSuccessful()) {
            ApiResponse body = response.body();
            String code = body.code;
            if (code.equals("200")) {
                if (this.owner.withMargin) {
                    return;
                }

                Context context = this.owner.context;
                Intent intent = PostDetailsNew.createPostIntentWithPosition(context, this.owner.post, 0);
                context.startActivity(intent);
            } else {
                if (body.code.equals("252")) {
                    Context context = this.owner.context;
                    Intent intent = ProfileActivity.ProfileIntents.createIntent(context, this.username);
                    context.startActivity(intent);
                } else {
                    // The cell's context must be a DashboardActivity here, or the cast throws.
                    if (body.code.equals("281")) {
                        Context context = this.owner.context;
                        ((DashboardActivity) context).fetchMaintenanceData();
                    }
                }
            }
        } else if (response.code() == 502) {
            // The same DashboardActivity cast is needed as for code "281".
            Context context = this.owner.context;
            ((DashboardActivity) context).fetchMaintenanceData();
        }
    }

    public UsernameCheckCallback(final PostYoutubeCell owner, String username) {
        this.owner = owner;
        this.username = username;
    }
}

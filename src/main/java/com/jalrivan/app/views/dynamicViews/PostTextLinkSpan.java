/*
 * Makes hashtags, mentioned usernames and links in a post's text clickable and draws them as blue
 * text with no underline. A tap branches on linkType: a hashtag opens the post details only when
 * the owning cell has its margin flag set, a username starts an API check whose reply
 * UsernameCheckCallback handles, and a link opens either an in-app web view or a YouTube intent.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalrivan.app.R;
import com.jalrivan.app.api.LinkPreview;
import com.jalrivan.app.home.webview.WebViewActivity;
import com.jalrivan.app.settings.accountsettings.AccountSettingsApis;
import com.jalrivan.app.utils.BitmapSslUtils;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNew;
import com.jalrivan.app.views.profile.RetrofitClientFactory;

import app.dispatch2.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;
import intents.LazyFactory;
import app.social.model.ApiResponse;

import retrofit2.Call;

public final class PostTextLinkSpan extends ClickableSpan {

    public final PostYoutubeCell owner;
    public final String linkType;
    public final String username;
    public final String url;

    @Override
    public void onClick(View view) {
        // The linkType values must match the strings PostYoutubeCell passes, spelling included;
        // any other value makes the tap do nothing.
        if (this.linkType.equals("hasttagRedirect")) {
            if (this.owner.withMargin) {
                Context context = this.owner.context;
                Intent intent = PostDetailsNew.createPostIntentWithPosition(context, this.owner.post, 0);
                context.startActivity(intent);
            }
        } else {
            if (this.linkType.equals("usernameRedirect")) {
                PostYoutubeCell cell = this.owner;
                String name = this.username;
                // A null or empty username skips the API call and opens the post details at
                // position 0 instead.
                if (name == null || name.isEmpty()) {
                    Context context = cell.context;
                    Intent intent = PostDetailsNew.createPostIntentWithPosition(context, cell.post, 0);
                    context.startActivity(intent);
                    return;
                }

                AccountSettingsApis authApi = (AccountSettingsApis) (RetrofitClientFactory.createClient(BitmapSslUtils.getSslSocketFactory(), BitmapSslUtils.createTrustManager())).create(AccountSettingsApis.class);
                Call<ApiResponse> response = authApi.checkUsernameAvailability("M9L5hhv3iuN2NuCJScDNtGh5YbSa2AkS69bQ1v7olqyujnmy3qYqQU3r/CoxmYQOpJ//vvVqm5L9JkDpR3ESIE7aYb5viRPVjquXe637wfMfmc9/Gbh0uCGb6KlQhhYID8gjIGfPREjpTyDBGhhD9Srn97B0TjQbgGV0u2WWm82=", name, "", "");
                // The call runs asynchronously, so no navigation happens in this tap; it happens
                // later in UsernameCheckCallback.
                response.enqueue(new UsernameCheckCallback(cell, name));
            } else if (this.linkType.equals("linkRedirect")) {
                PostYoutubeCell cell = this.owner;
                String link = this.url;
                // Non-YouTube links open in the web view, titled with the publisher of the post's
                // first url preview, so getUrlData must hold at least one entry. YouTube links
                // first post a stop-media event on the default EventBus and are then handed to the
                // YouTube intent.
                if (!link.contains("youtube") && !link.contains("youtu.be")) {
                    Context context = cell.context;
                    String publisher = ((LinkPreview) cell.post.getUrlData().get(0)).getPublisher();
                    Intent intent = WebViewActivity.createIntent(context, link, publisher);
                    context.startActivity(intent);
                } else {
                    AnalyticsTracker.track("Stop Media", EventBus.getDefault());
                    cell.context.startActivity(LazyFactory.createYoutubeIntent(link));
                }
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The underline is removed and the app blue is applied on each redraw, so a span reads as
        // coloured text only.
        ds.setUnderlineText(false);
        Context context = this.owner.context;
        ds.setColor(ContextCompat.getColor(context, R.color.new_blue));
    }

    public PostTextLinkSpan(final PostYoutubeCell owner, String linkType, String username, String url) {
        super();
        this.owner = owner;
        this.linkType = linkType;
        this.username = username;
        this.url = url;
    }
}

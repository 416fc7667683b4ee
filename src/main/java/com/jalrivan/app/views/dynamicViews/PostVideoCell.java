/*
 * Builds the video block of a post and handles taps on it. createView inflates the layout, stores
 * the post and context in fields, makes this object the click listener of the play icon and the
 * frame image, optionally applies side margins and a fixed height, and loads a preview frame of
 * the first media item. onClick reads the stored post, so createView must run before any tap. A
 * tap posts a stop-media event, picks a file name, and starts the player with a url and the post
 * id.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.playAudioVideo.PlayVideo;
import com.jalrivan.app.utils.RequestFactory;

import app.dispatch2.AnalyticsTracker;
import org.greenrobot.eventbus.EventBus;
import com.jalrivan.app.utils.ToastUtils;
import app.ui2.ViewInflater;

public final class PostVideoCell implements View.OnClickListener {
    public Context context;
    public ImageView videoImage;
    public CardView videoCard;
    public ConstraintLayout videoCell;
    public Post post;

    @Override
    public void onClick(View v) {
        AnalyticsTracker.track("Stop Media", EventBus.getDefault());
        // With an empty media list a tap does nothing beyond the stop-media event.
        if (this.post.getMedia().size() > 0) {
            // Posts with snippet users play the metadata's temp file name, and other posts play
            // the media file name; a missing name in either branch shows an error toast instead of
            // starting the player.
            if (this.post.getSnippetUser() != null && this.post.getSnippetUser().size() > 0) {
                if ((this.post.getMedia().get(0)).getMetadata() != null && (this.post.getMedia().get(0)).getMetadata().getTempFilename() != null) {
                    Intent intent = new Intent(this.context, PlayVideo.class);
                    // The playback url joins the user id, the post id and the file name as path
                    // segments.
                    intent.putExtra("url", "https://public-cdn.media-host.example/uploads/" + this.post.getUserId() + "/post/" + this.post.getId() + "/" + (this.post.getMedia().get(0)).getMetadata().getTempFilename());
                    intent.putExtra("postId", this.post.getId());
                    this.context.startActivity(intent);
                } else {
                    ToastUtils.showToast(this.context, "Error while playing video");
                }
            } else if ((this.post.getMedia().get(0)).getFilename() != null && !(this.post.getMedia().get(0)).getFilename().matches("") && !(this.post.getMedia().get(0)).getFilename().matches("null")) {
                Intent intent = new Intent(this.context, PlayVideo.class);
                intent.putExtra("url", "https://public-cdn.media-host.example/uploads/" + this.post.getUserId() + "/post/" + this.post.getId() + "/" + (this.post.getMedia().get(0)).getFilename());
                intent.putExtra("postId", this.post.getId());
                this.context.startActivity(intent);
            } else {
                ToastUtils.showToast(this.context, "Error while playing video");
            }
        }
    }

    public final View createView(Post post, boolean withMargin, LinearLayout linearLayout, Context context) {
        this.post = post;
        this.context = context;
        View layoutOne = ViewInflater.inflate(linearLayout, R.layout.post_video_cell, linearLayout, false);
        videoImage = layoutOne.findViewById(R.id.video_image);
        ImageView playIcon = layoutOne.findViewById(R.id.play_icon);
        videoCard = layoutOne.findViewById(R.id.card_video);
        playIcon.setOnClickListener(this);
        videoImage.setOnClickListener(this);

        videoCell = layoutOne.findViewById(R.id.constraintvideocell);
        // Sizes are given in dp and converted for the current display; for example, 16 dp becomes
        // 32 px at density 2.0. The new params replace those from the layout, with a fixed 200 dp
        // height.
        if (withMargin) {
            int margin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 200, context.getResources().getDisplayMetrics());
            ConstraintLayout.LayoutParams params =
                    new ConstraintLayout.LayoutParams(
                            ConstraintLayout.LayoutParams.MATCH_PARENT,
                            ConstraintLayout.LayoutParams.MATCH_PARENT
                    );
            params.height = height;
            params.setMargins(margin, 0, margin, 0);
            videoCell.setLayoutParams(params);
        }
        // The preview frame url is built from the first item's name. Glide caches it on disk under
        // every strategy and shows the placeholder both while loading and on error. With no media
        // the whole card is hidden.
        if (post.getMedia().size() > 0) {
            String mediaName = (post.getMedia().get(0)).getName();
            String videoUrl  = "https://node.media-host.example/post-media/frame/" + mediaName;


            RequestBuilder request = ((RequestBuilder) (
                    (RequestBuilder) (
                            (RequestBuilder) Glide
                                    .with(videoImage.getContext())
                                    .load(RequestFactory.createRequest(videoUrl))
                                    .placeholder(R.drawable.shape_placeholder)).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .error(R.drawable.shape_placeholder)).listener((RequestListener) (new NoOpImageLoadListener()));

            request.into(videoImage);
        } else {
            videoCard.setVisibility(View.GONE);
        }

        return layoutOne;
    }
}

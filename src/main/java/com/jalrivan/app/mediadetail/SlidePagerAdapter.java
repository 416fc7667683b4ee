/*
 * Turns a list of VideoItem records into ViewPager pages, each a zoomable PhotoView with a loading
 * spinner and, for post media, an optional caption and tag row. instantiateItem inflates a page,
 * fills it and returns the page view itself as the page key, which is why isViewFromObject
 * compares by equality and destroyItem can cast the key back to a View. Post images come from a
 * local file or from a remote address built from the item's name, and go through Glide into a
 * PhotoViewTarget. Profile photos go straight into the PhotoView. Every Glide load here carries a
 * LoadingHideListener, which hides the page's spinner when the load ends, whether it succeeded or
 * failed.
 */
package com.jalrivan.app.mediadetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalrivan.app.R;
import com.jalrivan.app.api.VideoItem;
import com.jalrivan.app.buzz.ListItemClickListener;
import com.jalrivan.app.utils.RequestFactory;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import log.Logger;

import mediaslide.TagClickListener;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public final class SlidePagerAdapter extends PagerAdapter {
    // When set, the pages show profile photos instead of post media.
    public boolean profileMode = false;
    /**
     * Used for the inflater and for the Glide calls that load post media; profile loads use the
     * PhotoView's own context instead.
     */
    public final Context context;
    /**
     * Backs getCount and is read by position in instantiateItem. It is the list the caller passed
     * in, so the pager only learns of later changes to it through notifyDataSetChanged.
     */
    public final List<VideoItem> items;
    public final SlidePagerAdapter.SlideListener listener;
    public final LayoutInflater inflater;

    /**
     * With this overload profileMode keeps its false initializer, so the pages show post media.
     */
    public SlidePagerAdapter(Context context, ArrayList<VideoItem> items, SlideListener listener) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Choosing this overload is what switches the adapter into profileMode.
     */
    public SlidePagerAdapter(Context context, ArrayList<VideoItem> items, SlideListener listener, int i) {
        this.context = context;
        this.items = items;
        this.profileMode = true;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Shared by both remote post-media branches. It wraps the URL with
     * RequestFactory.createRequest, attaches a LoadingHideListener for this page's spinner and
     * loads into a new PhotoViewTarget bound to this page's PhotoView.
     */
    public final void loadImage(String url, AVLoadingIndicatorView progress, PhotoView photoView) {
        RequestBuilder<Drawable> request = Glide.with(context).load(RequestFactory.createRequest(url)).listener(new LoadingHideListener(progress));
        request.into(new PhotoViewTarget(photoView));
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The key that instantiateItem returns is the page view, so the cast holds and removing it
        // takes the whole page out of the container.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // True only for the very view that instantiateItem returned as the key for that position.
        return view.equals(object);
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, int position) {
        // attachToRoot is false, so the page takes the container's layout params but is added by
        // hand further down.
        final View view = inflater.inflate(R.layout.showcaseadapter_slide, container, false);
        AVLoadingIndicatorView progress = (AVLoadingIndicatorView) view.findViewById(R.id.prgb_media);
        TextView txtcaption = (TextView) view.findViewById(R.id.txtCap);
        LinearLayout tag_layout = (LinearLayout) view.findViewById(R.id.tag_layout);
        TextView txttag = (TextView) view.findViewById(R.id.txtTag);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.demoView);
        try {
            if (!this.profileMode) {
                // The tag row is hidden only when caption and tags are both empty. Each non-empty
                // field below makes the row visible and shows its own text view. Example: caption
                // "Sunset" with empty tags gives a visible row showing only the caption.
                if (TextUtils.isEmpty(items.get(position).getCaption()) && TextUtils.isEmpty(items.get(position).getTags())) {
                    tag_layout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(items.get(position).getCaption())) {
                    tag_layout.setVisibility(View.VISIBLE);
                    txtcaption.setVisibility(View.VISIBLE);
                    txtcaption.setText(items.get(position).getCaption());
                    txtcaption.setOnClickListener(new ListItemClickListener(position,1,this));
                }
                if (!TextUtils.isEmpty(items.get(position).getTags())) {
                    tag_layout.setVisibility(View.VISIBLE);
                    txttag.setVisibility(View.VISIBLE);
                    txttag.setText(items.get(position).getTags());
                    txttag.setOnClickListener(new TagClickListener(position,0,this));
                }

                // The spinner is shown before the load starts, and LoadingHideListener hides it
                // when the load ends.
                progress.setVisibility(View.VISIBLE);
                progress.smoothToShow();

                // For a local item the name is a file path. It is turned into a file Uri and
                // loaded with the same listener and target as the remote case, but without
                // RequestFactory.
                if (this.items.get(position).isFromLocal()) {
                    Uri photoUri = Uri.fromFile(new File((this.items.get(position).getName())));
                    RequestBuilder<Drawable> request = Glide.with(context).load(photoUri).listener(new LoadingHideListener(progress));
                    request.into(new PhotoViewTarget(photoView));
                } else {
                    if (this.items.get(0).isFromYapp()) {
                        // Both remote branches append the item's name to a fixed base address and
                        // differ only in that base.
                        String postImageUrl = "https://node.socialapp.example/post-media/yapp/" + this.items.get(position).getName();
                        loadImage(postImageUrl, progress, photoView);
                    } else {
                        String postImgUrl = "https://node.socialapp.example/post-media/image/" + this.items.get(position).getName();
                        loadImage(postImgUrl, progress, photoView);
                    }
                }
            } else {
                // Profile pages make the spinner visible without calling smoothToShow. They load
                // whatever RequestFactory.createAuthRequest builds from the URL into Glide's own
                // ImageView target, so no PhotoViewTarget is involved.
                progress.setVisibility(View.VISIBLE);
                String url = "https://useronboarding.socialapp.example/user/profile-photo/" + items.get(position).getName() + "/" + "default";
                Glide.with(photoView.getContext()).load(RequestFactory.createAuthRequest(url)).listener(new LoadingHideListener(progress)).into(photoView);
            }
        } catch (Exception exception){
            Logger.log(": ");
        }
        // Index 0 inserts the page as the container's first child.
        container.addView(view, 0);
        return view;
    }

    public interface SlideListener{
    }

    /**
     * Glide target that only acts in onResourceReady, and in getSize, which asks for the image's
     * own size, and keeps the request Glide hands it so the load can be cleared. A cleared load
     * takes its image off the view. Every other callback is empty.
     */
    private static final class PhotoViewTarget implements Target<Drawable> {
        final PhotoView photoView;
        /**
         * Set by Glide through setRequest and handed back by getRequest; Glide uses it to find an
         * earlier load aimed at the same target.
         */
        private Request request;

        @Override
        public final void onStart() {
        }

        @Override
        public final void onStop() {
        }

        @Override
        public final Request getRequest() {
            return request;
        }

        @Override
        public final void onDestroy() {
        }

        @Override
        public final void removeCallback(SizeReadyCallback cb) {
        }

        @Override
        public final void setRequest(Request request) {
            this.request = request;
        }

        @Override
        public final void onLoadCleared(Drawable placeholder) {
            photoView.setImageDrawable(placeholder);
        }

        @Override
        public final void onLoadStarted(Drawable placeholder) {
        }

        @Override
        public final void onLoadFailed(Drawable errorDrawable) {
        }

        @Override
        public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            try {
                // The catch keeps a failure in setImageDrawable from escaping into Glide's
                // callback.
                photoView.setImageDrawable(resource);
            } catch (Exception e) {
                Logger.log("Exception: ");
            }
        }

        @Override
        public final void getSize(SizeReadyCallback cb) {
            // The image is loaded at its own size; the view scales it.
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }

        PhotoViewTarget(PhotoView photoView) {
            this.photoView = photoView;
        }
    }

    private static final class LoadingHideListener implements RequestListener<Drawable> {

        /**
         * The spinner of one page; each load gets its own listener.
         */
        final AVLoadingIndicatorView progress;

        /**
         * Returning false tells Glide the failure is not consumed here, so the target's
         * onLoadFailed still runs.
         */
        @Override
        public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
            this.progress.smoothToHide();
            this.progress.setVisibility(View.GONE);
            return false;
        }

        /**
         * Returning false lets Glide go on to hand the drawable to the target, which puts it on
         * the view. Returning true would stop that delivery and leave the view empty.
         */
        @Override
        public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            this.progress.smoothToHide();
            this.progress.setVisibility(View.GONE);
            return false;
        }

        LoadingHideListener(AVLoadingIndicatorView progress) {
            this.progress = progress;
        }
    }
}

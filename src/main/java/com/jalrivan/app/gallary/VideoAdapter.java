/*
 * RecyclerView adapter for the selectable video grid. Each cell shows a Glide thumbnail of
 * filePath, a duration parsed from the attachment's name and, when isSnap is set, its selection
 * number from fileType. In camera, gallery, chat, story and post modes, position 0 is drawn as a
 * camera tile instead of a thumbnail, matching the placeholder VideoGallaryFragment inserts at the
 * front of the list. Owners fill items directly, and renumberSelected and getSelectedItems read
 * the isSnap flags.
 */
package com.jalrivan.app.gallary;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;

import app.core.AppState;
import app.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.GalleryViewHolder> {


    public final Context context;

    public final ArrayList<PostAttachment> items = new ArrayList<>();

    public final VideoListener listener;

    /**
     * Compared with AppState mode constants and with "SCROLL" at bind time; a null mode throws on
     * the first equals call.
     */
    public final String mode;

    public VideoAdapter(Context context, VideoListener listener, String mode) {
        this.context = context;
        this.listener = listener;
        this.mode = mode;
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateView(parent, R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {

        holder.imgGallery.setBackgroundColor(Color.BLACK);
        PostAttachment postAttachment = items.get(position);

        // Camera views, thumbnail and duration are reset on every bind because holders are
        // recycled; without this, a holder that last showed the camera tile would keep it for a
        // video.
        holder.imgCamera.setVisibility(View.GONE);
        holder.txtCamera.setVisibility(View.GONE);
        holder.imgGallery.setVisibility(View.VISIBLE);

        holder.tvDuration.setVisibility(View.VISIBLE);

        if (mode.equals(AppState.MODE_CAMERA) ||
                mode.equals(AppState.MODE_GALLERY) ||
                mode.equals(AppState.MODE_CHAT) ||
                mode.equals(AppState.MODE_STORY) ||
                mode.equals(AppState.MODE_POST)) {
            // Position 0 becomes the camera tile: the thumbnail, unselected marker and duration
            // are hidden, and the camera icon and label are shown. Glide is not called, so nothing
            // is loaded from this item's filePath.
            if (position == 0) {
                holder.imgGallery.setImageResource(R.drawable.ic_feather_camera);
                holder.imgGallery.setVisibility(View.GONE);
                holder.imgCamera.setVisibility(View.VISIBLE);
                holder.txtCamera.setVisibility(View.VISIBLE);
                holder.imgUnselected.setVisibility(View.GONE);
                holder.tvDuration.setVisibility(View.GONE);

            } else {
                Glide.with(context)
                        .load(new File(items.get(position).filePath))
                        .centerCrop()
                        .into(holder.imgGallery);

            }
        } else {

            // Outside those modes every position, including 0, gets a thumbnail.
            Glide.with(context)
                    .load(new File(items.get(position).filePath))
                    .centerCrop()
                    .into(holder.imgGallery);

        }

        if (postAttachment.isSnap) {

            holder.textMulti.setVisibility(View.VISIBLE);
            holder.imgUnselected.setVisibility(View.GONE);

            holder.textMulti.setText(String.valueOf(postAttachment.fileType));

        } else {

            holder.textMulti.setVisibility(View.GONE);

            // At position 0 the marker stays hidden in SCROLL mode or when the camera tile is
            // showing; the camera's visibility was already decided earlier in this bind.
            if (position == 0) {
                if (mode.equals("SCROLL") || holder.imgCamera.getVisibility() == View.VISIBLE) {
                    holder.imgUnselected.setVisibility(View.GONE);

                } else {
                    holder.imgUnselected.setVisibility(View.VISIBLE);
                }
            } else {
                holder.imgUnselected.setVisibility(View.VISIBLE);
            }
            holder.textMulti.setText(String.valueOf(postAttachment.fileType));
        }
        // name must hold a duration in milliseconds as decimal text, or Long.parseLong throws
        // NumberFormatException. A null or empty name leaves the label blank.
        String hms = "";
        if (postAttachment.name != null && !postAttachment.name.isEmpty()) {
            // Under 60 minutes the label is mm:ss: "125000" gives 2 min and 125-120=5 s, so 02:05.
            // From 60 minutes it is hh:mm:ss with remainders: "3723000" is 3723 s, so 1 h, 62-60=2
            // min and 3723-3720=3 s, giving 01:02:03.
            if (TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(postAttachment.name)) < 60) {
                hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(postAttachment.name)),
                        TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(postAttachment.name)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(postAttachment.name))));


            } else {

                hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(Long.parseLong(postAttachment.name)),
                        TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(postAttachment.name)) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(postAttachment.name))),
                        TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(postAttachment.name)) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(postAttachment.name))));

            }
        }
        holder.tvDuration.setText(hms);


        // A new VideoItemClickListener per bind captures the current holder, item and position.
        holder.itemView.setOnClickListener(new VideoItemClickListener(holder, postAttachment, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gives each selected item its 1-based rank in list order in fileType, leaves unselected items
     * untouched, then redraws every cell. Example: items selected at positions 1 and 4 get
     * fileType 1 and 2.
     */
    public void renumberSelected() {

        int count = 0;

        for (PostAttachment item : items) {
            if (item.isSnap) {
                count++;

                item.fileType = count;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the selected items in list order; an empty result means nothing
     * is selected.
     */
    public ArrayList<PostAttachment> getSelectedItems() {
        ArrayList<PostAttachment> images = new ArrayList<>();

        for (PostAttachment item : items) {
            if (item.isSnap) {
                images.add(item);
            }
        }
        return images;
    }


    public interface VideoListener {
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_gallery)
        ImageView imgGallery;

        @BindView(R.id.img_camera)
        ImageView imgCamera;

        @BindView(R.id.img_multi)
        ImageView imgMulti;

        @BindView(R.id.img_unselected)
        ImageView imgUnselected;

        @BindView(R.id.textMulti)
        TextView textMulti;

        @BindView(R.id.txt_camera)
        TextView txtCamera;

        @BindView(R.id.tvDuration)
        TextView tvDuration;

        public final VideoListener listener;


        public GalleryViewHolder(View itemView, VideoListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

        }
    }
}

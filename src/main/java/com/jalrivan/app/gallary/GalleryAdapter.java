/*
 * RecyclerView adapter for a selectable grid of image attachments. Each cell shows the file at
 * filePath through Glide, and a selected item (isSnap) shows its order number from fileType in
 * place of the unselected marker. The owner fills the public items list directly and calls
 * notifyDataSetChanged. renumberSelected reassigns order numbers, and getSelectedItems returns the
 * selected items in list order.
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

import app.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {


    public final Context context;

    public final ArrayList<PostAttachment> items = new ArrayList<>();

    public final GalleryAdapter.GalleryListener listener;

    public GalleryAdapter(Context context, GalleryAdapter.GalleryListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonUtils.inflateView(parent, R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        // The black background fills the cell until Glide delivers the image.
        holder.imgGallery.setBackgroundColor(Color.BLACK);
        PostAttachment postAttachment = items.get(position);
        Glide.with(context)
                .load(new File(items.get(position).filePath))
                .centerCrop()
                .into(holder.imgGallery);


        // Both branches set visibility explicitly because holders are recycled; skipping one would
        // leave the previous item's badge or marker showing. The text is set even when it is
        // hidden.
        if (postAttachment.isSnap) {

            holder.textMulti.setVisibility(View.VISIBLE);
            holder.imgUnselected.setVisibility(View.GONE);

            holder.textMulti.setText(String.valueOf(postAttachment.fileType));

        } else {

            holder.textMulti.setVisibility(View.GONE);

            holder.imgUnselected.setVisibility(View.VISIBLE);
            holder.textMulti.setText(String.valueOf(postAttachment.fileType));
        }

        // A new ImageItemClickListener per bind captures the current holder, item and position.
        holder.itemView.setOnClickListener(new ImageItemClickListener(holder, postAttachment, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Walks items in order and gives each selected item a 1-based rank in fileType and its list
     * index in likeCount; unselected items keep their old values. Example: A selected, B not, C
     * selected gives A likeCount 0 and fileType 1, and C likeCount 2 and fileType 2. It ends with
     * a full refresh so every badge redraws.
     */
    public void renumberSelected() {

        int count = 0;

        for (int index = 0; index < items.size(); ++index) {
            PostAttachment item = items.get(index);
            if (item.isSnap) {
                count++;

                item.likeCount = index;
                item.fileType = count;
            }
        }

        notifyDataSetChanged();
    }

    public ArrayList<PostAttachment> getSelectedItems() {
        ArrayList<PostAttachment> images = new ArrayList<>();

        for (PostAttachment item : items) {
            if (item.isSnap) {
                images.add(item);
            }
        }
        return images;
    }


    public interface GalleryListener {
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_gallery)
        ImageView imgGallery;

        @BindView(R.id.img_multi)
        ImageView imgMulti;

        @BindView(R.id.img_unselected)
        ImageView imgUnselected;

        @BindView(R.id.textMulti)
        TextView textMulti;

        public final GalleryListener listener;


        public GalleryViewHolder(View itemView, GalleryListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

        }
    }
}

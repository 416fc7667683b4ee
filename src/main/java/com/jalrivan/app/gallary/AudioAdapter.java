/*
 * Shows PostAttachment entries in a grid, one per cell. Each cell has the attachment's tags as its
 * caption and a marker that is visible when isSnap is true. The owner fills the public items list
 * and calls notifyDataSetChanged, and getSelectedItems later collects the entries whose isSnap is
 * set. Each cell gets an AudioItemClickListener built from its holder, its attachment and its
 * position.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;

import java.util.ArrayList;

public final class AudioAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of PostAttachment objects. Every read casts its element, so adding another type
     * fails with ClassCastException at bind time.
     */
    public final ArrayList items;
    public final AudioSelectListener listener;

    public AudioAdapter(AudioSelectListener listener) {
        this.items = new ArrayList();
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All cells inflate R.layout.item_audio and viewType is ignored, so one holder type serves
        // every position.
        View view = CommonUtils.inflateView(parent, R.layout.item_audio, parent, false);
        return new GalleryViewHolder(view, listener);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder_, final int position) {

        final GalleryViewHolder holder = (GalleryViewHolder) holder_;

        final ArrayList images = items;
        final PostAttachment image = (PostAttachment) images.get(position);
        holder.txtName.setText(((PostAttachment) items.get(position)).tags);

        // The marker visibility is set on every bind because a recycled holder keeps the
        // visibility left by its previous item.
        if (image.isSnap) {
            holder.imgMulti.setVisibility(View.VISIBLE);
        } else {
            holder.imgMulti.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new AudioItemClickListener(holder, image, position));
    }

    public final ArrayList getSelectedItems() {

        ArrayList dataList = new ArrayList();
        // Keeps list order: items A(false), B(true), C(true) give [B, C]. An empty list gives an
        // empty result.
        for (PostAttachment items : (ArrayList<PostAttachment>) items) {
            PostAttachment media = items;
            if (media.isSnap) {
                dataList.add(items);
            }
        }
        return dataList;
    }

    public interface AudioSelectListener {

    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_gallery)
        ImageView imgGallery;
        @BindView(R.id.img_multi)
        ImageView imgMulti;
        @BindView(R.id.txt_name)
        TextView txtName;

        public final AudioSelectListener listener;

        public GalleryViewHolder(View item, AudioSelectListener listener) {
            super(item);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

        }
    }
}

/*
 * Toggles an image's selection in ImageGallaryFragment on click. It keeps the static
 * GalleryActivity.selectedCount, the showAllMedia flag, the activity's save-button style and the
 * adapter's selection numbering in step. Deselecting lowers the count and greys the button at
 * zero. Selecting works below mediaLimit on the Feedback screen, or on other screens while
 * showAllMedia is true; it raises the count and whitens the button. A file over 15 MB is rejected
 * and the count rolled back; other clicks show a toast chosen by screen and current selection.
 */
package com.jalrivan.app.gallary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.jalrivan.app.R;
import com.jalrivan.app.api.post.PostAttachment;
import com.jalrivan.app.utils.ToastUtils;

import message.MessageUtils;

import java.io.File;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import timber.log.Timber;

/**
 * Handles clicks on an image item in the gallery: selects or deselects it,
 * updates the save button and keeps the global selection count in sync.
 */
public final class ImageItemClickListener implements View.OnClickListener {
    private final GalleryAdapter.GalleryViewHolder holder;
    private final PostAttachment post;
    private final int position;

    public ImageItemClickListener(GalleryAdapter.GalleryViewHolder holder, PostAttachment post, int position) {

        this.holder = holder;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The cast throws ClassCastException if the holder's listener is anything other than an
        // ImageGallaryFragment.
        ImageGallaryFragment fragment = (ImageGallaryFragment) holder.listener;
        Timber.d("onItemClick: ");
        boolean selected = post.isSnap;
        // When the count is 0, a selected item is not deselected. Both selection branches below
        // need an unselected item, so control reaches the final toast branch.
        if (selected && GalleryActivity.selectedCount <= GalleryActivity.mediaLimit) {
            int count = GalleryActivity.selectedCount;
            if (count > 0) {
                post.isSnap = false;
                post.fileType = -1;
                GalleryActivity.selectedCount = count - 1;
                // The button is restyled to its idle look: white text with a mid-grey tint.
                if (GalleryActivity.selectedCount == 0) {
                    // Nothing selected any more: show the save button as inactive
                    Button button = fragment.getActivity().findViewById(R.id.btn_save_details);
                    button.setTextColor(Color.WHITE);
                    button.setText(fragment.getString(R.string.next));
                    button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_new, 0);
                    button.setBackgroundResource(R.drawable.rectangle_round_bg);
                    // mutate() gives this button its own copy of the background, so tinting it
                    // does not change other views that share the same drawable.
                    Drawable drawable = button.getBackground().mutate();
                    Context context = fragment.getContext();
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.mid_grey));
                    button.setBackground(drawable);
                }
                Timber.d("onItemClick: %d", GalleryActivity.selectedCount);
                // Once nothing is selected, showAllMedia is set so that the second selection
                // branch below accepts images again on any screen.
                if (GalleryActivity.selectedCount == 0) {
                    GalleryActivity.showAllMedia = true;
                }
                // Files larger than 15 MB are not accepted
                if (new File(post.filePath).length() / 1024.0 / 1024.0 > 15.0) {
                    post.isSnap = false;
                    MessageUtils.showMessage(fragment.context, fragment.getString(R.string.img_size));
                }
                GalleryAdapter adapter = fragment.adapter;
                adapter.items.set(position, post);
                adapter.notifyItemChanged(position);
                // renumberSelected runs after every change that is written back to the adapter.
                fragment.adapter.renumberSelected();
                return;
            }
        }
        // On the Feedback screen, images may be added up to mediaLimit whatever showAllMedia
        // holds.
        if (!selected && GalleryActivity.selectedCount < GalleryActivity.mediaLimit && GalleryActivity.selectedCount >= 0
                && fragment.screenName.equals("Feedback")) {
            post.isSnap = true;
            GalleryActivity.selectedCount++;
            // The button is restyled to its active look (black text, white tint) before the size
            // check, so it stays that way even if the file is rejected below.
            Button button = fragment.getActivity().findViewById(R.id.btn_save_details);
            button.setTextColor(Color.BLACK);
            button.setText(fragment.getString(R.string.next));
            button.setBackgroundResource(R.drawable.rectangle_round_bg);
            Drawable drawable = button.getBackground().mutate();
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_new, 0);
            Context context = fragment.getContext();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.white));
            button.setBackground(drawable);
            Timber.d("onItemClick: %d", GalleryActivity.selectedCount);
            // Bytes divided by 1024 twice give megabytes. A 16,777,216-byte file is 16.0 MB, which
            // is over 15, so the increment above is undone and the item stays unselected without
            // its row being redrawn.
            if (new File(post.filePath).length() / 1024.0 / 1024.0 > 15.0) {
                GalleryActivity.selectedCount--;
                post.isSnap = false;
                Toast.makeText(fragment.context, fragment.getString(R.string.img_size), Toast.LENGTH_SHORT).show();
            } else {
                GalleryAdapter adapter = fragment.adapter;
                adapter.items.set(position, post);
                adapter.notifyItemChanged(position);
                fragment.adapter.renumberSelected();
            }
        } else if (!post.isSnap && GalleryActivity.selectedCount < GalleryActivity.mediaLimit && GalleryActivity.selectedCount >= 0
                && GalleryActivity.showAllMedia) {
            post.isSnap = true;
            GalleryActivity.selectedCount++;
            Button button = fragment.getActivity().findViewById(R.id.btn_save_details);
            button.setTextColor(Color.BLACK);
            button.setText(fragment.getString(R.string.next));
            button.setBackgroundResource(R.drawable.rectangle_round_bg);
            Drawable drawable = button.getBackground().mutate();
            button.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right_arrow_new, 0);
            Context context = fragment.getContext();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.white));
            button.setBackground(drawable);
            Timber.d("onItemClick: %d", GalleryActivity.selectedCount);
            if (new File(post.filePath).length() / 1024.0 / 1024.0 > 15.0) {
                GalleryActivity.selectedCount--;
                post.isSnap = false;
                MessageUtils.showMessage(fragment.context, fragment.getString(R.string.img_size));
            } else {
                GalleryAdapter adapter = fragment.adapter;
                adapter.items.set(position, post);
                adapter.notifyItemChanged(position);
                fragment.adapter.renumberSelected();
            }
        } else {
            Timber.d("images");
            if (!fragment.adapter.getSelectedItems().isEmpty()) {
                if (fragment.screenName.equals("HIGHLIGHT")) {
                    ToastUtils.show(fragment.context, fragment.getString(R.string.you_can_select_only_three_images), false);
                } else {
                    ToastUtils.show(fragment.context, fragment.getString(R.string.media_limit_reached), false);
                }
            } else if (fragment.screenName.equals("Feedback")) {
                ToastUtils.show(fragment.context, fragment.getString(R.string.you_can_select_only_four_images), false);
            } else {
                ToastUtils.show(fragment.context, fragment.getString(R.string.one_media_type), false);
            }
        }
    }
}

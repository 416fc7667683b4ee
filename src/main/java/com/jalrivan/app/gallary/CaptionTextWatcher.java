/*
 * Keeps an attachment's caption in step with its EditText; only afterTextChanged does any work.
 * After each edit it updates a remaining-characters counter and stores the text in the attachment.
 * It then renumbers every adapter item, saves the attachment as a JSON list in shared preferences
 * and reports the change to the adapter's listener.
 */
package com.jalrivan.app.gallary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.gson.Gson;
import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.api.post.PostAttachment;

import java.util.ArrayList;

public final class CaptionTextWatcher implements TextWatcher {

    private final MediaItemAdapter.GalleryViewHolder holder;
    private final int position;
    private final MediaItemAdapter adapter;
    private final PostAttachment post;

    public CaptionTextWatcher(MediaItemAdapter adapter, MediaItemAdapter.GalleryViewHolder holder, PostAttachment post, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        timber.log.Timber.d("afterTextChanged " + editable.length() + " first ");
        // The counter shows characters left out of 50: a 12-character caption shows 38, and a
        // 55-character one shows -5.
        holder.edtcaption_countbuzz.setText("" + (50 - editable.length()));
        holder.editTextcaption.setHint("");
        PostAttachment post = this.post;
        // The caption text is kept in the attachment's temporaryId field.
        post.temporaryId = holder.editTextcaption.getText().toString();
        adapter.items.set(position, post);
        // Each item's position field is rewritten to its list index. The loop variable shadows the
        // position field only inside the loop, so the listener call below still gets the field.
        for (int position = 0; position < adapter.items.size(); position++) {
            adapter.items.get(position).position = position;
        }
        // selectedPosts is replaced by a fresh list holding only this attachment, so the JSON
        // written below contains just this one item.
        adapter.selectedPosts = new ArrayList<>();
        adapter.selectedPosts.add(post);
        ArrayList<PostAttachment> list = adapter.selectedPosts;
        // Persist the edited item so it can be restored later
        SharedPreferences sharedPreferences;
        synchronized (MediaItemAdapter.class) {
            sharedPreferences = JalrivanApplication.getInstance().getSharedPreferences("KEY_GALLERY_MODEL", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("KEY_GALLERY_MODEL", new Gson().toJson(list));
        // commit() writes to storage before returning, so the value is saved by the time the
        // listener is told.
        editor.commit();
        adapter.listener.onItemUpdated(position, post);
    }
}

/*
 * Handles a row's delete button: it wipes the "KEY_GALLERY_MODEL" preferences file, then asks for
 * confirmation in a dialog whose Yes button hands the row to DeleteConfirmListener.
 */
package app.scrolls.feed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jalrivan.app.JalrivanApplication;
import com.jalrivan.app.R;
import com.jalrivan.app.buzz.BuzzDialogCloseListener;

public final class DeleteClickListener implements View.OnClickListener {
    public final MediaSnippetAdapter.MediaViewHolder holder;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MediaSnippetAdapter.MediaViewHolder holder = this.holder;
        SharedPreferences sharedPreferences;
        // Runs under the adapter's class lock; commit() writes at once, so the clear happens
        // before the dialog, even if the user answers No.
        synchronized (MediaSnippetAdapter.class) {
            sharedPreferences = JalrivanApplication.getInstance().getSharedPreferences("KEY_GALLERY_MODEL", 0);
        }
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.commit();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.adapter.context, R.style.AlertDialogTheme);
        MediaSnippetAdapter mediaSnippetAdapter = holder.adapter;
        // mediaType is adapter-wide and set to 1 when any mediaKind 2 item is bound, so the video
        // wording depends on the whole list, not this row.
        if (mediaSnippetAdapter.mediaType == 1) {
            builder.setMessage(R.string.video_delete_msg);
        } else {
            builder.setMessage(R.string.delete_msg);
        }
        builder.setPositiveButton(R.string.yes, new DeleteConfirmListener(holder));
        builder.setNegativeButton(R.string.no, new BuzzDialogCloseListener(4));
        builder.show();
    }

    public DeleteClickListener(MediaSnippetAdapter.MediaViewHolder holder) {
        this.holder = holder;
    }
}

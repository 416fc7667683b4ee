/*
 * Bottom sheet offering copy and delete for one message, reading the message's text and id from
 * its arguments. Each button's handler does its work and then dismisses the sheet, so the delete
 * result arrives after the sheet is gone.
 */
package com.beldetro.pro.uikit.ui_components.messages.message_actions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.uikit.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The actions on one message, as a bottom sheet: copy its text, or delete it. Arguments:
 * "messageId", "text".
 */
public class BeldeTroMessageActions extends BottomSheetDialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beldetro_message_actions, container, false);
        view.findViewById(R.id.action_copy_message).setOnClickListener(v -> onCopyClick(this, v));
        view.findViewById(R.id.action_delete_message).setOnClickListener(v -> onDeleteClick(this, v));
        return view;
    }

    /** Copies the message's text. */
    public static void onCopyClick(BeldeTroMessageActions actions, View view) {
        Context context = actions.requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // requireArguments throws when the sheet was shown without arguments, so whoever opens it
        // must set them.
        clipboard.setPrimaryClip(ClipData.newPlainText("message", actions.requireArguments().getString("text")));
        Toast.makeText(context, R.string.text_copied, Toast.LENGTH_SHORT).show();
        actions.dismiss();
    }

    /** Deletes the message. */
    public static void onDeleteClick(BeldeTroMessageActions actions, View view) {
        // The application context outlives the sheet, which is dismissed right after the request
        // starts, so the error toast can still show when the callback arrives.
        Context context = actions.requireContext().getApplicationContext();
        // A missing messageId reads as 0.
        BeldeTro.deleteMessage(actions.requireArguments().getInt("messageId"), new BeldeTro.CallbackListener<BaseMessage>() {
            @Override
            public void onSuccess(BaseMessage result) {
            }

            @Override
            public void onError(BeldeTroException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        actions.dismiss();
    }
}

/*
 * Bottom-sheet menu for one conversation, driven by its argument Bundle. The name fills the
 * header, and open forwards the whole Bundle as intent extras to the message screen. Delete passes
 * the type and the id to BeldeTro.deleteConversation and runs onDeleted on success. A
 * global-layout listener expands the sheet after layout.
 */
package com.beldetro.pro.uikit.ui_components.chats;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.uikit.R;
import com.beldetro.pro.uikit.ui_components.messages.message_list.BeldeTroMessageListActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The actions on a conversation, as a bottom sheet: open it, delete it, or cancel. Arguments:
 * "type" with "uid" or "guid", and "name". Once laid out, the sheet opens fully.
 */
public class CometConversationActions extends BottomSheetDialogFragment {
    /**
     * Kept only in this field and not in the arguments; when it is null, a successful delete does
     * nothing more.
     */
    private Runnable onDeleted;

    /** Runs after the conversation was deleted. */
    public void setOnDeleted(Runnable onDeleted) {
        this.onDeleted = onDeleted;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beldetro_conversation_actions, container, false);
        ((TextView) view.findViewById(R.id.tv_conversation_name)).setText(requireArguments().getString("name"));
        view.findViewById(R.id.action_open_conversation).setOnClickListener(this::handleClick);
        view.findViewById(R.id.action_delete_conversation).setOnClickListener(v -> onDeleteClick(this, v));
        view.findViewById(R.id.action_cancel).setOnClickListener(v -> onCancelClick(this, v));
        // The listener is never removed, so every later layout pass sets the sheet back to
        // expanded.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> handleGlobalLayout(this));
        return view;
    }

    /** Opens the conversation. */
    public void handleClick(View view) {
        Intent intent = new Intent(getContext(), BeldeTroMessageListActivity.class);
        // Copies every argument, so the message screen gets the same type, name and uid or guid
        // extras that BeldeTroConversationList built.
        intent.putExtras(requireArguments());
        startActivity(intent);
        dismiss();
    }

    /** Deletes the conversation's messages. */
    public static void onDeleteClick(CometConversationActions actions, View view) {
        Bundle arguments = actions.requireArguments();
        // Any type other than the group constant is deleted as a user conversation using the uid
        // argument.
        boolean group = BeldeTro.RECEIVER_TYPE_GROUP.equals(arguments.getString("type"));
        String id = arguments.getString(group ? "guid" : "uid");
        // Read out before dismiss, so the callback uses only the runnable and the application
        // context, not the dismissed fragment.
        Runnable onDeleted = actions.onDeleted;
        android.content.Context context = actions.requireContext().getApplicationContext();
        BeldeTro.deleteConversation(group ? BeldeTro.RECEIVER_TYPE_GROUP : BeldeTro.RECEIVER_TYPE_USER, id, new BeldeTro.CallbackListener<String>() {
            @Override
            public void onSuccess(String result) {
                if (onDeleted != null) onDeleted.run();
            }

            @Override
            public void onError(BeldeTroException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        // Dismisses at once without waiting for the result; a failure shows up later as a toast.
        actions.dismiss();
    }

    public static void onCancelClick(CometConversationActions actions, View view) {
        actions.dismiss();
    }

    /** Opens the sheet fully, so every action shows. */
    public static void handleGlobalLayout(CometConversationActions actions) {
        // The sheet is the parent of the fragment's view; BottomSheetBehavior.from throws unless
        // that parent has CoordinatorLayout params, so both checks guard the call.
        View sheet = actions.getView() == null ? null : (View) actions.getView().getParent();
        if (sheet != null && sheet.getLayoutParams() instanceof androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) {
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}

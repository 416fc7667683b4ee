/*
 * Shows a bottom sheet for a new post, styled with the app's bottom-sheet dialog theme, where
 * discard both closes the sheet and ends the host activity, while save only closes the sheet.
 */
package com.jalrivan.app.buzz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.jalrivan.app.R;

public class AddPostBottomSheet extends BottomSheetDialogFragment {

    public static final int DEFAULT_STYLE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style of 0 is DialogFragment.STYLE_NORMAL; setStyle must run here in onCreate, before
        // the dialog is built, or the theme is not applied.
        int style = DEFAULT_STYLE;
        int theme = R.style.AppBottomSheetDialogTheme;
        setStyle(style, theme);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheetlayout_addpost, container, false);
        Button discardButton = view.findViewById(R.id.button_discard);
        Button saveButton = view.findViewById(R.id.button_save);

        discardButton.setOnClickListener(v -> {
            // The sheet is dismissed before the activity finishes, so discarding leaves the whole
            // add-post screen.
            dismiss();
            requireActivity().finish();
        });
        saveButton.setOnClickListener(v -> dismiss());
        return view;
    }
}

/*
 * Inflates the language row and wraps its root LinearLayout, holding no child views.
 */
package com.jalrivan.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jalrivan.app.R;

/** View binding of a language row (layout adapter_language); the adapter looks its views up itself. */
public final class AdapterLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private AdapterLanguageBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterLanguageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.adapter_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // No child lookup is made, so nothing here can report a missing id. Only the LinearLayout
        // cast can fail. A null parent with attachToParent true throws at addView.
        return new AdapterLanguageBinding((LinearLayout) root);
    }
}

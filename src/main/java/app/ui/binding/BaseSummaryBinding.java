/*
 * Abstract data-binding holder for a summary row of three text views. Subclasses read the message
 * model it holds during their binding pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import app.model5.ChatMessage;

/** Base summary binding that stores the bound message model for subclasses. */
public abstract class BaseSummaryBinding extends ViewDataBinding {
    /**
     * Assigned by the subclass's variable setter and read in its next binding pass.
     */
    public ChatMessage.ChatMessageData model;
    public final MaterialTextView subtitleView;
    public final MaterialTextView titleView;
    public final MaterialTextView valueView;

    public BaseSummaryBinding(Object component, View view, MaterialTextView titleView, MaterialTextView subtitleView, MaterialTextView valueView) {
        // The zero tells ViewDataBinding that no observable local fields are watched.
        super(component, view, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
    }
}

/*
 * Abstract data-binding holder for a list row with an icon, label, arrow, subtitle and value. It
 * also has three public fields for the row's view holder, expanded state and data, which the
 * constructor leaves null.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.realtime.view.adapter.ChatMessagesAdapter.ChatMessageViewHolder;

import domain.model.ChatMessageData;

public abstract class RtItemBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final MaterialTextView label;
    public final AppCompatImageView arrow;
    public final MaterialTextView subtitle;
    public final MaterialTextView value;

    public ChatMessageViewHolder adapter;

    /**
     * It is boxed, so it is null until assigned, and unboxing it before then throws
     * NullPointerException.
     */
    public Boolean expanded;

    public ChatMessageData viewModel;

    public RtItemBinding(Object _bindingComponent, View _root, AppCompatImageView icon2, MaterialTextView label2, AppCompatImageView arrow2, MaterialTextView subtitle2, MaterialTextView value2) {
        // 0 means no observable local fields.
        super(_bindingComponent, _root, 0);
        this.icon = icon2;
        this.label = label2;
        this.arrow = arrow2;
        this.subtitle = subtitle2;
        this.value = value2;
    }
}

/*
 * Data binding that fills a chat summary row from a single ChatMessageData variable. The message
 * becomes the title, the sender's name or username the subtitle, and a date value goes to
 * DateTimeHelper. setVariable with ID 15 stores the model and sets bit 1, and invalidateAll sets
 * bit 2. executeBindings updates the three views whenever either bit is present.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import app.model5.ChatMessage;

import kotlin.text.StringsKt;

import app.meeting.logging.DateFormatters;

import app.meeting.DateTimeHelper;

/** Binds a message's title, sender name and date to three summary text views. */
public final class SummaryBinding extends BaseSummaryBinding {
    /**
     * The constructor's invalidateAll replaces the initial all-bits value with 2.
     */
    public long dirtyFlags = -1L;

    public SummaryBinding(DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, null, null));
    }

    private SummaryBinding(DataBindingComponent root, View view, Object[] bindings) {
        // Maps bindings[3] to the title, [1] to the subtitle and [2] to the value; index 0 is the
        // ConstraintLayout root.
        super(root, view, (MaterialTextView) bindings[3], (MaterialTextView) bindings[1], (MaterialTextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are taken and reset atomically so a model set during the pass schedules
        // another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChatMessage.ChatMessageData chatData = this.model;
        String senderName = null;
        Long formattedDate = null;
        ChatMessage.ChatMessageData.Sender sender = null;
        String title = null;
        String nicknameText = null;
        boolean bindModel = (dirtyFlags & 3L) != 0;
        boolean senderNameIsNull = false;
        if (bindModel) {
            // With a null model, title, sender and date stay null, and all three views receive
            // null.
            if (chatData != null) {
                sender = chatData.getCreatedBy();
                title = chatData.getMessage();

                String rawDate = chatData.getCreatedAt();
                // The parsed createdAt string is used when it contains non-whitespace text;
                // otherwise the numeric timestamp is used. Example: a createdAt of only spaces
                // falls back to getTimestamp().
                boolean rawDateReady = rawDate == null || StringsKt.isBlank(rawDate);
                Long parsedDate = null;
                if (!rawDateReady) {
                    parsedDate = DateFormatters.format(rawDate);
                } else {
                    parsedDate = chatData.getTimestamp();
                }
                formattedDate = parsedDate;
            }
            senderName = sender != null ? sender.getName() : null;
            senderNameIsNull = senderName == null;
            if ((dirtyFlags & 3L) != 0) {
                // Bit 8 records that the display name was null, and it is the only case in which
                // the username is read.
                dirtyFlags = senderNameIsNull ? dirtyFlags | 8 : dirtyFlags | 4;
            }
        }
        if ((dirtyFlags & 8L) != 0 && sender != null) {
            nicknameText = sender.getUsername();
        }
        String subtitle = null;
        if ((dirtyFlags & 3L) != 0) {
            // Example: a sender with a null name and username "sam" gives the subtitle "sam". A
            // null sender gives a null subtitle.
            subtitle = senderNameIsNull ? nicknameText : senderName;
        }
        if (bindModel) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            // The Long, which may be null, is passed unchanged to the helper.
            DateTimeHelper.INSTANCE.bindDateText(this.valueView, formattedDate);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // 15 is the only variable this layout accepts; any other ID returns false.
        if (15 == variableId) {
            this.model = (ChatMessage.ChatMessageData) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(15);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }
}

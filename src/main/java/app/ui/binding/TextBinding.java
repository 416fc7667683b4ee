/*
 * Data binding that shows one ChatMessageData in three text views: the message text, then the
 * sender's name, or the username when the name is null, then a date given to DateTimeHelper.
 * Variable ID 15 sets the model and bit 1, and invalidateAll sets bit 2. A pass with either bit
 * rewrites all three views.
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

/** Binds a message's title, sender name and date to three text views. */
public final class TextBinding extends BaseTextBinding {
    /**
     * Replaced with 2 by the constructor's invalidateAll before the first pass.
     */
    public long dirtyFlags = -1L;

    public TextBinding(DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, null, null));
    }

    private TextBinding(DataBindingComponent root, View view, Object[] bindings) {
        // bindings[3] becomes the title, [1] the subtitle and [2] the value; bindings[0] is the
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
        synchronized (this) {
            // Reading and zeroing under the lock keeps any model update that arrives mid-pass for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChatMessage.ChatMessageData chatData = this.model;
        String senderName = null;
        String title = null;
        Long formattedDate = null;
        boolean senderNameIsNull = false;
        ChatMessage.ChatMessageData.Sender sender = null;
        boolean bindModel = (dirtyFlags & 3L) != 0;
        if (bindModel) {
            // A null model leaves every value null, which clears the three views.
            if (chatData != null) {
                sender = chatData.getCreatedBy();
                title = chatData.getMessage();
                String rawDate = chatData.getCreatedAt();
                // A createdAt that is null or blank sends the code to getTimestamp(); any other
                // createdAt is converted by DateFormatters.format.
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
                // Bit 8 means no display name, and it gates the username lookup just below.
                dirtyFlags = senderNameIsNull ? dirtyFlags | 8 : dirtyFlags | 4;
            }
        }
        String nicknameText = null;
        if ((dirtyFlags & 8L) != 0 && sender != null) {
            nicknameText = sender.getUsername();
        }
        String subtitle = null;
        if ((dirtyFlags & 3L) != 0) {
            // Example: name "Ana" gives subtitle "Ana" whatever the username; a null name with
            // username "ana1" gives "ana1".
            subtitle = senderNameIsNull ? nicknameText : senderName;
        }
        if (bindModel) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            // The date reaches the helper as a Long, which may be null.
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
        // Only ID 15 is handled; other IDs return false.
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
        // This binding registers no observable fields, so it returns false.
        return false;
    }
}

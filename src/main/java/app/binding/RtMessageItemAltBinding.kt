/*
 * Binds one chat message row. It copies a ChatMessageData's username, message, formatted timestamp
 * and media into the child views, and shows or hides the media image and the arrow from a nullable
 * expanded flag. setVariable stores adapter, viewModel or expanded, ORs that variable's bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits under the
 * lock and updates only the views those bits affect. Clicks on icon and arrow come back through
 * the two OnClickListener fields into handleClick, which reads viewModel and adapter when the
 * click happens rather than at bind time.
 */
package app.binding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import callback.OnClickListener
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.realtime.view.adapter.ChatMessagesAdapter
import domain.model.ChatMessageData
import androidx.databinding.adapters.TextViewBindingAdapter
import app.util5.AppUtils

/**
 * mapBindings collects 6 views under root. Index 0 is the root ConstraintLayout, used only in
 * init; the other five entries are cast and handed to the superclass, so a layout whose views have
 * other types fails here with a ClassCastException.
 */
class RtMessageItemAltBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : RtItemBinding(
    bindingComponent,
    root,
    bindings[3] as AppCompatImageView,
    bindings[2] as MaterialTextView,
    bindings[5] as AppCompatImageView,
    bindings[1] as MaterialTextView,
    bindings[4] as MaterialTextView
), OnClickListener.Listener {
    /**
     * Bits: 0x1 adapter, 0x2 viewModel, 0x4 expanded, 0x8 full rebind. The -1 start value is
     * overwritten with 0x8 by the invalidateAll call in init.
     */
    var mDirtyFlags: Long = -1L
    val closeCallback: OnClickListener
    val openCallback: OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null)
    )

    /**
     * The tags mapBindings used to find the views are cleared, and setRootTag links this binding
     * to root. The callbacks are built before invalidateAll so that they already exist when the
     * 0x8 pass attaches them.
     */
    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        this.icon.setTag(null)
        this.label.setTag(null)
        this.arrow.setTag(null)
        this.subtitle.setTag(null)
        this.value.setTag(null)
        setRootTag(root)
        closeCallback = OnClickListener(this, 2)
        openCallback = OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * sourceId 1 is openCallback on icon, and 2 is closeCallback on arrow. Neither acts
     * while adapter is null.
     */
    override fun handleClick(sourceId: Int, callbackArg_0: View) {
        if (sourceId == 1) {
            val viewModel: ChatMessageData? = this.viewModel
            val adapterListener: ChatMessagesAdapter.ChatMessageViewHolder? = this.adapter
            if (adapterListener != null) {
                ChatMessagesAdapter.ChatMessageViewHolder.openAttachment(callbackArg_0, viewModel!!)
            }
        } else if (sourceId == 2) {
            val viewModel: ChatMessageData? = this.viewModel
            val adapterListener: ChatMessagesAdapter.ChatMessageViewHolder? = this.adapter
            if (adapterListener != null) {
                (adapterListener.bindingAdapter as ChatMessagesAdapter?)?.onMessageAction?.invoke(adapterListener, callbackArg_0, viewModel!!)
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        // Reading and clearing the bits in one locked step means a setVariable that lands during
        // this pass sets fresh bits for its own rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: ChatMessageData? = this.viewModel
        val isSelected: Boolean? = this.expanded
        var viewModelMessageText: String? = null
        var viewModelTitle: String? = null
        var viewModelSubtitle: String? = null
        var viewModelMediaUrl: String? = null
        var viewModelTimestamp: String? = null
        var mediaDimensionRatio: String? = null
        var titleVisibility = 0
        var detailVisibility = 0
        var mediaVisibility = 0
        // Each mask holds the bits a view depends on: 0xe is viewModel, expanded or full; 0xa is
        // viewModel or full; 0xc is expanded or full. The adapter bit 0x1 is in no mask, so
        // changing only the adapter updates no view.
        if (dirtyFlags and 0xeL != 0L) {
            var mediaShown = true
            mediaVisibility = 8
            if (dirtyFlags and 0xaL != 0L) {
                var viewModelTimestampNotEmpty = false
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.username
                    viewModelMessageText = viewModel.message
                    viewModelMediaUrl = viewModel.mediaType
                    viewModelTimestamp = viewModel.formatCreatedAt()
                    viewModelTitle = viewModel.mediaUrls

                    // A mediaType of "IMAGE" gives "W,4:3"; any other value, including null, gives
                    // "W,1:1".
                    mediaDimensionRatio =
                    if (viewModelMediaUrl == "IMAGE") "W,4:3" else "W,1:1"

                    // A null or empty timestamp leaves this false, so the label gets GONE (8).
                    // With no viewModel at all, the label is also hidden and all three texts are
                    // set to null.
                    viewModelTimestampNotEmpty = !viewModel.formatCreatedAt().isNullOrEmpty()
                }
                dirtyFlags = dirtyFlags or (if (viewModelTimestampNotEmpty) 0x20L else 0x10L)
                titleVisibility = if (viewModelTimestampNotEmpty) 0 else 8
            }
            val isSelectedBoolean: Boolean = ViewDataBinding.safeUnbox(isSelected)
            if (dirtyFlags and 0xcL != 0L) {
                dirtyFlags = dirtyFlags or (if (isSelectedBoolean) 0x200L else 0x100L)
            }
            // The media image shows only for a selected message that has a title.
            if (viewModel != null && isSelectedBoolean) {
                if (viewModel.mediaUrls.isNullOrEmpty()) {
                    mediaShown = false
                }
            } else {
                mediaShown = false
            }
            if (dirtyFlags and 0xeL != 0L) {
                dirtyFlags = dirtyFlags or (if (mediaShown) 0x80L else 0x40L)
            }
            if (mediaShown) {
                mediaVisibility = 0
            }
            // With expanded true the arrow gets VISIBLE (0). With false or null it gets INVISIBLE
            // (4) and keeps its space. The 0 in the else branch is never applied, because the
            // arrow is only touched under 0xc.
            detailVisibility = if (dirtyFlags and 0xcL != 0L) {
                if (isSelectedBoolean) 0 else 4
            } else {
                0
            }
        }

        // Bit 0x8 marks a full rebind; the click listeners are attached only then.
        if (dirtyFlags and 0x8L != 0L) {
            this.icon.setOnClickListener(this.openCallback)
            this.arrow.setOnClickListener(this.closeCallback)
        }
        if (dirtyFlags and 0xeL != 0L) {
            this.icon.visibility = mediaVisibility
        }
        if (dirtyFlags and 0xaL != 0L) {
            AppUtils.loadMediaInto(this.icon, viewModelTitle, viewModelMediaUrl, mediaDimensionRatio)
            TextViewBindingAdapter.setText(this.label, viewModelTimestamp)
            this.label.visibility = titleVisibility
            TextViewBindingAdapter.setText(this.subtitle, viewModelSubtitle)
            TextViewBindingAdapter.setText(this.value, viewModelMessageText)
        }
        if (dirtyFlags and 0xcL != 0L) {
            this.arrow.visibility = detailVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * This replaces the pending bits instead of ORing into them. 0x8 alone still falls inside
     * every mask, so every view is refreshed.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (13 == variableId) {
            this.adapter = variable as ChatMessagesAdapter.ChatMessageViewHolder?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(13)
            super.requestRebind()
        } else if (4 == variableId) {
            this.viewModel = variable as ChatMessageData?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            notifyPropertyChanged(4)
            super.requestRebind()
        } else {
            if (10 != variableId) {
                return false
            }
            this.expanded = variable as Boolean?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyPropertyChanged(10)
            super.requestRebind()
        }
        return true
    }

    /**
     * This always answers false, so no observed field change ever marks this binding dirty.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
}

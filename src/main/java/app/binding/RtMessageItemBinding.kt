/*
 * Binds one chat message row. It fills iconImage, titleText, subtitleText and detailText from a
 * ChatMessageData, and shows or hides the media image and checkImage from a nullable isSelected
 * flag. Each setVariable call records its variable in a dirty bit and requests a rebind.
 * executeBindings then consumes the bits in one locked step and refreshes only the views whose
 * inputs changed. The click listeners built in init call back into handleClick, which uses
 * adapterListener and viewModel as they are at click time.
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

class RtMessageItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ItemRowBinding(
    bindingComponent,
    root,
    bindings[3] as AppCompatImageView,
    bindings[2] as MaterialTextView,
    bindings[5] as AppCompatImageView,
    bindings[1] as MaterialTextView,
    bindings[4] as MaterialTextView
), OnClickListener.Listener {
    /**
     * Each bit marks one pending input: 0x1 adapterListener, 0x2 viewModel, 0x4 isSelected, 0x8
     * everything. invalidateAll in init replaces the -1 start value with 0x8.
     */
    var mDirtyFlags: Long = -1L
    val closeCallback: OnClickListener
    val openCallback: OnClickListener

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null)
    )

    init {
        (bindings[0] as ConstraintLayout).setTag(null)
        this.iconImage.setTag(null)
        this.titleText.setTag(null)
        this.checkImage.setTag(null)
        this.subtitleText.setTag(null)
        this.detailText.setTag(null)
        setRootTag(root)
        closeCallback = OnClickListener(this, 2)
        openCallback = OnClickListener(this, 1)
        invalidateAll()
    }

    /**
     * sourceId 1 comes from openCallback on iconImage and passes the clicked view and the message
     * to openAttachment. sourceId 2 comes from closeCallback on checkImage and goes to the
     * adapter's onMessageAction. Both do nothing while adapterListener is null, and any other id
     * is ignored.
     */
    override fun handleClick(sourceId: Int, callbackArg_0: View) {
        if (sourceId == 1) {
            val viewModel: ChatMessageData? = this.viewModel
            val adapterListener: ChatMessagesAdapter.ChatMessageViewHolder? = this.adapterListener
            if (adapterListener != null) {
                ChatMessagesAdapter.ChatMessageViewHolder.openAttachment(callbackArg_0, viewModel!!)
            }
        } else if (sourceId == 2) {
            val viewModel: ChatMessageData? = this.viewModel
            val adapterListener: ChatMessagesAdapter.ChatMessageViewHolder? = this.adapterListener
            // The holder's bindingAdapter is cast to ChatMessagesAdapter; if that is null or
            // onMessageAction is unset, the safe calls make the click a no-op.
            if (adapterListener != null) {
                (adapterListener.bindingAdapter as ChatMessagesAdapter?)?.onMessageAction?.invoke(adapterListener, callbackArg_0, viewModel!!)
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val viewModel: ChatMessageData? = this.viewModel
        val isSelected: Boolean? = this.isSelected
        var viewModelMessageText: String? = null
        var viewModelTitle: String? = null
        var viewModelSubtitle: String? = null
        var viewModelMediaUrl: String? = null
        var viewModelTimestamp: String? = null
        var mediaDimensionRatio: String? = null
        var titleVisibility = 0
        var detailVisibility = 0
        var mediaVisibility = 0
        // Masks: 0xe covers viewModel, isSelected or full; 0xa covers viewModel or full; 0xc
        // covers isSelected or full. The 0x1 adapterListener bit is in none of them, because
        // handleClick reads that field directly.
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

                    // Example: mediaType "IMAGE" yields "W,4:3"; a video type or null yields
                    // "W,1:1".
                    mediaDimensionRatio =
                    if (viewModelMediaUrl == "IMAGE") "W,4:3" else "W,1:1"

                    viewModelTimestampNotEmpty = !viewModel.formatCreatedAt().isNullOrEmpty()
                }
                dirtyFlags = dirtyFlags or (if (viewModelTimestampNotEmpty) 0x20L else 0x10L)
                titleVisibility = if (viewModelTimestampNotEmpty) 0 else 8
            }
            // A null isSelected unboxes to false, so an unset flag hides the media image and makes
            // checkImage INVISIBLE (4).
            val isSelectedBoolean: Boolean = ViewDataBinding.safeUnbox(isSelected)
            if (dirtyFlags and 0xcL != 0L) {
                dirtyFlags = dirtyFlags or (if (isSelectedBoolean) 0x200L else 0x100L)
            }
            // The media image shows only for a selected message that has a title.
            if (viewModel != null && isSelectedBoolean) {
                // This reads viewModel directly, not the values fetched under 0xa. A change to
                // isSelected alone therefore still checks the current message's mediaUrls.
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
            detailVisibility = if (dirtyFlags and 0xcL != 0L) {
                if (isSelectedBoolean) 0 else 4
            } else {
                0
            }
        }

        // Bit 0x8 marks a full rebind; the click listeners are attached only then.
        if (dirtyFlags and 0x8L != 0L) {
            this.iconImage.setOnClickListener(this.openCallback)
            this.checkImage.setOnClickListener(this.closeCallback)
        }
        if (dirtyFlags and 0xeL != 0L) {
            this.iconImage.visibility = mediaVisibility
        }
        // This runs only when the message changed or a full rebind is pending, so toggling
        // isSelected alone does not reload the media.
        if (dirtyFlags and 0xaL != 0L) {
            AppUtils.loadMediaInto(
                this.iconImage,
                viewModelTitle,
                viewModelMediaUrl,
                mediaDimensionRatio
            )

            TextViewBindingAdapter.setText(this.titleText, viewModelTimestamp)
            this.titleText.visibility = titleVisibility
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle)
            TextViewBindingAdapter.setText(this.detailText, viewModelMessageText)
        }
        if (dirtyFlags and 0xcL != 0L) {
            this.checkImage.visibility = detailVisibility
        }
    }

    /**
     * This stays true while any bit is set, including the adapter-only 0x1 that changes no view.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    /**
     * Ids 13, 4 and 10 select adapterListener, viewModel and isSelected. Each branch stores the
     * value, ORs its bit, notifies observers of that id and schedules a rebind. Other ids return
     * false and change nothing, and a value of the wrong type fails the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (13 == variableId) {
            this.adapterListener = variable as ChatMessagesAdapter.ChatMessageViewHolder?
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
            this.isSelected = variable as Boolean?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            notifyPropertyChanged(10)
            super.requestRebind()
        }
        return true
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
}

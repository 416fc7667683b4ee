/*
 * Shows a bottom sheet of comment actions whose buttons depend on isOwnPost, which the caller sets
 * before the sheet is shown. The view is inflated in onCreateView, so binding and baseBinding can
 * be used only from then on. onViewCreated then hides one of the two buttons and wires both to
 * close the sheet after acting.
 */
package com.jalrivan.app.scrolls.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.app.api.login.UserAccount
import app.binding.CommentActionsBaseBinding
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher

class CommentSettingsBottomSheet : BottomSheetDialogFragment() {
    var listener: BottomSheetListener? = null
    lateinit var binding: CommentActionsBaseBinding
    /**
     * Cleared in onDestroyView, so entries last only as long as the sheet's view.
     */
    val cache: LinkedHashMap<Any, Any?> = LinkedHashMap()
    val baseBinding get() = binding
    var isOwnPost: Boolean? = null
    var user: UserAccount? = null

    /** Whether the scroll is the viewer's own (isOwnPost), as the scrolls screen's menu click sets it. */
    var isOwner: Boolean
        get() = isOwnPost == true
        set(value) {
            isOwnPost = value
        }

    /** The viewer (user), as the scrolls screen's menu click sets it. */
    var userModel: UserAccount?
        get() = user
        set(value) {
            user = value
        }

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate<CommentActionsBaseBinding>(inflater, R.layout.bottom_sheet_setting, container, false)

        return baseBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only an explicit false hides delete; true and an unset null both hide report, leaving
        // delete visible.
        if (isOwnPost == false) {
            baseBinding.delete.visibility = View.GONE
        } else {
            baseBinding.report.visibility = View.GONE
        }

        // Delete runs the listener's primary action, report its secondary one; both close the sheet.
        baseBinding.delete.setOnClickListener(
            ClickActionDispatcher(
                this,
                7
            )
        )
        baseBinding.report.setOnClickListener {
            // listener may be null, and then the tap only dismisses the sheet.
            listener?.onSecondaryAction()
            dismiss()
        }
    }

    interface BottomSheetListener {
        fun onPrimaryAction()
        fun onSecondaryAction()
    }
}

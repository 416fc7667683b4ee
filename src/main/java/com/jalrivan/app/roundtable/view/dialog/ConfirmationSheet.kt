/*
 * Bottom sheet that asks the user to confirm an exit-type action. It inflates its layout by hand
 * and fills the title and description texts. On either button tap it passes the confirmation type
 * and the tapped button's id to the constructor callback, then closes. The sheet opens fully
 * expanded, and for ExitType.WILD_CARD it can only be closed by answering.
 */
package com.jalrivan.app.roundtable.view.dialog

import androidx.viewbinding.ViewBindings
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.binding.HeaderBinding
import app.social.ExitType

class ConfirmationSheet(
    val confirmationType: ExitType,
    private val title: String,
    private val description: String,
    private val onConfirm: (ExitType, Int) -> Unit,
) : BottomSheetDialogFragment() {

    // The fragment manager recreates the sheet (rotation, process death) through this constructor,
    // without its texts and callback; onCreate closes it, as an answer would reach no one.
    constructor() : this(ExitType.LEAVE, "", "", { _, _ -> })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated sheet has saved state, so a freshly shown one stays open.
        if (savedInstanceState != null) dismiss()
    }

    /** Reports the answer ([result] is the tapped view's id, e.g. R.id.yes) for [type]. */
    fun onConfirm(type: ExitType, result: Int) = this.onConfirm.invoke(type, result)

    /**
     * Stays null until onCreateView has found every required view; onViewCreated reads it through
     * safe calls.
     */
    var binding: HeaderBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.sheet_confirmation, container, false)
        // missingId is advanced before each lookup, so the exception names the first absent view;
        // if R.id.no is missing, the message names R.id.no.
        var missingId = R.id.description
        val descriptionView = ViewBindings.findChildViewById<View>(view, R.id.description) as MaterialTextView?
        if (descriptionView != null) {
            missingId = R.id.no
            val noButton = ViewBindings.findChildViewById<View>(view, R.id.no) as MaterialButton?
            if (noButton != null) {
                missingId = R.id.title
                val titleView = ViewBindings.findChildViewById<View>(view, R.id.title) as MaterialTextView?
                if (titleView != null) {
                    missingId = R.id.yes
                    val yesButton = ViewBindings.findChildViewById<View>(view, R.id.yes) as MaterialButton?
                    if (yesButton != null) {
                        val root = view as LinearLayout
                        binding = HeaderBinding(root, descriptionView, noButton, titleView, yesButton, 2)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Opens the sheet fully expanded each time it starts, rather than at its peek height; the
     * behavior is taken from the view's parent container.
     */
    override fun onStart() {
        super.onStart()
        (BottomSheetBehavior.from(requireView().parent as View)).state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press and outside taps close the sheet only when the type is not WILD_CARD.
        setCancelable(confirmationType != ExitType.WILD_CARD)
        (binding?.rightView as MaterialTextView?)?.text = title
        (binding?.leftView as MaterialTextView?)?.text = description
        (binding?.titleText as MaterialButton?)?.setOnClickListener {
            // Both buttons report their own view id, so the callback tells the answers apart by
            // id; dismissAllowingStateLoss lets the sheet close even after state has been saved.
            onConfirm(confirmationType, it.id)
            dismissAllowingStateLoss()
        }
        (binding?.middleView as MaterialButton?)?.setOnClickListener {
            onConfirm(confirmationType, it.id)
            dismissAllowingStateLoss()
        }
    }

}

/*
 * Bottom sheet that lets the user pick how many minutes to extend by. It inflates its layout by
 * hand and fills a dropdown with the strings from TimeOptionsSupplier. When one button is tapped,
 * it parses the dropdown text and passes the minutes to onExtend before closing. The other button
 * only closes, and a recreated sheet closes itself in onCreate.
 */
package com.jalrivan.app.roundtable.view.dialog

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import app.binding.GenericViewBinding

class ExtendTimeSheet(
    val onExtend: (Int) -> Unit,
) : BottomSheetDialogFragment() {

    // The fragment manager recreates the sheet (rotation, process death) through this constructor,
    // without its callback; onCreate closes it, as a pick would reach no one.
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Stays null until onCreateView has found all six required views; the listeners read it
     * through safe calls.
     */
    var binding: GenericViewBinding? = null
    /**
     * lazy takes TimeOptionsSupplier as its initializer, so the six option strings are built once,
     * on first use in onViewCreated.
     */
    private val timeOptions by lazy(TimeOptionsSupplier)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.sheet_extend_rt, container, false)
        // Each missingId assignment comes before its lookup, so a layout lacking R.id.time reports
        // R.id.time even though the views checked earlier were found.
        var missingId = R.id.cancel
        val cancelButton = ViewBindings.findChildViewById<View>(view, R.id.cancel) as MaterialButton?
        if (cancelButton != null) {
            missingId = R.id.description
            val descriptionView = ViewBindings.findChildViewById<View>(view, R.id.description) as MaterialTextView?
            if (descriptionView != null) {
                missingId = R.id.extend
                val extendButton = ViewBindings.findChildViewById<View>(view, R.id.extend) as MaterialButton?
                if (extendButton != null) {
                    missingId = R.id.time
                    val timeView = ViewBindings.findChildViewById<View>(view, R.id.time) as AutoCompleteTextView?
                    if (timeView != null) {
                        missingId = R.id.timer
                        val timerLayout = ViewBindings.findChildViewById<View>(view, R.id.timer) as LinearLayout?
                        if (timerLayout != null) {
                            missingId = R.id.title
                            val titleView = ViewBindings.findChildViewById<View>(view, R.id.title) as MaterialTextView?
                            if (titleView != null) {
                                val newBinding = GenericViewBinding(
                                    view as ConstraintLayout, cancelButton, descriptionView, extendButton,
                                    timeView, timerLayout, titleView, 1,
                                )
                                binding = newBinding
                                return newBinding.constraintRoot
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Forces the expanded state on every start so the sheet shows at full height rather than its
     * peek height.
     */
    override fun onStart() {
        super.onStart()
        (BottomSheetBehavior.from(requireView().parent as View)).state =
            BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached only while the fragment has a context; without one the dropdown
        // gets no options.
        context?.let {
            val adapter = ArrayAdapter(
                it, R.layout.adapter_dropdown, timeOptions,
            )
            (binding?.bottomLabel as AutoCompleteTextView?)?.setAdapter(adapter)
        }
        (binding?.topLabel as MaterialButton?)?.setOnClickListener {
            // Example: the option "05" parses to 5 and "30" to 30; empty or non-numeric text gives
            // null, and the tap then does nothing, leaving the sheet open.
            val minutes = (binding?.bottomLabel as AutoCompleteTextView?)?.text?.toString()?.toIntOrNull()
            if (minutes != null) {
                onExtend(minutes)
                dismissAllowingStateLoss()
            }
        }
        (binding?.leftView as MaterialButton?)?.setOnClickListener { dismissAllowingStateLoss() }
    }

}

/*
 * Presents a list of category strings in a full-height bottom sheet and reports the chosen one
 * through onCategorySelected. onCreateDialog attaches BottomSheetShowListener so the sheet opens
 * expanded. onCreateView inflates the layout and binds its list and close icon by hand.
 * onViewCreated then gives the list its adapter and makes the icon dismiss the sheet. Every
 * dismissal calls onDismissed when one was given.
 */
package com.jalrivan.app.allhomevideos.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileImageBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.CategoryAdapter
import androidx.viewbinding.ViewBindings

class CategoryBottomSheet(
    val categoryData: ArrayList<String>,
    val onCategorySelected: (String) -> Unit,
    val onDismissed: (() -> Unit)?
) : BottomSheetDialogFragment() {

    // The fragment manager recreates the sheet (rotation, process death) through this constructor,
    // without the categories and callbacks; onCreate closes it, as a pick would reach no one.
    constructor() : this(ArrayList(), {}, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    val categoryCache: LinkedHashMap<Int, String> = LinkedHashMap()

    private var binding: ProfileImageBinding? = null

    /**
     * Built lazily on first access in onViewCreated, after every property initializer has run, so
     * selectedCategory below is already set by then; it stays null, so no category is passed as
     * preselected.
     */
    private val adapter: CategoryAdapter by lazy {
        CategoryAdapter(selectedCategory, categoryData, onCategorySelected)
    }
    private val selectedCategory: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener(
            BottomSheetShowListener(
                dialog = dialog,
                owner = this
            )
        )

        return dialog
    }

    /**
     * Returns the root LinearLayout once both the categories list and the close icon are found,
     * storing them in binding for onViewCreated to use; if either is missing, it throws instead.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.sheet_category, container, false)
        val idContentView = R.id.categories
        val contentView = ViewBindings.findChildViewById<RecyclerView>(view, idContentView)
        if (contentView != null) {
            val idImageView = R.id.close
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, idImageView)
            if (imageView != null) {
                return (view as LinearLayout).also {
                    binding = ProfileImageBinding(it, contentView, imageView)
                }
            }
        }

        // Names the first missing view: with no categories list the message cites that ID,
        // otherwise it cites the close icon's.
        view.resources.getResourceName(idContentView.takeIf { contentView == null } ?: R.id.close)
            .let { resourceName -> NullPointerException("Missing required view with ID: $resourceName") }.let {
                throw it
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        categoryCache.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // On a recreated sheet this is null, so the dismissal in onCreate notifies no one.
        onDismissed?.invoke()
    }

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {

        super.onViewCreated(itemView, savedInstanceState)

        (binding?.contentView as RecyclerView?)?.adapter = adapter

        // The close icon dismisses the sheet.
        binding?.imageView?.setOnClickListener { dismiss() }
    }
}

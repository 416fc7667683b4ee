/*
 * Shows a post-success dialog with the shared link and a horizontal row of apps from
 * ShareAppAdapter; picking an app sends the link as plain text to that package. The link and
 * source string live in the fragment arguments and are read again on each access. The dialog and
 * binding are created in onCreateDialog, so onAppSelected depends on that having run first.
 */
package app.feed

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.scrolls.feed.ShareAppAdapter
import app.binding.ShareDialogBinding
import app.core.AppState
import com.jalrivan.app.R
import com.jalrivan.app.roundtable.view.fragment.ClickActionDispatcher
import com.jalrivan.app.roundtable.view.fragment.ClickRouter

class ShareDialogFragment() : DialogFragment(), ShareAppAdapter.AppSelectListener {
    // The link and source go in the arguments, which the fragment manager keeps when it recreates
    // the dialog through the no-argument constructor (rotation, process death).
    constructor(shareUrl: String, isFrom: String) : this() {
        arguments = bundleOf("shareUrl" to shareUrl, "isFrom" to isFrom)
    }
    /**
     * requireArguments throws if no bundle was set; a missing key yields an empty string.
     */
    val shareUrl: String get() = requireArguments().getString("shareUrl").orEmpty()
    private val isFrom: String get() = requireArguments().getString("isFrom").orEmpty()
    private var listener: ShareDialogListener? = null
    lateinit var binding: ShareDialogBinding
    private val viewCache = mutableMapOf<Int, View>()
    private lateinit var dialog: AlertDialog
    /**
     * startActivity throws ActivityNotFoundException if the package cannot take ACTION_SEND with
     * text/plain.
     */
    override fun onAppSelected(appPackage: String) {
        dialog.dismiss()
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT,shareUrl)
        sendIntent.setPackage(appPackage)
        startActivity(sendIntent)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement ShareDialogListener, or attaching fails with a
        // ClassCastException.
        listener = try {
            context as ShareDialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement CustomDialogListener")
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        binding = DataBindingUtil.inflate(
            requireActivity().layoutInflater, R.layout.item_k3_sharing_dialog, null, false
        )
        val adapter = ShareAppAdapter(requireContext(), shareUrl)

        binding.shareAppsList.setHasFixedSize(true)
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and the layout is not reversed.
        binding.shareAppsList.layoutManager = LinearLayoutManager(requireContext(), 0, false)
        adapter.listener = this
        binding.shareAppsList.adapter = adapter
        adapter.notifyDataSetChanged()
        binding.uploadAnimation.apply {
            setAnimation(R.raw.anim_upload_video)
        }
        binding.shareUrlText.text = shareUrl

        // The success text depends on isFrom: either of the two views sources picks the views
        // message, and any other value, including empty, picks the default one.
        if(isFrom==AppState.viewsSource || isFrom == AppState.viewsAltSource) {
            binding.successMessageText.text = getString(R.string.your_views_has_been_successfully_posted)
        }
        else
        {
            binding.successMessageText.text = getString(R.string.your_khabar_has_been_successfully_posted)
        }
        binding.primaryButton.setOnClickListener(ClickRouter(this, 2))

        dialog = builder.setView(binding.root).create()
        binding.secondaryButton.setOnClickListener(ClickActionDispatcher(this, 1))
        val window = dialog.window
        val layParams = window?.attributes
        layParams?.width = WindowManager.LayoutParams.MATCH_PARENT

        // A transparent window background removes the default dialog frame, and the width is
        // widened to match the screen.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes = layParams
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so none outlive the destroyed view hierarchy.
        viewCache.clear()
    }

    interface ShareDialogListener {
    }
}

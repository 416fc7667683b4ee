package org.ixnoto.android.ui.camerax.fragments

import adapter.ItemAdapter
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.navigation.Navigation
import com.jalrivan.app.R
import databinding.FragmentPreviewBinding
import org.ixnoto.android.ui.camerax.utils.PageSelectedListener
import org.ixnoto.android.ui.camerax.utils.setThrottledClick

class PreviewFragment : BaseVideoFragment<FragmentPreviewBinding>(R.layout.fragment_preview) {

    /**
     * A tap on a photo toggles the action overlay; a tap on a video opens it in an external
     * player, typed as MP4.
     */
    private val itemAdapter = ItemAdapter({ isVideo, currentUri ->
        if (!isVideo)
            binding.groupPreviewActions.isVisible = !binding.groupPreviewActions.isVisible
        else
            Intent(Intent.ACTION_VIEW, currentUri).apply {
                setDataAndType(currentUri, "video/mp4")
                startActivity(this)
            }
    }) { shouldNavigateBack, currentUri ->
        if (shouldNavigateBack)
            onBackPressed()
        // This runs whether or not the screen is left, so the file behind currentUri is always
        // removed from the content resolver.
        requireContext().applicationContext.contentResolver.delete(currentUri, null, null)
    }

    override val binding: FragmentPreviewBinding by lazy { FragmentPreviewBinding.inflate(layoutInflater) }

    /**
     * This tracks the pager's selected page so that delete knows which entry to drop.
     */
    var currentPage: Int = INITIAL_PAGE

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The preview draws behind the system bars.
        activity?.window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }

        binding.btnBack.setThrottledClick {
        }

        binding.btnShare.setThrottledClick {
        }

        // the pager is only filled when every required permission is granted
        if (permissions.all {
                ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
            }) {
            val vpListener: (Int) -> Unit = {
                currentPage = it
            }
            binding.pagerPhotos.apply {
                adapter = itemAdapter.apply {
                    submitList(buildItems())
                }
                registerOnPageChangeCallback(PageSelectedListener(vpListener))
            }
        }

        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.btnShare.setOnClickListener {
            itemAdapter.currentList.getOrNull(currentPage)?.let { onMediaAction(it) }
        }
        binding.btnDelete.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage("Are you sure to delete this photo?")
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    itemAdapter.currentList.getOrNull(currentPage)?.let {
                        requireContext().applicationContext.contentResolver.delete(it.uri, null, null)
                    }
                    itemAdapter.submitList(itemAdapter.currentList.filterIndexed { index, _ -> index != currentPage })
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    override fun onBackPressed() {
        // The view is null once destroyed, and then no navigation happens.
        getView()?.let {
            Navigation.findNavController(it).navigateUp()
        }
    }

    /** The back button's handler under its shrunk name (the room's click bag, ClickDispatcher's last kind): [onBackPressed]. */
    fun h0() = onBackPressed()

    /** The permissions the pager needs before it lists the saved media. */
    private val permissions get() = requiredPermissions

    /** The pager's pages: the photos and videos the camera saved (queryMedia). */
    private fun buildItems() = queryMedia()

    /** The pages the pager shows now, for the actions on the current page. */
    val adapter: PageItems get() = PageItems(itemAdapter.currentList)

    /** A read-only view of the pager's pages. */
    class PageItems(private val items: List<media.ItemData>) {
        fun getItemCount(): Int = items.size
        fun getItem(position: Int): media.ItemData = items[position]
    }

    /** Shares the current page's photo or video ([item], one of the pager's pages) with the apps that take it. */
    fun onMediaAction(item: Any) {
        val page = item as media.ItemData
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = if (page.isVideo) "video/mp4" else "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, page.uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, "Share image"))
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}

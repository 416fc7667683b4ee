/*
 * Shows a paged list of round-table items for one category, taken from the fragment arguments, and
 * plays the video of the first fully visible row once scrolling stops. fetchData asks the view
 * model for the next page, and the result is observed from onViewCreated. Taps from the lazily
 * built adapter either run the reminder flow here or go up through actionListener with a tab
 * label. The scroll listener and the pause and resume callbacks share the adapter's itemPosition
 * and currentViewHolder to choose which row plays and which falls back to its thumbnail.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RtCategoryBinding
import app.category.RoundTableData
import app.util3.Analytics
import app.util5.AppUtils
import callbacks.MessageCallback
import callbacks.ResultListener
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.RtCategoryAdapter
import com.jalrivan.app.allhomevideos.viewmodels.CategoryViewModel
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.roundtable.dialog.PreLoginDialog
import com.jalrivan.app.utils.PrefsHelper
import log.Logger
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums
import com.jalrivan.app.utils.ToastUtils

class CategoryFragment : Fragment() {

    var binding: RtCategoryBinding? = null
    var category: String? = null
    private var title: String? = null
    private var isCategory: Boolean = false
    /**
     * Holds the row whose reminder is waiting for confirmation, carrying it from the tap to the
     * confirm callback; -1 means none is pending.
     */
    private var selectedPosition: Int = -1

    /**
     * Shared with the adapter. Its size is the paging offset in fetchData, so clearing it restarts
     * loading from zero.
     */
    val categoryRtData = arrayListOf<RoundTableData>()

    private val viewModel: CategoryViewModel by viewModels()

    var actionListener: ResultListener? = null

    private var messageCallback: MessageCallback? = null

    /**
     * Read from prefs once, on first use. Later changes to the stored user are not seen.
     */
    private val userModel: UserAccount? by lazy { PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL") as UserAccount? }

    private var currentViewHolder: RtCategoryAdapter.CategoryViewHolder? = null

    val rtCategoryAdapter: RtCategoryAdapter by lazy {
        // Fixed when the lazy block first runs in onViewCreated. It does not follow later changes
        // to category from the picker.
        val isUpcoming = category == "upcoming"
        RtCategoryAdapter(categoryRtData, { fetchData() }, { rtAction, item, position ->
            // An upcoming row's own tap (REMIND) asks for the reminder too.
            if (rtAction == AllRTItemClickEnums.SETREMINDER || rtAction == AllRTItemClickEnums.REMIND && item.rtStatus == 0) {
                selectedPosition = position
                 // New users get the login prompt instead, and selectedPosition stays set.
                 if (userModel?.newUser == true) {
                     PreLoginDialog(requireContext(), "SetReminderClick", false).show()
                } else {
                    ToastUtils.showConfirmDialog(requireContext(), item, "SET_REMINDER") {
                        categoryRtData[selectedPosition].reminderSet = true
                        rtCategoryAdapter.notifyItemChanged(selectedPosition)
                        activity?.apply{
                            Analytics.logRoundTableEvent("Set Reminder", categoryRtData[selectedPosition], this)
                        }
                        selectedPosition = -1
                    }
                }
            } else if (category == "upcoming" && rtAction == AllRTItemClickEnums.RTIMAGECLICK) {
                // Image clicks on upcoming round tables are ignored
            } else {
               // Live rows are marked with status 1 before they are handed on.
               if (category == "live") {
                   item.rtStatus = 1
               }
               // Picks the tab label. A title equal to the categories string gives the category
               // value, and a title equal to the upcoming string gives "Upcoming". Any other title
               // is used as is, and a null result becomes "category".
               val tab = when(title){
                    requireContext().getString(R.string.categories) -> category
                    requireContext().getString(R.string.upcoming) -> "Upcoming"
                    else -> title
                }
               actionListener?.onUploadComplete(rtAction, item, tab ?: "category")
            }
        }, isUpcoming)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Playback changes are made only when scrolling settles, not on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = binding?.roundTableVideos?.layoutManager as? LinearLayoutManager
                val index = layoutManager?.findFirstCompletelyVisibleItemPosition()
                // If a row was playing and it is no longer the first fully visible one, it goes
                // back to its thumbnail. For example, with itemPosition 2 and index 3, row 2 shows
                // its thumbnail and row 3 starts playing.
                if (rtCategoryAdapter.itemPosition != -1
                    && (index == null || rtCategoryAdapter.itemPosition != index)
                ) {
                    currentViewHolder =
                        binding?.roundTableVideos?.findViewHolderForAdapterPosition(rtCategoryAdapter.itemPosition)
                                as? RtCategoryAdapter.CategoryViewHolder
                    currentViewHolder?.showThumbnail()
                }
                // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1)
                // when no row is fully visible, so nothing new plays then.
                if (index != null && index >= 0) {
                    Logger.debug("play video")
                    currentViewHolder =
                        binding?.roundTableVideos?.findViewHolderForAdapterPosition(index) as? RtCategoryAdapter.CategoryViewHolder
                    currentViewHolder?.playVideo(categoryRtData[index])
                    rtCategoryAdapter.itemPosition = index
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host activity does not implement MessageCallback.
        messageCallback = context as? MessageCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            category = getString("category")
            isCategory = getBoolean("is_category")
            title = getString("title")
        }
        // Reports the screen name and title to the host. onAttach has already run, so the callback
        // is set here if the host supports it.
        messageCallback?.onMessageSent("rt-category", title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rtBinding = RtCategoryBinding.inflate(inflater, container, false)
        binding = rtBinding
        return rtBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.roundTableVideos?.adapter = rtCategoryAdapter
        // Upcoming lists never autoplay, so they get no scroll listener.
        if (category != "upcoming") {
            binding?.roundTableVideos?.addOnScrollListener(scrollListener)
        } else {
            activity?.apply{
                Analytics.logEvent(this, "RoundTable_Upcoming")
            }
        }
        if (isCategory) {
            binding?.category?.text = category
        } else {
            binding?.categoryGroup?.visibility = View.GONE
        }

        binding?.close?.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        // Only the upcoming list opens the picker. The first chosen category replaces the current
        // one and switches to category mode, then the list is cleared and reloaded from offset 0.
        binding?.category?.setOnClickListener {
            if (category == "upcoming") {
                CategoryUtils(activity, object : CategoryListener {
                    override fun onResult(categoryList: ArrayList<String>, status: Boolean) {
                        category = categoryList[0]
                        binding?.category?.text = category
                        isCategory = true
                        categoryRtData.clear()
                        rtCategoryAdapter.notifyDataSetChanged()
                        fetchData()
                    }
                }).renderCategories()
            }
        }
        fetchData()

        viewModel.categoryResult.observe(viewLifecycleOwner, ResultObserver (this@CategoryFragment, 1))
    }

    /**
     * Each call asks for the page starting at the current list size, which appends the next page.
     * The adapter's load callback calls this too.
     */
    private fun fetchData() {
        AppUtils.showProgressDialog(requireContext(), false)
        category?.let{ cat ->
            viewModel.getCategoryData(cat, categoryRtData.size, isCategory)
        }
    }

    override fun onPause() {
        super.onPause()
        // Reuses the holder set by the scroll listener and looks one up only when none is held.
        if (currentViewHolder == null) {
            currentViewHolder = binding?.roundTableVideos?.findViewHolderForAdapterPosition(rtCategoryAdapter.itemPosition) as? RtCategoryAdapter.CategoryViewHolder
        }
        currentViewHolder?.showThumbnail()
    }

    override fun onResume() {
        super.onResume()
        // Looks up the holder at the remembered position again, since holders may have been
        // recycled while paused, and restarts its video.
        currentViewHolder = binding?.roundTableVideos?.findViewHolderForAdapterPosition(rtCategoryAdapter.itemPosition) as? RtCategoryAdapter.CategoryViewHolder
        currentViewHolder?.playVideo(categoryRtData[rtCategoryAdapter.itemPosition])
    }

    override fun onDestroyView() {
        // Detaches the adapter so it is not kept by a RecyclerView whose view is gone. The binding
        // is dropped for the same reason.
        binding?.roundTableVideos?.adapter = null
        currentViewHolder = null
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        binding?.roundTableVideos?.adapter = null
        super.onDetach()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

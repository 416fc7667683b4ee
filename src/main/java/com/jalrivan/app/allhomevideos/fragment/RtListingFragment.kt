/*
 * Shows a listing of round tables: a paged promo carousel that advances itself every three
 * seconds, with a row of indicator images, above a vertical list of categories. Both adapters turn
 * item taps into calls on actionListener, which the host must set for taps to have any effect. The
 * view model's three LiveData streams are observed for the lifetime of the view, and the
 * category-order load starts in onViewCreated and again in onRefresh. roundTableItems is handed to
 * the promo adapter by reference, so the carousel, its indicators and its timer all read the same
 * list.
 */
package com.jalrivan.app.allhomevideos.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import callbacks.ResultListener
import callbacks.MessageCallback
import com.beldetro.pro.uikit.ui_components.groups.add_members.ClickActionDispatcher
import com.beldetro.pro.uikit.ui_components.groups.add_members.c_2
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.adapter.PromoRtAdapter
import com.jalrivan.app.allhomevideos.adapter.TypeRtAdapter
import com.jalrivan.app.allhomevideos.viewmodels.getRtCatOrderDataCoroutine
import com.jalrivan.app.allhomevideos.viewmodels.RtListingViewModel
import app.binding.FragmentRtListingBinding
import app.dispatch2.SwitchObserver
import app.util3.Analytics
import app.util3.AppHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.category.RoundTableData
import androidx.appcompat.content.res.AppCompatResources
import com.jalrivan.app.utils.ToastUtils

class RtListingFragment : Fragment() {
    lateinit var categoryRtAdapter: TypeRtAdapter
    lateinit var rtListingViewModel: RtListingViewModel

    /**
     * Set only when the attaching context implements MessageCallback; otherwise it stays null and
     * the title message in onCreate is skipped.
     */
    private var roundTableListener: MessageCallback? = null
    /**
     * Public so the host can assign it; while it is null, taps in either adapter do nothing.
     */
    var actionListener: ResultListener? = null

    /**
     * The JVM getter is renamed so it does not clash with the explicit getRoundTableItems() below,
     * which would otherwise have the same JVM signature.
     */
    @get:JvmName("roundTableItemsList")
    val roundTableItems by lazy { arrayListOf<RoundTableData>() }
    lateinit var promoRtAdapter: PromoRtAdapter
    val sectionList by lazy { arrayListOf<Any>() }
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through safe calls, so
     * callbacks that arrive without a view touch nothing.
     */
    var binding: FragmentRtListingBinding? = null
    private val viewCache = mutableMapOf<Any, View>()

    // Created but never attached to a RecyclerView
    private val rtScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = binding?.rtCategoryListing?.layoutManager as? LinearLayoutManager
                val position = layoutManager?.findFirstVisibleItemPosition()
                if (position != null && position >= 0) {
                    val viewHolder = binding?.rtCategoryListing?.findViewHolderForAdapterPosition(position)
                    if (viewHolder is TypeRtAdapter.RtViewHolder) {
                    }
                }
                ToastUtils.debug(this@RtListingFragment, "newState: " + position)
            }
            ToastUtils.debug(this@RtListingFragment, "newStateBody: ")
        }
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Loops over every item rather than just the old and new pages, so each indicator is
            // reset; getChildAt returns null for indexes the pager layout lacks, and
            // updateIndicator then skips them.
            for (i in 0 until roundTableItems.size) {
                val indicator = binding?.linlayPager?.getChildAt(i) as? ImageView
                updateIndicator(i, position, indicator)
            }
        }
    }

    /**
     * Shows the selected drawable only where the index equals the current page; with page 2 shown,
     * indicator 2 is selected and 0, 1 and 3 are unselected. requireContext() throws if the
     * fragment is detached.
     */
    fun updateIndicator(i: Int, currentPosition: Int, indicator: ImageView?) {
        if (i == currentPosition) {
            indicator?.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_selected_indicator)
            )
        } else {
            indicator?.setImageDrawable(
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_unselected_indicator)
            )
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        roundTableListener = context as? MessageCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after onAttach, so the listener found there is already in place when the title is
        // sent.
        roundTableListener?.onMessageSent("round-table", getString(R.string.roundtable))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?
    {
        val binding = FragmentRtListingBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache holds views of the old layout, so it is emptied together with the binding,
        // keeping neither alive past the view.
        viewCache.clear()
        binding = null
    }
    override fun onDetach() {
        with(roundTableItems) { clear() }
        with(sectionList) { clear() }
        binding?.rvCarousal?.unregisterOnPageChangeCallback(pageChangeListener)
        binding?.rtCategoryListing?.adapter = null
        binding?.rvCarousal?.adapter = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Analytics.logScreen(it, "RoundTable_ALL") }

        // Scoped to the fragment, so the same view model outlives view recreation while the
        // fragment lives.
        rtListingViewModel = ViewModelProvider(this).get(RtListingViewModel::class.java)

        promoRtAdapter = PromoRtAdapter(roundTableItems) { url, localMediaURl ->
            actionListener?.onUploadComplete(
                url,
                localMediaURl,
                "RoundTable"
            )
        }

        // The first callback forwards a post tap with a fixed false flag; the second forwards an
        // upload completion tagged RoundTable, as the promo adapter does.
        categoryRtAdapter = TypeRtAdapter({ url, mediaType, roomId ->
            actionListener?.onPostSubmitted(
                url,
                mediaType,
                roomId,
                false
            )
        }, { url, localMediaURl ->
            actionListener?.onUploadComplete(
                url, localMediaURl, "RoundTable"
            )
        })

        // Bound to viewLifecycleOwner, so the observers stop with the view and are not doubled
        // when the view is recreated.
        rtListingViewModel.rtListingResult.observe(viewLifecycleOwner, CallbackDispatcher(this, 0))
        rtListingViewModel.categoryLiveData.observe(viewLifecycleOwner, SwitchObserver(this, 1))
        rtListingViewModel.mutableActionResult.observe(viewLifecycleOwner, ResultObserver(this, 2))
        rtListingViewModel.getPromoRTData()
        // The category-order load runs in a scope obtained for the view model through AppHelper,
        // not in the view's own scope.
        AppHelper.getViewModelScope(rtListingViewModel).launch {
            rtListingViewModel.getRtCatOrderDataCoroutine(this)
        }

        // Nested scrolling is turned off on the category list, leaving scroll handling to its
        // parent.
        binding?.rtCategoryListing?.isNestedScrollingEnabled = false
        binding?.rtCategoryListing?.adapter = categoryRtAdapter
        binding?.layoutStickyHome?.secondTab?.setOnClickListener(ClickActionDispatcher(this, 8))
        binding?.layoutStickyHome?.firstTab?.setOnClickListener(c_2(this, 9))

        binding?.rvCarousal?.adapter = promoRtAdapter
        binding?.rvCarousal?.registerOnPageChangeCallback(pageChangeListener)
        // Advance the carousel every 3 seconds, wrapping to the first page after the last
        viewLifecycleOwner.lifecycleScope.launch {
            // whenStarted suspends the loop while the view is below STARTED, so the timer pauses
            // in the background. With 4 items the pages go 0, 1, 2, 3, then back to 0.
            viewLifecycleOwner.lifecycle.whenStarted {
                while (true) {
                    binding?.rvCarousal?.let {
                        it.currentItem = if (it.currentItem == roundTableItems.size - 1) 0 else it.currentItem + 1
                    }
                    // The first advance happens at once on start, before the first delay.
                    delay(3000)
                }
            }
        }

        binding?.nsvRtListing?.setOnScrollChangeListener(RtScrollListener(this))
    }

    /**
     * Reloads the listing from its first page, as after a round table was joined: the rows shown
     * so far are dropped before the category order is fetched again.
     */
    fun onRefresh() {
        sectionList.clear()
        // categoryRtAdapter must already be set by onViewCreated; calling this earlier throws
        // because the lateinit is still unset.
        categoryRtAdapter.items.clear()
        categoryRtAdapter.notifyDataSetChanged()
        AppHelper.getViewModelScope(rtListingViewModel).launch {
            rtListingViewModel.getRtCatOrderDataCoroutine(this)
        }
    }

    /**
     * Returns the same list instance, not a copy, so callers that change it change the carousel's
     * data.
     */
    fun getRoundTableItems(): ArrayList<RoundTableData> {
        return roundTableItems
    }

}

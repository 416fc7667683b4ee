/*
 * Screen that lists organizations with infinite scrolling. onCreate sets the layout, starts
 * observing formLookupResult, fetches the first page, and attaches the adapter and a pagination
 * listener. Each page is requested from the view model in its scope on the IO dispatcher, with the
 * adapter's current item count as the offset. The listener's gate reads isLoadingMore and
 * canLoadMore, so whatever receives a page must update these flags for further pages to load.
 */
package com.jalrivan.app.useronboarding.customsignup.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.OrgInfoDetailsBinding
import app.core.BaseActivity
import androidx.lifecycle.viewModelScope
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.LiveDataObserver
import com.jalrivan.app.roundtable.view.fragment.ClickRouter
import com.jalrivan.app.useronboarding.customsignup.CustomSignUpViewModel
import com.jalrivan.app.useronboarding.customsignup.OrgDetailsAdapter
import com.jalrivan.app.useronboarding.customsignup.OrgDetailsForRegCoroutine
import com.jalrivan.app.utils.InfiniteScrollUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.view.View
import androidx.viewbinding.ViewBindings

class OrganizationInfoDetails : BaseActivity() {

    /**
     * Set true when a page request starts; the pagination gate stays closed until it is false
     * again.
     */
    var isLoadingMore: Boolean = false
    /**
     * Starts false, so no scroll-driven load happens until it is set true.
     */
    var canLoadMore: Boolean = false
    /**
     * Becomes true once a scroll-driven page request has started.
     */
    var hasFetched: Boolean = false
    /**
     * Number of organizations asked for in each request.
     */
    val pageSize: Int = 10

    val viewModel: CustomSignUpViewModel by viewModels()

    val adapter: OrgDetailsAdapter by lazy {
        OrgDetailsAdapter(OrganizationItemClickAdapter(this))
    }
    val binding: OrgInfoDetailsBinding by lazy {
        // Inflated with no parent; setContentView in onCreate is the first access, so a missing
        // view throws there.
        val view = LayoutInflater.from(this)
            .inflate(R.layout.activity_org_info_details, null, false)
        // id of the first child view that could not be found
        var missingId = R.id.btnExploreJalriVan
        val exploreButton = ViewBindings.findChildViewById<View>(view, R.id.btnExploreJalriVan) as Button?
        if (exploreButton != null) {
            missingId = R.id.rvOrgList
            val orgList = ViewBindings.findChildViewById<View>(view, R.id.rvOrgList) as RecyclerView?
            if (orgList != null) {
                missingId = R.id.tvJalriVanLogo
                // The logo is only checked for presence; it is not kept in the binding.
                if ((ViewBindings.findChildViewById<View>(view, R.id.tvJalriVanLogo) as ImageView?) != null) {
                    missingId = R.id.tvYouArePartOfThisOrg
                    val partOfOrgText = ViewBindings.findChildViewById<View>(view, R.id.tvYouArePartOfThisOrg) as TextView?
                    if (partOfOrgText != null) {
                        missingId = R.id.tvYouCanNowExplore
                        val canExploreText = ViewBindings.findChildViewById<View>(view, R.id.tvYouCanNowExplore) as TextView?
                        if (canExploreText != null) {
                            return@lazy OrgInfoDetailsBinding(
                                view as ConstraintLayout,
                                exploreButton,
                                orgList,
                                partOfOrgText,
                                canExploreText
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.formLookupResult.observe(this, LiveDataObserver(this, 16))
        // Read on the main thread before launching, so the IO coroutine gets a fixed offset
        // instead of touching the adapter.
        val itemCount = adapter.itemCount
        // Runs in viewModelScope, so the request is cancelled when the view model is cleared, not
        // when the activity is recreated.
        viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.formLookupErrorHandler) {
            viewModel.OrgDetailsForRegCoroutine(pageSize, itemCount)
        }
        binding.rvOrgList.adapter = adapter
        InfiniteScrollUtils.attachPaginationListener(binding.rvOrgList,
            {
                // load the next page only when no request is running and more items exist
                !isLoadingMore
                        &&
                        canLoadMore
            },
            {
                isLoadingMore = true
                hasFetched = true
                // The offset for the next page is the current item count, e.g. 10 after one full
                // page of 10.
                val nextOffset = adapter.itemCount
                viewModel.viewModelScope.launch(Dispatchers.IO + viewModel.formLookupErrorHandler) {
                    viewModel.OrgDetailsForRegCoroutine(pageSize, nextOffset)
                }

            }
        )
        binding.btnExploreJalriVan.setOnClickListener(ClickRouter(this, 16))
    }
}

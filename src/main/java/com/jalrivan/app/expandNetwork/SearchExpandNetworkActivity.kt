package com.jalrivan.app.expandNetwork

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.v_2
import binding.CameraState
import app.binding.MainScreenBinding
import core.BaseActivity
import app.dispatch2.AnalyticsTracker
import app.util3.Analytics
import lookup.ViewLookup
import app.util.CommonUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jalrivan.app.R
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.snippet.SnippetActivity

/**
 * Search screen with People, Post and RoundTable tabs. The starting tab and query come from the
 * "IS_POST", "HASH_TAG_VALUE" and "name_k3" extras, or from the "active_tab" and "search_term"
 * query parameters of the intent data.
 */
class SearchExpandNetworkActivity : BaseActivity() {

    /**
     * Inflated on the first read of binding. A missing view ID throws NullPointerException naming
     * the resource, so a layout change fails when the screen opens rather than later.
     */
    private val bindingLazy: Lazy<CameraState> = lazy {
        val view = layoutInflater.inflate(R.layout.activity_search_expand_network, null, false)
        val fragmentContainer = ViewLookup.findChild(R.id.fragment_container, view) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container))
        val searchToolbar = ViewLookup.findChild(R.id.search_toolbar, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.search_toolbar))
        val appBarLayout = ViewLookup.findChild(R.id.appbar_gallery, searchToolbar) as AppBarLayout?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.appbar_gallery))
        val imageView = ViewLookup.findChild(R.id.back, searchToolbar) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.back))
        val imageView1 = ViewLookup.findChild(R.id.btn_save_details, searchToolbar) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.btn_save_details))
        val coordinatorLayout: CoordinatorLayout = searchToolbar as CoordinatorLayout
        val imageView2 = ViewLookup.findChild(R.id.img_search, searchToolbar) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.img_search))
        val linearLayout1 = ViewLookup.findChild(R.id.lin_search, searchToolbar) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.lin_search))
        val toolbar = ViewLookup.findChild(R.id.toolbar, searchToolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.toolbar))
        val textView = ViewLookup.findChild(R.id.toolbar_title, searchToolbar) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.toolbar_title))
        val editText = ViewLookup.findChild(R.id.txt_search, searchToolbar) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.txt_search))
        // coordinatorLayout fills both the first and the fifth argument.
        val toolbarBinding = MainScreenBinding(coordinatorLayout, appBarLayout, imageView, imageView1, coordinatorLayout, imageView2, linearLayout1, toolbar, textView, editText)
        val tabLayout = ViewLookup.findChild(R.id.tab_layout, view) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tab_layout))
        // The layout's root must stay a LinearLayout or this cast throws.
        CameraState(view as LinearLayout, fragmentContainer, toolbarBinding, tabLayout)
    }

    val binding: CameraState
        get() = bindingLazy.value

    var isPost = false
    /**
     * Sets the "Component" field of the search analytics event. "People" gives "User", "Post"
     * gives "Post", and any other value gives "RoundTable".
     */
    var searchType = "People"
    var hashTag = ""
    var screenName: String = ""
    var searchTerm: String = ""
    fun showFragment(fragment: Fragment) {
        val fragmentManager = this.supportFragmentManager
        val fragmentTransaction = AnalyticsTracker.newTransaction(fragmentManager, fragmentManager)
        fragmentTransaction.f(fragment, binding.fragmentContainer.id)
        fragmentTransaction.i()
    }

    /**
     * The default back handling runs before any redirect. "Townhall" only finishes. A post search
     * from "Snip-it" opens SnippetActivity. Any other post search opens ScrollsActivity with the
     * screen name passed back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        when (screenName) {
            "Townhall" -> {
                finish()
                return
            }
        }
        if (isPost) {
            if (screenName == "Snip-it") {
                startActivity(Intent(this, SnippetActivity::class.java))
                return
            }
            val screenName = screenName
            val intent = Intent(this, ScrollsActivity::class.java)
            intent.putExtra("share1", false)
            intent.putExtra("name_k3", screenName)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        isPost = intent.getBooleanExtra("IS_POST", false)
        hashTag = intent.getStringExtra("HASH_TAG_VALUE") ?: ""
        screenName = intent.getStringExtra("name_k3") ?: ""
        Analytics.logEvent("Search_People", "Search_People")
        val searchView: EditText = binding.searchToolbar.searchInput
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            // Text starting with '@' or '#' needs a trimmed length over 3, and other text needs at
            // least 3. Shorter input passes "" instead. For example, "#ab" and "ab" both give "",
            // while "#abc" and "abc" pass through. The check uses the trimmed length but the
            // untrimmed text is passed, so "abc " passes with its space. A leading space sends
            // "@abc" to the plain-text branch.
            override fun afterTextChanged(editable: Editable?) {
                var valueToStore = ""
                // Null or empty text neither reaches searchQueryStore nor logs analytics.
                if (editable != null && editable.length != 0) {
                    if (editable[0] == '@' || editable[0] == '#') {
                        if (editable.trim().length > 3) {
                            valueToStore = editable.toString()
                        }
                            searchQueryStore.l(valueToStore)

                    } else {
                        if (editable.trim().length >= 3) {
                            valueToStore = editable.toString()
                        }
                        searchQueryStore.l(valueToStore)
                    }
                    // Logged on every change of non-empty text with the full untrimmed text,
                    // including input under the length minimum.
                    Analytics.trackEvent(
                        CommonUtils.newStringMap(
                            "Search Text", editable.toString(), "Component", if (searchType == "People") "User" else if (searchType == "Post") "Post" else "RoundTable"
                        ), "Search", this@SearchExpandNetworkActivity
                    )
                }
            }
        })
        // Routes through onBackPressed so the screen-name redirects apply.
        binding.searchToolbar.leftIcon.setOnClickListener { onBackPressed() }
        binding.tabLayout.a(tabListener)
        if (isPost) {
            searchType = "Post"
            // setText runs afterTextChanged synchronously, so searchQueryStore.l has received the
            // hashtag before searchQueryStore.d() is read below.
            binding.searchToolbar.searchInput.setText(hashTag.trim())
            binding.tabLayout.h(1)?.a()
            showFragment(HomeNewFragment.newInstance("HASH_TOP", searchQueryStore.d()))
        } else {
            showFragment(SearchPeopleFragment())
        }

        // Extract search term and active tab from intent data if present
        if (intent.data != null) {
            val activeTab = intent.data?.getQueryParameter("active_tab")
            val tabName = if (activeTab == "posts") "Post" else if (activeTab == "roundtable") "RoundTable(s)" else "People"
            searchTerm = intent.data?.getQueryParameter("search_term") ?: ""
            if (searchTerm.length > 0) {
                binding.searchToolbar.searchInput.setText(searchTerm)
                if (tabName == "Post") {
                    binding.tabLayout.h(1)?.a()
                    showFragment(HomeNewFragment.newInstance("HASH_TOP", searchTerm))
                } else if (tabName == "People") {
                    binding.tabLayout.h(0)?.a()
                    showFragment(SearchPeopleFragment())
                } else {
                    binding.tabLayout.h(2)?.a()
                    val hashTagValue = searchQueryStore.d()
                    val fragment = RtSearchFragment()
                    val bundle = Bundle()
                    bundle.putString("EXTRA_PATH", hashTagValue)
                    fragment.arguments = bundle
                    showFragment(fragment)
                }
            }
        }
    }

    /**
     * searchQueryStore lives in the companion object and outlives this activity, so it gets k("")
     * and j(this) on every destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        searchQueryStore.k("")
        searchQueryStore.j(this)
    }

    /**
     * Tabs are matched by their text against R.string.people and R.string.Posts. Any other tab,
     * including a null one, is treated as RoundTable(s). Each selection builds a new fragment, and
     * reselecting does nothing.
     */
    private val tabListener: TabLayout.d_2<TabLayout.g_2> =
        object : TabLayout.d_2<TabLayout.g_2> {
            override fun onTabSelected(tab: TabLayout.g_2?) {
                val cS = tab?.b
                if (cS == getString(R.string.people)) {
                    searchType = "People"
                    showFragment(SearchPeopleFragment())
                } else if (cS == getString(R.string.Posts)) {
                    searchType = "Post"
                    val hashTagValue = searchQueryStore.d()
                    showFragment(HomeNewFragment.newInstance("HASH_TOP", hashTagValue))

                } else {
                    searchType = "RoundTable(s)"
                    val hashTagValue = searchQueryStore.d()
                    val fragment = RtSearchFragment()
                    val bundle = Bundle()
                    bundle.putString("EXTRA_PATH", hashTagValue)
                    fragment.arguments = bundle
                    showFragment(fragment)
                }
            }

            override fun onTabReselected(tab: TabLayout.g_2?) {}
            override fun onTabUnselected(tab: TabLayout.g_2?) {}
        }

    /**
     * One store per process, created on first access and shared by every instance of this
     * activity.
     */
    companion object {
        val searchQueryStoreLazy: Lazy<v_2<String>> = lazy {
            v_2<String>()
        }

        val searchQueryStore: v_2<String>
            get() = searchQueryStoreLazy.value
    }
}

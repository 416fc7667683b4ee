/*
 * Hosts a search screen with a text field, a tab row and one fragment container, which shows
 * people, post or round-table results depending on the selected tab. Text typed into the field
 * passes a length filter and is stored in the process-wide searchQueryStore. The post and
 * round-table fragments are created with whatever value the store holds at that moment. Launch
 * extras and query parameters of the intent data URI preset the query and tab in onCreate, and the
 * back handler sends post searches on to other screens according to screenName.
 */
package com.jalrivan.app.expandNetwork

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import binding.CameraState
import app.binding.MainScreenBinding
import app.core.BaseActivity
import app.util3.Analytics
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jalrivan.app.R
import com.jalrivan.app.scrolls.activities.ScrollsActivity
import com.jalrivan.app.views.homenew.HomeNewFragment
import com.jalrivan.app.views.snippet.SnippetActivity

class SearchExpandNetworkActivity : BaseActivity() {

    /**
     * Builds the binding by hand: it inflates the layout, looks up each child by id and throws a
     * NullPointerException naming the resource of any missing view. This runs once, on the first
     * access to binding, which onCreate triggers through setContentView.
     */
    private val bindingLazy: Lazy<CameraState> = lazy {
        val view = layoutInflater.inflate(R.layout.activity_search_expand_network, null, false)
        val fragmentContainer = ViewBindings.findChildViewById<View>(view, R.id.fragment_container) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container))
        val searchToolbar = ViewBindings.findChildViewById<View>(view, R.id.search_toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.search_toolbar))
        val appBarLayout = ViewBindings.findChildViewById<View>(searchToolbar, R.id.appbar_gallery) as AppBarLayout?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.appbar_gallery))
        val imageView = ViewBindings.findChildViewById<View>(searchToolbar, R.id.back) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.back))
        val imageView1 = ViewBindings.findChildViewById<View>(searchToolbar, R.id.btn_save_details) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.btn_save_details))
        val coordinatorLayout: CoordinatorLayout = searchToolbar as CoordinatorLayout
        val imageView2 = ViewBindings.findChildViewById<View>(searchToolbar, R.id.img_search) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.img_search))
        val linearLayout1 = ViewBindings.findChildViewById<View>(searchToolbar, R.id.lin_search) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.lin_search))
        val toolbar = ViewBindings.findChildViewById<View>(searchToolbar, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.toolbar))
        val textView = ViewBindings.findChildViewById<View>(searchToolbar, R.id.toolbar_title) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.toolbar_title))
        val editText = ViewBindings.findChildViewById<View>(searchToolbar, R.id.txt_search) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + searchToolbar.resources.getResourceName(R.id.txt_search))
        // The toolbar's CoordinatorLayout is passed twice, as the root and as the fifth argument;
        // the argument order decides which view each property of the binding returns.
        val toolbarBinding = MainScreenBinding(coordinatorLayout, appBarLayout, imageView, imageView1, coordinatorLayout, imageView2, linearLayout1, toolbar, textView, editText)
        val tabLayout = ViewBindings.findChildViewById<View>(view, R.id.tab_layout) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tab_layout))
        CameraState(view as LinearLayout, fragmentContainer, toolbarBinding, tabLayout)
    }

    val binding: CameraState
        get() = bindingLazy.value

    /**
     * Read from the IS_POST extra. When true, the screen opens on the post tab with the hashtag,
     * and going back starts a post screen.
     */
    var isPost = false
    /**
     * Only feeds the Component value of the search analytics event: People maps to User, Post to
     * Post and anything else to RoundTable.
     */
    var searchType = "People"
    var hashTag = ""
    var screenName: String = ""
    var searchTerm: String = ""
    /**
     * Each call replaces the container's content with a commit that runs later and in order. So
     * when onCreate calls it more than once, the last fragment passed is the one that stays on
     * screen.
     */
    fun showFragment(fragment: Fragment) {
        val fragmentManager = this.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(binding.fragmentContainer.id, fragment)
        fragmentTransaction.commit()
    }

    /**
     * The default back handling runs first, and the redirects below happen after it rather than in
     * its place. Townhall only finishes. With isPost, Snip-it opens SnippetActivity and any other
     * name opens ScrollsActivity with that name as name_k3. Without isPost, nothing more happens.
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
        // The search field is the EditText the toolbar binding keeps in its viewpagerMain slot.
        val searchView: EditText = binding.searchToolbar.viewpagerMain as EditText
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

            override fun afterTextChanged(editable: Editable?) {
                var valueToStore = ""
                // An empty field stores nothing and sends no analytics event, so the store keeps
                // its previous value.
                if (editable != null && editable.length != 0) {
                    // Text starting with @ or # needs more than three trimmed characters, other
                    // text at least three, and text that passes is stored untrimmed. For example,
                    // #abc and abc are stored as typed, while #ab and ab store an empty string.
                    if (editable[0] == '@' || editable[0] == '#') {
                        if (editable.trim().length > 3) {
                            valueToStore = editable.toString()
                        }
                            // LiveData.setValue must run on the main thread, which is where the
                            // text watcher is called.
                            searchQueryStore.setValue(valueToStore)

                    } else {
                        if (editable.trim().length >= 3) {
                            valueToStore = editable.toString()
                        }
                        searchQueryStore.setValue(valueToStore)
                    }
                    Analytics.trackEvent(
                        mapOf(
                            "Search Text" to editable.toString(), "Component" to if (searchType == "People") "User" else if (searchType == "Post") "Post" else "RoundTable"
                        ), "Search", this@SearchExpandNetworkActivity
                    )
                }
            }
        })
        // Routes through onBackPressed so the screen-name redirects apply.
        // The back arrow is the first image view of the toolbar binding (its swipeLayout slot).
        binding.searchToolbar.swipeLayout.setOnClickListener { onBackPressed() }
        // The listener is registered before the preset tabs are selected below. Selecting a tab
        // that is not already current therefore runs onTabSelected, which queues its own fragment
        // before the explicit showFragment call queues the one that stays.
        binding.tabLayout.addOnTabSelectedListener(tabListener)
        if (isPost) {
            searchType = "Post"
            // setText runs afterTextChanged synchronously, so searchQueryStore.l has received the
            // hashtag before searchQueryStore.value is read below.
            (binding.searchToolbar.viewpagerMain as EditText).setText(hashTag.trim())
            binding.tabLayout.getTabAt(1)?.select()
            // A hashtag that fails the length rule leaves an empty string here, so #ab passes an
            // empty string. An empty hashtag leaves the store's previous value, which is null on
            // the first use in a process.
            showFragment(HomeNewFragment.newInstance("HASH_TOP", searchQueryStore.value))
        } else {
            showFragment(SearchPeopleFragment())
        }

        // Extract search term and active tab from intent data if present
        if (intent.data != null) {
            val activeTab = intent.data?.getQueryParameter("active_tab")
            // A missing or unknown active_tab falls back to People.
            val tabName = if (activeTab == "posts") "Post" else if (activeTab == "roundtable") "RoundTable(s)" else "People"
            searchTerm = intent.data?.getQueryParameter("search_term") ?: ""
            // Without a search_term, nothing in this block changes the screen, even when
            // active_tab is set.
            if (searchTerm.length > 0) {
                (binding.searchToolbar.viewpagerMain as EditText).setText(searchTerm)
                if (tabName == "Post") {
                    binding.tabLayout.getTabAt(1)?.select()
                    // The post fragment gets the raw searchTerm, while the round-table branch
                    // reads the filtered store value. For search_term ab, posts search for ab but
                    // round tables get an empty string.
                    showFragment(HomeNewFragment.newInstance("HASH_TOP", searchTerm))
                } else if (tabName == "People") {
                    binding.tabLayout.getTabAt(0)?.select()
                    showFragment(SearchPeopleFragment())
                } else {
                    binding.tabLayout.getTabAt(2)?.select()
                    val hashTagValue = searchQueryStore.value
                    val fragment = RtSearchFragment()
                    val bundle = Bundle()
                    bundle.putString("EXTRA_PATH", hashTagValue)
                    fragment.arguments = bundle
                    showFragment(fragment)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The store lives in the companion object and outlives this activity, so clearing it here
        // keeps the next search screen from starting with the old query.
        searchQueryStore.setValue("")
        searchQueryStore.removeObservers(this)
    }

    /**
     * Picks the fragment by comparing the tab text with the people and Posts string resources; a
     * null tab or any other text falls into the round-table branch. Each selection builds a new
     * fragment.
     */
    private val tabListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val cS = tab?.text
                if (cS == getString(R.string.people)) {
                    searchType = "People"
                    showFragment(SearchPeopleFragment())
                } else if (cS == getString(R.string.Posts)) {
                    searchType = "Post"
                    val hashTagValue = searchQueryStore.value
                    showFragment(HomeNewFragment.newInstance("HASH_TOP", hashTagValue))

                } else {
                    searchType = "RoundTable(s)"
                    val hashTagValue = searchQueryStore.value
                    val fragment = RtSearchFragment()
                    val bundle = Bundle()
                    bundle.putString("EXTRA_PATH", hashTagValue)
                    fragment.arguments = bundle
                    showFragment(fragment)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        }

    companion object {
        /**
         * One MutableLiveData for the whole process, created on first access; it starts with no
         * value, so value reads as null until something is stored.
         */
        val searchQueryStoreLazy: Lazy<MutableLiveData<String>> = lazy {
            MutableLiveData<String>()
        }

        val searchQueryStore: MutableLiveData<String>
            get() = searchQueryStoreLazy.value
    }
}

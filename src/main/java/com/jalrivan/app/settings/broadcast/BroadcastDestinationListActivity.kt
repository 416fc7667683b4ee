/*
 * Shows linked social accounts in a list and lets one be removed or another added. onCreate
 * observes settingsViewModel.linkedSocialAccounts and deleteTokenResult, attaches a
 * BroadcastDestinationAdapter whose events go to DestinationListEventHandler, and then asks the
 * ViewModel to fetch the list. A removal stores the tapped position in requestPosition before the
 * ViewModel call. The add button opens BroadcastAddDestinationActivity for a result that
 * TaggedDispatcher receives.
 */
package com.jalrivan.app.settings.broadcast

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.fragment.DispatchingObserver
import com.jalrivan.app.settings.viewmodel.SettingsViewModel

import app.core.BaseActivity
import app.binding.BroadcastDestinationBindingBase
import broadcast.destination.BroadcastDestinationAdapter
import app.dispatch2.SwitchObserver
import app.dispatch2.TaggedDispatcher
import app.util3.AppHelper
import app.social.model.LinkedSocialAccount

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BroadcastDestinationListActivity : BaseActivity(), View.OnClickListener {

companion object{
    const val DEFAULT_CODE = 0
}

/**
 * Starts false and is passed as the "isYouTubeLinked" extra each time the add screen opens.
 */
var isYouTubeLinked = false
lateinit var binding : BroadcastDestinationBindingBase
// Variables
var items = ArrayList<LinkedSocialAccount>()
val viewCache: MutableMap<Int, View> = LinkedHashMap()

/**
 * Registered during construction, because the Activity Result API requires registration before the
 * activity starts. The add screen's result arrives at TaggedDispatcher.
 */
val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
    TaggedDispatcher(this,15))

val signInOptions by lazy(DestinationListSignInOptions)

val signInClient: GoogleSignInClient by lazy {
    GoogleSignIn.getClient(this, signInOptions)
}

//ViewModel
    lateinit var settingsViewModel : SettingsViewModel
/**
 * Created in onCreate after settingsViewModel is set, so the handler's calls into the ViewModel
 * find it initialized.
 */
lateinit var destinationListAdapter: BroadcastDestinationAdapter

/**
 * Holds the adapter position of the last removal request. Each request overwrites it, so with two
 * removals pending only the later position remains.
 */
var requestPosition : Int = 0

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnAddDestination -> {
                val intent = Intent(this, BroadcastAddDestinationActivity::class.java)
                intent.putExtra("isYouTubeLinked", isYouTubeLinked)
                signInLauncher.launch(intent)
            }
        }
    }

    /**
     * Every onCreate requests the list again, including after a configuration change, because the
     * fetch call is unconditional even though the ViewModel is kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@BroadcastDestinationListActivity, R.layout.activity_broadcast_destination)
        AppHelper.configureWindow(this, false)
        setSupportActionBar(findCachedViewById(R.id.toolbar) as Toolbar)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_backarrow)
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)

        (findCachedViewById(R.id.toolbar_title) as TextView).text = getString(R.string.broadcast)

        (findCachedViewById(R.id.toolbar) as Toolbar).setNavigationOnClickListener { finish() }

        //ViewModel
        settingsViewModel = ViewModelProvider(this)[SettingsViewModel::class.java] // makes it lifecycle aware

        // Observe the result
        // SwitchObserver 12 shows the fetched list; DispatchingObserver 10 drops the removed row.
        settingsViewModel.linkedSocialAccounts.observe(this, SwitchObserver(this,12))
        settingsViewModel.deleteTokenResult.observe(this, DispatchingObserver(this,10))

        // Initialize the adapter
        destinationListAdapter = BroadcastDestinationAdapter(DestinationListEventHandler(this))
        // The nullable cast tolerates a missing view and leaves the adapter unattached, but it
        // still throws if the id belongs to a view of another type.
        val recyclerView = findCachedViewById(R.id.rvBroadCastDestination) as RecyclerView?
        if (recyclerView != null) {
            recyclerView.adapter = destinationListAdapter
        }

        // Fetch destination List
        // Runs in viewModelScope. The fetch is cancelled when the ViewModel is cleared, not when
        // the activity is recreated.
        settingsViewModel.fetchLinkedSocialAccount()

        binding.addDestinationButton.setOnClickListener(this)

    }

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


}

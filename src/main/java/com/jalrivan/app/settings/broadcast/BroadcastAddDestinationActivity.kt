/*
 * Shows a toolbar and a YouTube button. Tapping the button starts Google sign-in, unless the
 * caller passed isYouTubeLinked as true, in which case a toast appears instead. The sign-in result
 * goes to CallbackAdapter2 through a launcher registered while the activity is constructed.
 * settingsViewModel.sendTokenResult is observed through ObserverDispatcher from onCreate until
 * onDestroy removes this owner's observers.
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

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.jalrivan.app.R
import com.jalrivan.app.allhomevideos.dialog.ObserverDispatcher
import com.jalrivan.app.settings.viewmodel.SettingsViewModel

import app.core.BaseActivity
import app.binding.ConnectAccountsBindingBase
import app.clicks.ClickDispatcher
import app.dispatch2.CallbackAdapter2
import com.jalrivan.app.utils.ToastUtils

class BroadcastAddDestinationActivity : BaseActivity(), View.OnClickListener {

    /**
     * The options and the client are built on first access, which in this code happens on the
     * first tap of the button, after onCreate.
     */
    val signInOptions by lazy(AddDestinationSignInOptions)

    val signInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(this, signInOptions)
    }

    // Variables
    var isYouTubeLinked = false
    lateinit var binding : ConnectAccountsBindingBase
    lateinit var settingsViewModel: SettingsViewModel

    // Register ActivityResultLauncher for handling sign-in result
    val signInLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackAdapter2(this,25)::onActivityResult)

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * binding.btnYouTube is wired to this listener, so that button's id must be R.id.btnYouTube
     * or taps do nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btnYouTube -> {
                // isYouTubeLinked is read from the intent once in onCreate, and it defaults to
                // false when the intent or the extra is missing.
                if (isYouTubeLinked){
                    ToastUtils.show(this,getString(R.string.already_added))
                }
                else{
                    val signInIntent = signInClient.signInIntent
                    signInLauncher.launch(signInIntent)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@BroadcastAddDestinationActivity, R.layout.activity_broadcast_add_destination)
        // If the toolbar id is missing, this cast of null to Toolbar throws, so the layout must
        // contain R.id.toolbar and R.id.toolbar_title.
        setSupportActionBar(findCachedViewById(R.id.toolbar) as Toolbar)
        val actionBar = supportActionBar
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_backarrow)
        // This is non-null because setSupportActionBar has just installed the toolbar.
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)

        (findCachedViewById(R.id.toolbar_title) as TextView).text = getString(R.string.broadcast)

        (findCachedViewById(R.id.toolbar) as Toolbar).setNavigationOnClickListener(ClickDispatcher(this,1))

        // Get isYouTubeLinked value
        isYouTubeLinked = intent?.getBooleanExtra("isYouTubeLinked",false)?:false

        //ViewModel
        settingsViewModel = ViewModelProvider(this)[SettingsViewModel::class.java] // makes it lifecycle aware

        // Observe the result
        settingsViewModel.sendTokenResult.observe(this, ObserverDispatcher(this,11))

        binding.btnYouTube.setOnClickListener(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        settingsViewModel.sendTokenResult.removeObservers(this)
    }

    /**
     * Only non-null lookups are cached, so a missing id is looked up again on each call.
     */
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

    companion object {
        const val DEFAULT_CODE = 0
    }
}

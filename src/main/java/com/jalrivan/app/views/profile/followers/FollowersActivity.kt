/*
 * Hosts the followers screen for a profile. onCreate inflates the layout and calls init. init
 * reads a parcelable "data" extra and a "USER_NAME" extra from the launching intent, sets up the
 * toolbar title and up arrow, and adds a FollowersFragment to frml_container with both values as
 * arguments. The fragment is added only when the extra is present and the container is still
 * empty. Both the up arrow and back finish the activity.
 */
package com.jalrivan.app.views.profile.followers

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.jalrivan.app.R
import com.jalrivan.app.api.TrendItem
import app.core.BaseActivity
import app.follow.FollowersFragment
import log.Logger

/**
 * Keeps the intent extras in fields so init can copy them into the fragment's argument bundle.
 */
class FollowersActivity : BaseActivity() {
    var userName: String? = null
    var userModel: TrendItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_following_new)
        init()
        Logger.debug("onCreate")
    }

    fun init() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val tvTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        userModel = this.intent.getParcelableExtra("data")
        userName = this.intent.getStringExtra("USER_NAME")
        tvTitle.text = getString(R.string.followers)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        // setSupportActionBar has just run, so the action bar exists here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = ""
        applyStatusBarColor(this)
        // After recreation the fragment manager restores the earlier fragment into frml_container,
        // so the by-id check stops a second copy being stacked on it. Without a "data" extra the
        // container is left empty.
        if (userModel != null && supportFragmentManager.findFragmentById(R.id.frml_container) == null) {
            val firstFragment: Fragment = FollowersFragment()
            val arguments = Bundle()
            arguments.putParcelable("USER_MODEL", userModel)
            arguments.putString("USER_NAME", userName)
            firstFragment.arguments = arguments
            val fl = supportFragmentManager
            fl.beginTransaction().add(R.id.frml_container, firstFragment, "time").commit()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        // Treats the toolbar's up arrow as a plain close, not navigation to a parent screen.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

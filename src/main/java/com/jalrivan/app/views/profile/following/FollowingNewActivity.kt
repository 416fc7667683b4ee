/*
 * Hosts the "following" list screen for a profile, and works like the followers screen. init reads
 * the "data" parcelable and "USER_NAME" extras, sets up the toolbar with an up arrow, and adds a
 * FollowingFragment to frml_container with both values as arguments. The fragment is added only
 * when the extra exists and no fragment tagged "time" is present yet. The up arrow and back both
 * finish the activity.
 */
package com.jalrivan.app.views.profile.following

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.jalrivan.app.R
import com.jalrivan.app.api.TrendItem
import com.jalrivan.app.api.login.UserAccount
import app.core.BaseActivity
import app.following.FollowingFragment

class FollowingNewActivity : BaseActivity() {
    init {
        UserAccount()
    }

    var userName: String? = null
    var userModel: TrendItem? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_following_new)
        init()
    }

    fun init() {
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        val tvTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        userModel = this.intent.getParcelableExtra("data")
        userName = this.intent.getStringExtra("USER_NAME")
        tvTitle.text = getString(R.string.following)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = ""
        applyStatusBarColor(this)
        // The lookup uses the same "time" tag as the add below. A fragment restored after
        // recreation is therefore found and not added twice.
        if (userModel != null && supportFragmentManager.findFragmentByTag("time") == null) {
            val firstFragment: Fragment = FollowingFragment()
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
        // The up arrow closes the screen, the same as back.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Hosts a ProfileFragment for the username carried in the launching intent. onCreate sets the
 * layout, status bar and toolbar, then, when a username extra is present, passes the username and
 * a tab index to a new fragment in its arguments and adds it to crdl_main. The intent builders in
 * ProfileIntents add FLAG_ACTIVITY_NEW_TASK, which lets a non-activity context start this screen.
 * The companion object exposes static shortcuts to those builders and a shared feed position.
 */
package com.jalrivan.app.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.core.BaseActivity
import com.jalrivan.app.R
import com.jalrivan.app.views.profile.ProfileFragment
import log.Logger

class ProfileActivity : BaseActivity() {

    /**
     * Any exception thrown by the default back handling is printed and swallowed instead of
     * crashing the screen.
     */
    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activityprofile_temp_new)

        applyStatusBarColor(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar1)
        setSupportActionBar(toolbar)
        // setSupportActionBar was just called, so the action bar is non-null here.
        supportActionBar!!.show()
        // The toolbar's navigation icon closes the screen directly.
        toolbar.setNavigationOnClickListener { finish() }

        try{

            // hasExtra is true even when the extra was put with a null username, so the fragment
            // can receive a null param6.
            if (intent.hasExtra("username")) {
                // Stays at 0 unless tabType was supplied, as createIntentWithTab does.
                var type = DEFAULT_TAB
                if (intent.hasExtra("tabType")) {
                    type = intent.getIntExtra("tabType", DEFAULT_TAB)
                }
                val username = intent.getStringExtra("username")
                val mFragmentManager = supportFragmentManager
                val mFragmentTransaction = mFragmentManager.beginTransaction()
                val mFragment = ProfileFragment()
                val mBundle = Bundle()
                mBundle.putString("param3", "PROFILE")
                mBundle.putString("param6", username)
                mBundle.putInt("param7", type)
                mFragment.arguments = mBundle
                // The fragment is added without a tag, and commit only schedules the transaction,
                // so the fragment attaches after onCreate returns.
                mFragmentTransaction.add(R.id.crdl_main, mFragment, null)
                mFragmentTransaction.commit()
            }
            // every path ends in the catch block below
            throw NullPointerException()
        }

        catch (ex : Exception)
        {
            Logger.info(": ")
        }
    }

    object ProfileIntents {
        @JvmStatic
        fun createIntent(context: Context, username: String?): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            // Required to start an activity from a context that is not itself an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("username", username)
            return intent
        }

        @JvmStatic
        fun createIntentWithTab(context: Context, username: String?, tab: Int): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("username", username)
            intent.putExtra("tabType", tab)
            return intent
        }
    }

    companion object {
        const val DEFAULT_TAB = 0

        /** Feed position to refresh when returning from a profile; -1 when none. */
        @JvmField
        var updateRecentPosition = -1

        /**
         * requireNotNull turns a null context into an IllegalArgumentException before any intent
         * is built.
         */
        @JvmStatic
        fun createIntent(context: Context?, username: String?): Intent =
            ProfileIntents.createIntent(requireNotNull(context), username)

        /** The profile of [username] opened on [tab]. */
        @JvmStatic
        fun newIntent(context: Context, username: String?, tab: Int): Intent =
            ProfileIntents.createIntentWithTab(context, username, tab)
    }
}

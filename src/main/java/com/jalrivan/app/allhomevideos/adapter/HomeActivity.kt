package com.jalrivan.app.allhomevideos.adapter

import androidx.fragment.app.Fragment
import com.jalrivan.app.dashboard.DashboardActivity

/** The home screen the sections list runs in. */
typealias HomeActivity = DashboardActivity

/** Shows [fragment] over the home screen's pages under [tag], on the back stack when asked. */
fun DashboardActivity.loadFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
    val transaction = supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, tag)
    if (addToBackStack) {
        transaction.addToBackStack(tag)
    }
    transaction.commit()
}

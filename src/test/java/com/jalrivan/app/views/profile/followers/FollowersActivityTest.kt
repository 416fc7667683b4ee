package com.jalrivan.app.views.profile.followers

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.follow.FollowPresenter
import app.follow.FollowersAdapter
import app.follow.FollowersCallback
import app.follow.FollowersFragment
import app.follow.UnfollowObserver
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse2
import com.jalrivan.app.api.TrendItem
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 139: followers list, and job 141: follow a user from it: the page reply fills the list, a follow click and its reply flip the row. */
@RunWith(RobolectricTestRunner::class)
class FollowersActivityTest {
    @Test
    fun followersPageFillsTheListAndAFollowFlipsTheRow() {
        val activity = openAnnsFollowers().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("time") as FollowersFragment

        FollowersCallback(fragment, 0).onResult(200, """{"data":[{"_id":"1","name":"Cy","username":"cy","you_follow":false},
            {"_id":"2","name":"Di","username":"di","you_follow":true}]}""")
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recl_parent)
        list.measure(0, 0); list.layout(0, 0, 900, 1600)
        assertEquals(listOf("cy", "di"), fragment.adapter!!.items.map { it.username })

        val row = list.findViewHolderForAdapterPosition(0) as FollowersAdapter.FollowerViewHolder
        assertEquals(View.VISIBLE, row.binding.firstButton.visibility)
        row.binding.firstButton.performClick()
        UnfollowObserver(FollowPresenter(fragment), "follow").onNext(ApiResponse2<Any>())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, fragment.adapter!!.items[0].youFollow)
        assertEquals(true, PrefsHelper.getBoolean("REFRESHPROFILEPAGE", false))
    }

    /** Job 139: turning the phone keeps one followers list (a second one was stacked over the restored one). */
    @Test
    fun turningThePhoneKeepsOneList() {
        val controller = openAnnsFollowers()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is FollowersFragment })
    }

    /** Job 139: a page reply that arrives after the user left the followers screen is dropped. */
    @Test
    fun pageReplyAfterLeavingTheScreenIsDropped() {
        val controller = openAnnsFollowers()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = controller.get().supportFragmentManager.findFragmentByTag("time") as FollowersFragment
        controller.pause().stop().destroy()
        FollowersCallback(fragment, 0).onResult(200, """{"data":[]}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(fragment.activity)
    }

    /** Bob opens Ann's followers. */
    private fun openAnnsFollowers(): ActivityController<FollowersActivity> {
        PrefsHelper.putObject("KEY_USER_MODEL", UserAccount().apply { username = "bob" })
        val intent = Intent(RuntimeEnvironment.getApplication(), FollowersActivity::class.java)
            .putExtra("data", TrendItem().apply { username = "ann" }).putExtra("USER_NAME", "ann")
        return Robolectric.buildActivity(FollowersActivity::class.java, intent).setup()
    }
}

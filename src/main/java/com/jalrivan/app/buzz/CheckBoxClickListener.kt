/*
 * Routes a row click to one of five adapters, chosen by the action code and cast from the untyped
 * any argument. The stored position picks the item. The adapter passed must match the code, or the
 * cast throws ClassCastException. The branches mirror the checkbox state into a user's selected
 * flag, copy a caption, report a chosen app's package name, or pass a username to the
 * blocked-account or muted-account callback.
 */
package com.jalrivan.app.buzz

import android.view.View
import android.widget.CheckBox
import app.blockedaccount.BlockedAccountAdapter
import com.jalrivan.app.api.login.UserProfile
import com.jalrivan.app.mediadetail.SlidePagerAdapter
import com.jalrivan.app.utils.ToastUtils
import app.model3.MutedAccountAdapter
import app.scrolls.feed.ShareAppAdapter

class CheckBoxClickListener(private val position: Int, private val action: Int, private val any: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val adapter = any as MentionListAdapter;
                val checked = (view as CheckBox).isChecked
                val data2 = adapter.items
                val mentionUserActivity = adapter.listener
                // The checkbox's new state is copied to both the activity's circle_fillOthers
                // check and the row user's selected flag, so the two match after every click.
                if (checked) {
                    (mentionUserActivity as MentionUserActivity).circle_fillOthers.setChecked(true)
                    (data2[position] as UserProfile).selected = true
                } else {
                    (mentionUserActivity as MentionUserActivity).circle_fillOthers.setChecked(false)
                    (data2[position] as UserProfile).selected = false
                }
            }
            1 -> {
                val adapter = any as SlidePagerAdapter;
                val descText = adapter.items[position].caption
                ToastUtils.copyText(adapter.context, descText)
            }
            2 -> {
                val adapter = any as ShareAppAdapter
                val info = adapter.apps[position]
                val packageName = info.activityInfo.packageName
                adapter.listener?.onAppSelected(packageName)
            }
            3 -> {
                val adapter = any as BlockedAccountAdapter
                // A null username fires no callback; the muted-account branch below does the same.
                adapter.accounts[position].username?.let { adapter.listener.onItemClick(it) }
            }
            else -> {
                val adapter = any as MutedAccountAdapter
                adapter.items[position].username?.let { adapter.listener.onUnmuteClick(it) }
            }
        }
    }
}

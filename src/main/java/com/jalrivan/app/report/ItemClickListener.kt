/*
 * Routes a row click to the owning adapter, chosen by type. The adapter is cast to the class that
 * type expects, so a mismatched adapter throws ClassCastException.
 */
package com.jalrivan.app.report

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.follow.FollowersAdapter
import app.roundtable.ui.ModeratorListAdapter
import app.model.FollowUser

// type 0: report reasons, 1: moderator list, anything else: followers
class ItemClickListener(private val target: RecyclerView.Adapter<*>,
                        private val position: Int,
                        private val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        if (type==0){
            val instance: ReportReasonAdapter = target as ReportReasonAdapter
            instance.onItemClick.invoke(position)
        }else if (type==1){
            val instance: ModeratorListAdapter = target as ModeratorListAdapter
            instance.callback?.apply {
                // For moderators, passes the clicked row's fields (null text becomes empty) and
                // the whole list to the callback. It then drops the row and redraws, and with no
                // callback nothing changes.
                onSubmit(instance.models[position].name.orEmpty(),instance.models[position].username.orEmpty(),instance.models[position].bio.orEmpty(),
                instance.models,instance.models[position].user_type.toString())
                instance.models.removeAt(position)
                target.notifyDataSetChanged()
            }
        }else {
            val instance: FollowersAdapter = target as FollowersAdapter
            // Follower rows must hold FollowUser items, otherwise the cast fails.
            val user: FollowUser = instance.items[position] as FollowUser
            user.also {
                instance.listener.onUserClick(it)
            }
        }
    }
}

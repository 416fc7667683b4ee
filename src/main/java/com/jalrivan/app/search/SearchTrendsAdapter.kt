/*
 * Shows trend rows in a RecyclerView. Each entry in items is cast to SearchUser; its trend name is
 * shown with a leading "#", and its users are joined into one sentence of handles. The holder
 * binds its views with ButterKnife. A tap on the search layout reads the same items list at
 * adapterPosition, strips "#" from the trend name and stores it as the item's username. It then
 * opens a profile screen from the fragment held as the dispatcher's target. Callers fill items
 * directly, and nothing here notifies the adapter of changes.
 */
package com.jalrivan.app.search

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import app.callbacks2.CallbackDispatcher
import com.jalrivan.app.R
import com.jalrivan.app.api.TrendItem
import com.jalrivan.app.api.search.SearchUser
import com.jalrivan.app.expandNetwork.SearchPeopleFragment
import com.jalrivan.app.profile.ProfileActivity
import app.util.CommonUtils

class SearchTrendsAdapter(dispatcher: CallbackDispatcher) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface AdapterCallback

    /**
     * The same dispatcher object seen through AdapterCallback; onTrendsClick casts it back to
     * CallbackDispatcher to reach its target.
     */
    val callback: AdapterCallback = dispatcher

    /**
     * Typed as Any, but binding and clicking both cast each entry to SearchUser, so any other type
     * placed here throws ClassCastException once its row is bound or tapped.
     */
    val items = ArrayList<Any>()


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder: SearchViewHolder = viewHolder as SearchViewHolder

        val item: TrendItem = items[position] as SearchUser

        // A null trendName clears the text the recycled holder last showed.
        if (item.trendName != null) {
            holder.lblHandle.text = "#" + item.trendName
        } else {
            holder.lblHandle.text = ""
        }

        // Builds a list of handles, e.g. users ["a", "b"] gives "@a, @b are talking about this".
        // With no users the loop never runs, and lblCount stays cleared.
        holder.lblCount.text = ""
        // Starts as a space, but the first handle replaces it, so the space never reaches the
        // label.
        var countString = " "
        for (i in 0 until item.users.size) {
            if (i == 0) {
                countString = "@" + (item.users[i] as String)
            } else {
                countString += ", @" + (item.users[i] as String)
            }
            // Written on every pass, so the last pass leaves the full list on screen.
            holder.lblCount.text = "$countString are talking about this"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchViewHolder(
            CommonUtils.inflate(
                parent,
                R.layout.item_search_trends, parent, false
            )
        )
    }

    inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.lbl_handle)
        lateinit var lblHandle: TextView

        @BindView(R.id.count_post)
        lateinit var lblCount: TextView

        @BindView(R.id.layout_search)
        lateinit var layout_Search: RelativeLayout

        init {
            // Must run before lblHandle or lblCount are touched, since they are lateinit and throw
            // until ButterKnife assigns them.
            ButterKnife.bind(this, itemView)

            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Deliberately does nothing.
                }
            })
        }


        @OnClick(R.id.layout_search)
        @Optional
        fun onTrendsClick() {
            val searchDispatcherMain =
                callback as CallbackDispatcher
            // A tap can land while the row is being removed or rebound, when its position is
            // unknown and indexing items would fail.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val trendItem: SearchUser = items[adapterPosition] as SearchUser
            val searchFragment: SearchPeopleFragment =
                searchDispatcherMain.target as SearchPeopleFragment
            val trendName = trendItem.trendName
            // A null or empty trend name opens nothing.
            if (!trendName.isNullOrEmpty()) {
                // For example "#kotlin" becomes "kotlin". Every "#" is removed, not only the
                // leading one, and the item inside items is changed in place.
                trendItem.username = trendName
                    .replace("#", "")
                searchFragment.startActivity(
                    ProfileActivity.createIntent(
                        searchFragment.activity,
                        trendItem.username
                    )
                )
            }
        }
    }

}

/*
 * Handles popup menu choices for either a round table card or a poll item, picking the branch by
 * type. The adapter, data and holder arrive untyped and are cast inside each branch. Type 0
 * requires a RoundTableAdapter, a RoundTableModel and a RoundTableViewHolder. Any other type
 * requires a PollAdapter, a Post and a PollViewHolder, and a mismatch throws ClassCastException.
 */
package app.roundtable.ui

import android.content.Intent
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.category.RoundTableModel
import app.poll.PollAdapter
import app.report.model.PostType
import app.report.model.ReportContentModel
import app.utils.CommonUtils
import com.jalrivan.app.api.Post
import com.jalrivan.app.report.ReportPostActivity
import com.jalrivan.app.roundtable.JoinRequestRTActivity

class MenuItemClickListener(
    private val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val data: Any,
    private val holder: RecyclerView.ViewHolder,
    private val type: Int,
) :
    PopupMenu.OnMenuItemClickListener{

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(type){

            0   -> {
                val roundTableAdapter   = adapter   as RoundTableAdapter
                val roundTable          = data      as RoundTableModel
                val roundTableViewHolder= holder    as RoundTableAdapter.RoundTableViewHolder
                // Any item id not listed below, or a null item, goes to onOptionClick.
                when (item?.itemId) {

                    0 -> roundTableAdapter.onModerateClick(roundTable)

                    3 -> {

                        val intent = Intent(
                            roundTableViewHolder.itemView.context,
                            JoinRequestRTActivity::class.java
                        )

                        // The start date is reformatted to the dd MMM yy pattern and passed with
                        // the round table id to the join request screen.
                        intent.putExtra("R_ID", roundTable.id)
                        intent.putExtra("date", CommonUtils.formatIsoDate(roundTable.start, "dd MMM yy"))
                        roundTableViewHolder.itemView.context.startActivity(intent)
                    }

                    2 -> {
                        // Owner fields fall back to empty strings when the round table has no
                        // owner, so the report model never receives null.
                        roundTableViewHolder.itemView.context.startActivity(
                            ReportPostActivity.createIntent(
                                roundTableViewHolder.itemView.context,
                                ReportContentModel(roundTable.id, roundTable.owner?.id.orEmpty(), roundTable.owner?.name.orEmpty(), roundTable.owner?.username.orEmpty(), PostType.ROUNDTABLE)
                            )
                        )
                    }
                    else -> roundTableAdapter.onOptionClick(roundTable)
                }
            }

            else            -> {
                val pollAdapter     = adapter as PollAdapter
                val model           = data as Post
                val pollViewHolder  = holder as PollAdapter.PollViewHolder

                when(item?.itemId){
                    // Passes the holder's absolute position as read at click time, not when the
                    // menu was built.
                    0 -> pollAdapter.onPollActionListener(model, pollViewHolder.absoluteAdapterPosition)
                    else -> Unit
                }
            }
        }

        // Returns false for every choice, including the ones it acted on.
        return false
    }
}

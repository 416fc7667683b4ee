/*
 * Lists profile interest groups, each row showing a title and a flow layout of option tags built
 * by InterestTagAdapter. For the row being bound, onBindViewHolder rebuilds selectedNames and
 * selectedFlags from that group's options. InterestTagAdapter then reads the flags back through
 * this adapter to style each tag. Tag taps go to a TagClickListener given this adapter and the row
 * position, and the last row also shows an extra padding view.
 */
package app.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ViewInflater
import tags.TagClickListener
import com.jalrivan.app.R
import com.jalrivan.app.views.profile.ProfileEditActivity
import com.zhy.view.flowlayout.TagFlowLayout
import profiledata.HobbyDetail
import profiledata.InterestItem

class ProfileDetailAdapter(
    activity: ProfileEditActivity,
    allDetail: ArrayList<InterestItem>,
    selectListener: ProfileEditActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by all rows and replaced on each bind, so they hold the options of the most recently
     * bound row. Reading them before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var selectedNames: ArrayList<String>
    lateinit var selectedFlags: ArrayList<Boolean>

    val context: Context = activity
    var items: ArrayList<InterestItem> = allDetail
    val listener: ItemSelectListener

    init {
        ArrayList<String>()
        ArrayList<Boolean>()
        listener = selectListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProfileDetailViewHolder
        // Every item needs a non-null detail with a String title; otherwise the !! or the cast
        // throws.
        val title = items[position].detail!!.title as String
        viewHolder.titleText.text = title
        ArrayList<String>()
        val rowItems = items[position].detail!!.options as ArrayList<HobbyDetail>?
        selectedNames = ArrayList()
        selectedFlags = ArrayList()
        // options must be non-null. An empty option list leaves both lists empty, and the flow
        // layout gets no tags.
        val itemCount = rowItems!!.size
        var i = 0
        while (i < itemCount) {
            val itemName = rowItems[i].name
            // A null name is kept as an empty string so indices stay aligned with selectedFlags.
            selectedNames.add(itemName ?: "")
            val isSelected = rowItems[i].selected
            if (isSelected != null) {
                val flag: Boolean = isSelected
                selectedFlags.add(flag)
            }
            i++
        }
        val inflater = LayoutInflater.from(context)
        // Created only after both lists are filled, since its views read selectedFlags by
        // position.
        val tagAdapter = InterestTagAdapter(inflater, viewHolder, this, selectedNames)
        viewHolder.tagLayout.setAdapter(tagAdapter)
        viewHolder.tagLayout.setOnTagClickListener(TagClickListener(this, position))
        val lastIndex = items.size - 1
        // Only the final row shows the padding view. Others hide it, which also resets a recycled
        // row last bound at the end.
        if (position == lastIndex) {
            viewHolder.paddingLayout.visibility = View.VISIBLE
        } else {
            viewHolder.paddingLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.kactivity_stg_item, parent, false)
        return ProfileDetailViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    interface ItemSelectListener {
        fun onItemSelected(items: ArrayList<InterestItem>)
    }

    class ProfileDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val cell: ConstraintLayout = itemView.findViewById(R.id.cell)
            val imageView: ImageView = itemView.findViewById(R.id.imageView)
        }

        val titleText: TextView = itemView.findViewById(com.appsflyer.R.id.title)
        val tagLayout: TagFlowLayout = itemView.findViewById(R.id.flowlayout)
        val paddingLayout: ConstraintLayout = itemView.findViewById(R.id.padding)
    }
}

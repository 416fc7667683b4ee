/*
 * Lists past round tables with one checkbox per row and keeps the chosen ids in two places: the
 * selectedIds list and the selectedJson array passed in by the caller. Construction copies the
 * array into selectedIds without duplicates. Every checkbox click toggles the id in selectedIds
 * and then rewrites selectedJson in place from that list, so anyone holding the same JSONArray
 * sees the current selection. Start and end stamps are each shown as a time text and a day-month
 * text.
 */
package app.roundtable.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.PastRtListItemBinding
import app.model4.RoundTableData
import com.jalrivan.app.R
import org.json.JSONArray
import org.json.JSONException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class PastRtAdapter(mContext: Context, var rtData: ArrayList<RoundTableData>, var selectedJson: JSONArray?) : RecyclerView.Adapter<PastRtAdapter.PastRtViewHolder>() {

    /**
     * Holds ids in the order they were first selected, and a duplicate is never added.
     */
    val selectedIds = ArrayList<String>()

    init {
        loadSelectedIds()
    }
    /**
     * Entries are compared as strings, so a numeric 12 and a string "12" count as the same id. An
     * entry that throws JSONException is skipped, and the remaining entries are still read.
     */
    fun loadSelectedIds() {
        if (selectedJson != null) {
            (0..<selectedJson!!.length()).forEach { i ->
                try {
                    if (!selectedIds.contains(selectedJson!![i].toString())) {
                        selectedIds.add(selectedJson!![i].toString())
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }



    /**
     * Parses a stamp whose time part is 14:05:00 and returns "02:05 PM" in an English locale. It
     * returns null when parsing fails. timeString must be non-null, because the !! operator throws
     * on null before parsing starts.
     */
    fun formatTime(timeString: String?): String? {
        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val outputFormat: DateFormat = SimpleDateFormat("hh:mm a")
        var date: Date? = null
        var str: String? = null
        try {
            date = inputFormat.parse(timeString!!)
            str = outputFormat.format(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return str
    }

    companion object {
        /**
         * Parses the same way as formatTime but returns the day of the month followed by the
         * abbreviated month name. Because it sits in the companion, it can be called without an
         * adapter.
         */
        fun formatDate(timeString: String?): String? {
            val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val outputFormat: DateFormat = SimpleDateFormat("dd MMM")
            var date: Date? = null
            var str: String? = null
            try {
                date = inputFormat.parse(timeString!!)
                str = outputFormat.format(date!!)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return str
        }
    }

    override fun onBindViewHolder(holder: PastRtViewHolder, position: Int) {
        val listItem = rtData[position]
        val binding = holder.binding
        // selectedJson must be non-null at this point. If it has entries, the checkbox follows
        // whether the id equals one of the array's entries. Otherwise it follows the item's own
        // flag.
        if (selectedJson!!.length() > 0) {
            // optString turns numeric entries into text, so they still match string ids. The
            // item's id must be non-null.
            binding.cbSelect.isChecked = (0..<selectedJson!!.length())
                .any { selectedJson!!.optString(it) == listItem.id!! }
        } else {
            binding.cbSelect.isChecked = listItem.isPastRoundTableSelected
        }
        // time and both of its stamps are required. When formatTime returns null, the text view
        // shows nothing.
        binding.tvStartTime.text = formatTime(listItem.time!!.start)
        binding.tvEndTime.text = formatTime(listItem.time!!.end)
        binding.tvStartDate.text = formatDate(listItem.time!!.start)
        binding.tvEndDate.text = formatDate(listItem.time!!.end)
        binding.tvName.text = listItem.name
        binding.tvViewers.text = listItem.viewers_count.toString()
        binding.cbSelect.setOnClickListener { view ->
            listItem.isPastRoundTableSelected = binding.cbSelect.isChecked
            // The id is toggled by membership, not by isChecked. With selectedIds ["a"], a click
            // on row "a" removes it, and a click on row "b" gives ["a", "b"].
            if (selectedIds.contains(listItem.id)) {
                selectedIds.remove(listItem.id)
            } else {
                selectedIds.add(listItem.id!!)
            }
            // JSONArray.put appends, so selectedJson is emptied first and then refilled with
            // every currently selected id.
            for (j in selectedJson!!.length() - 1 downTo 0) {
                selectedJson!!.remove(j)
            }
            for (i in selectedIds) {
                try {
                    selectedJson!!.put(i)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return rtData.size
    }

    class PastRtViewHolder(val binding: PastRtListItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PastRtViewHolder {
        val binding = DataBindingUtil.inflate<PastRtListItemBinding>(
            LayoutInflater.from(viewGroup.context),
            R.layout.past_rt_list_item, viewGroup, false
        )
        return PastRtViewHolder(binding)
    }


    /**
     * Ids equal positions, so an id names a slot in the list rather than a particular round table.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position has its own view type, so a holder is reused only at the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}

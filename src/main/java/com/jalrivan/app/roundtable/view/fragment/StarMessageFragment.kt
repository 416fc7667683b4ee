/*
 * Shows a round table's starred messages in a side panel. onCreate reads the round table from the
 * arguments, and onCreateView attaches the adapter and finds the empty-state text. onViewCreated
 * observes the activity-scoped view model's star-messages data, then asks it to load messages for
 * the round table's id. Each successful reply refills the shared messages list that the nested
 * adapter reads, notifies the adapter and shows or hides the empty view.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.room.event.Resource
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R
import com.prinoria.viewmodel.RoundTableViewModel
import domain.model.LibRoundTableData
import domain.model.LibRtPostData

/**
 * The side panel that lists the round table's starred messages. It is opened with the round
 * table in "round_table_data"; without it the list stays empty.
 */
class StarMessageFragment : Fragment() {

    /**
     * Scoped to the activity, so this data is shared with the activity's other fragments and may
     * already hold a reply when observed.
     */
    private val viewModel: RoundTableViewModel by activityViewModels()

    private var roundTableData: LibRoundTableData? = null

    /**
     * The adapter keeps this same list, so it is changed in place with clear and addAll and never
     * reassigned.
     */
    val messages = arrayListOf<LibRtPostData>()

    val adapter by lazy { StarMessageAdapter(messages) }

    private var emptyView: MaterialTextView? = null

    /** Replaces the list with the starred posts of a successful reply; other replies are ignored. */
    private val starMessagesObserver = Observer<Resource<Any?>> { resource ->
        if (resource is Resource.OnSuccess) {
            // A reply whose data is not a List leaves the current rows untouched; entries that are
            // not LibRtPostData are dropped, so a list of three with one other item shows two
            // rows.
            val posts = resource.data as? List<*> ?: return@Observer
            messages.clear()
            messages.addAll(posts.filterIsInstance<LibRtPostData>())
            adapter.notifyDataSetChanged()
            // The empty text is set only here, so before the first successful reply its visibility
            // is whatever the layout gives it.
            emptyView?.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        roundTableData = arguments?.let { b ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                // The typed overload is used from API 33; older versions cast the untyped result,
                // which yields null for another type.
                b.getParcelable("round_table_data", LibRoundTableData::class.java)
            else b.getParcelable<Parcelable>("round_table_data") as? LibRoundTableData
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_star_message, container, false)
        view.findViewById<RecyclerView>(R.id.star_message_list).adapter = adapter
        emptyView = view.findViewById(R.id.empty_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.starMessagesLiveData.observe(viewLifecycleOwner, starMessagesObserver)
        // The request comes after observe, so its reply is not missed; with no round table
        // argument nothing is requested.
        roundTableData?.let { viewModel.getStarMessages(it.id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        emptyView = null
    }

    class StarMessageAdapter(private val posts: List<LibRtPostData>) :
        RecyclerView.Adapter<StarMessageAdapter.StarMessageViewHolder>() {

        class StarMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val name: MaterialTextView = view.findViewById(R.id.name)
            val username: MaterialTextView = view.findViewById(R.id.username)
            val message: MaterialTextView = view.findViewById(R.id.message)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarMessageViewHolder =
            StarMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_star_message, parent, false))

        override fun onBindViewHolder(holder: StarMessageViewHolder, position: Int) {
            val post = posts[position]
            holder.name.text = post.userdata.name
            holder.username.text = holder.itemView.context.getString(R.string.at_username, post.userdata.username)
            holder.message.text = post.text
        }

        override fun getItemCount(): Int = posts.size
    }
}

/*
 * Lists the muted audience of a round table. onCreate reads the room data from the arguments.
 * onViewCreated starts MutedAudienceLoader for that room and observes the view model's
 * muted-audience data. Each successful reply refills participants, which the adapter shares, and
 * redraws it. The companion object exposes the speaker and room user collections held by
 * RoomFragment.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.jalrivan.app.R
import androidx.lifecycle.Observer
import app.room.event.Resource
import com.jalrivan.app.realtime.view.adapter.MutedAudienceAdapter
import com.prinoria.domain.model.LibRtMutedUserData
import domain.model.LibRoundTableData
import domain.model.LoggedInUserData
import com.prinoria.viewmodel.MutedAudienceLoader
import com.prinoria.viewmodel.RoundTableViewModel
import app.binding.ViewRootBinding
import kotlinx.coroutines.launch

class RoundTableFragment : HiltGatewayFragment() {

    private val viewCache = mutableMapOf<Int, View>()
    private var _binding: ViewRootBinding? = null
    /**
     * Null when the arguments lack "round_table_data" or hold another type; in that case
     * onViewCreated neither loads nor observes.
     */
    var roundTableData: LibRoundTableData? = null

    /**
     * The adapter receives this same instance, so the contents change in place and the adapter
     * must be notified after each change.
     */
    val participants by lazy {
        arrayListOf<LibRtMutedUserData>()
    }
    /**
     * Scoped to the activity, so the view model and its LiveData are shared with the activity's
     * other fragments.
     */
    val viewModel: RoundTableViewModel by activityViewModels()

    val adapter by lazy {
        MutedAudienceAdapter(
            participants,
            MutedAudienceFunction(this)
        )
    }

    /** A successful reply replaces the list with the muted users; other replies leave it. */
    private val observer = Observer<Resource<Any?>> { resource ->
        if (resource is Resource.OnSuccess) {
            // Data that is not a List ends the update with the list unchanged. Elements that are
            // not LibRtMutedUserData are dropped: a reply of two muted users and one string gives
            // two rows.
            val users = resource.data as? List<*> ?: return@Observer
            participants.clear()
            participants.addAll(users.filterIsInstance<LibRtMutedUserData>())
            adapter.notifyDataSetChanged()
            participantsCallback?.onParticipantsUpdated(participants)
        }
    }

    // A participant list update (ObserverDispatcher kind 6): this fragment holds the list, and an
    // optional listener is told after it.
    val participantFragment: RoundTableFragment get() = this
    /**
     * Told only by observer, after the redraw; updateList does not call it.
     */
    var participantsCallback: ParticipantsCallback? = null

    fun interface ParticipantsCallback {
        fun onParticipantsUpdated(participants: List<*>)
    }

    /** Replaces the list with the muted users among [users], as [observer] does. */
    fun updateList(users: List<*>) {
        participants.clear()
        participants.addAll(users.filterIsInstance<LibRtMutedUserData>())
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { b ->
            roundTableData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    // On API 33 and later the typed getParcelable is used; older releases use the
                    // untyped call with as?, so a value of another type gives null instead of
                    // throwing.
                    b.getParcelable("round_table_data", LibRoundTableData::class.java)
                else b.getParcelable<Parcelable>("round_table_data") as? LibRoundTableData
            val userData =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    b.getParcelable("user_data", LoggedInUserData::class.java)
                else b.getParcelable<Parcelable>("user_data") as? LoggedInUserData
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_muted, container, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must itself be a RecyclerView, or the cast throws; it fills both view
        // slots of the binding.
        val recyclerView = rootView as RecyclerView
        _binding = ViewRootBinding(recyclerView, recyclerView, 0)
        return recyclerView // Return the root view (recyclerView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        roundTableData?.let { d ->
            viewModel.viewModelScope.launch {
                MutedAudienceLoader(viewModel, d.id).load()
            }
                .also {
                    // Observing with viewLifecycleOwner removes the observer when the view is
                    // destroyed, so a recreated view registers a fresh one without piling up
                    // duplicates.
                    viewModel.mutedAudienceLiveData.observe(viewLifecycleOwner, observer)
                }
        }
        (_binding?.container as RecyclerView?)?.adapter = adapter
    }

    companion object {
        /** The usernames of the room's speakers, as the room fragment keeps them. */
        @JvmStatic
        fun getParticipantList(): ArrayList<String> = RoomFragment.participantList

        /** The usernames of everyone in the room now. */
        @JvmStatic
        fun getParticipantSet(): MutableSet<String> = RoomFragment.participantSet
    }
}

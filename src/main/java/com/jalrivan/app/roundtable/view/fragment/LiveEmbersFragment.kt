package com.jalrivan.app.roundtable.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import models.Ember
import models.EmberDetails
import state.UiState

/**
 * A live round table's embers (LiveDataObserver kind 5 replaces [embers] and joins the
 * [activeEmber] in the [roundTable]'s room, or shows the list when none is live).
 */
class LiveEmbersFragment : Fragment() {

    /** The round table whose embers are shown, with the room they run in. */
    data class RoundTable(val roomInfo: RoomInfo? = null)

    data class RoomInfo(val roomId: String? = null)

    var binding: EmbersListBinding? = null

    var roundTable: RoundTable? = null

    var embers: ArrayList<Ember> = ArrayList()

    /** The first ember of [embers] that is not over. */
    val activeEmber: Ember? get() = embers.firstOrNull { !it.isEnded }

    /** True while a join of [activeEmber] is under way. */
    var isJoining = false

    val viewModel: EmbersViewModel by viewModels()

    val adapter = EmberListAdapter { embers }

    /** Follows the join: joining while it is pending, the list once it is done or failed. */
    val joinObserver = Observer<UiState<EmberDetails>> { state ->
        if (state is UiState.Loading) {
            isJoining = true
        } else {
            isJoining = false
            showEmbers()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = EmbersListBinding(inflater.context)
        views.list.adapter = adapter
        binding = views
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Shows [embers] in the list and hides the loading indicator. */
    fun showEmbers() {
        binding?.loadingIndicator?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        adapter.notifyDataSetChanged()
    }
}

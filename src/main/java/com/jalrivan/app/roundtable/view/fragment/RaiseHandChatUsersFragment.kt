/*
 * Shows a paged list of chat users for the current round table, using the view model shared at
 * activity scope. onResume empties the list and fetches again from offset zero. The adapter is
 * handed getRaiseHandChatUsers as its second callback, and that method uses the current list size
 * as the offset. Results arrive as LiveData mapped from a success Resource, and the observer
 * appends each non-empty page.
 */
package com.jalrivan.app.roundtable.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import app.room.event.Resource
import com.jalrivan.app.databinding.FragmentRaiseHandChatUsersBinding
import com.jalrivan.app.realtime.view.adapter.MessageRequestAdapter
import com.prinoria.viewmodel.RoundTableViewModel
import domain.model.ChatUserData
import util.showIfHidden

class RaiseHandChatUsersFragment : RoundTableBaseFragment() {
    val chatUsers: ArrayList<ChatUserData> by lazy { ArrayList() }
    val adapter: MessageRequestAdapter by lazy {
        MessageRequestAdapter(chatUsers, ::onItemClick, ::getRaiseHandChatUsers)
    }

    var binding: FragmentRaiseHandChatUsersBinding? = null
    private val viewModel: RoundTableViewModel by activityViewModels()
    /**
     * The progress bar is hidden on every emission, including null or empty ones; an empty page
     * leaves the list and adapter untouched.
     */
    private val liveDataObserver = Observer<List<ChatUserData>?> { users ->
        binding?.pbChatUsers?.visibility = View.GONE
        if (!users.isNullOrEmpty()) {
            val start = chatUsers.size
            chatUsers.addAll(users)
            adapter.notifyItemRangeInserted(start, users.size)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?
    ): View = FragmentRaiseHandChatUsersBinding.inflate(layoutInflater, container, false).also {
        binding = it
    }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clearing first makes the following fetch start at offset 0, so each resume reloads from
        // the first page.
        chatUsers.clear()
        adapter.notifyDataSetChanged()
        getRaiseHandChatUsers()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding?.usersView?.adapter = adapter
        // Keeps only the ChatUserData items from the first element of a success Pair; any other
        // state or shape maps to null.
        viewModel.raiseHandChatUsersLiveData.map { (((it as? Resource.OnSuccess)?.data as? Pair<*, *>)?.first as? Collection<*>)?.filterIsInstance<ChatUserData>() }
            .observe(viewLifecycleOwner, liveDataObserver)
    }

    fun getRaiseHandChatUsers() {
        // Without a round table id, no request is made and the progress bar stays hidden.
        val roundTableId = callbacks?.id ?: return
        binding?.pbChatUsers?.showIfHidden()
        // the current list size is the offset of the next page
        viewModel.getRaiseHandChatUsers(roundTableId, chatUsers.size)
    }

    private fun onItemClick(chatUser: ChatUserData) {
        helper?.showDialog(chatUser.userId, chatUser.username)
    }
}

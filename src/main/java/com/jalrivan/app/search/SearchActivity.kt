/*
 * Lets the user look people up by name and follow or unfollow them from the results. Typing feeds
 * the trimmed query to FollowPresenter.search, and its answer arrives in showSearchResults, which
 * replaces the adapter's items. A blank query clears the list without a request. The adapter calls
 * toggleFollow with a row's SearchUser, which sends a follow or unfollow request and flips that
 * item's flag once the server answers 200.
 */
package com.jalrivan.app.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ResultListener
import app.follow3.FollowPresenter
import app.follow3.FollowView
import com.jalrivan.app.R
import com.jalrivan.app.api.ApiResponse
import com.jalrivan.app.api.search.SearchUser
import org.json.JSONObject

/**
 * Finds people by name: each change of the query runs FollowPresenter.search, and the results
 * fill a SearchAdpter whose follow buttons come back here through toggleFollow.
 */
class SearchActivity : AppCompatActivity(), FollowView, SearchAdpter.SearchActionListener {

    /**
     * This stays null until setPresenter supplies one, and until then typed queries send nothing;
     * the presenter built in onCreate is not stored by that call.
     */
    private var presenter: FollowPresenter? = null
    private lateinit var searchAdapter: SearchAdpter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        searchAdapter = SearchAdpter(this, this)
        val list = findViewById<RecyclerView>(R.id.rv_search_people)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = searchAdapter
        FollowPresenter(this)
        findViewById<EditText>(R.id.et_search_people).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString().trim()
                // Trimming comes first, so a query of only spaces counts as empty and clears the
                // results instead of searching.
                if (query.isEmpty()) {
                    searchAdapter.items.clear()
                    searchAdapter.notifyDataSetChanged()
                } else {
                    presenter?.search(query)
                }
            }
        })
    }

    /** Follows a user shown with flag 0, else unfollows; the flag flips when the server agrees. */
    fun toggleFollow(item: SearchUser) {
        // Any flag other than 0 counts as followed, so the request is an unfollow.
        val follow = item.flag == 0
        val body = JSONObject()
        body.put("handle", item.username)
        body.put("type", if (follow) "follow" else "unfollow")
        FollowPresenter.requestFollowFriends(object : ResultListener {
            override fun onResult(code: Int, message: String?) {
                // Only a 200 changes the flag. Other codes and onError leave the row as it was, so
                // its button keeps its old state.
                if (code == 200) {
                    item.flag = if (follow) 1 else 0
                    searchAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(error: String?) {}
        }, this, body)
    }

    override fun setPresenter(presenter: FollowPresenter?) {
        this.presenter = presenter
    }

    override fun setLoadingIndicator(active: Boolean) {}

    override fun showSearchResults(apiResponse: ApiResponse<SearchUser>?) {
        // Results replace the list rather than adding to it; a null response or null data leaves
        // it empty.
        searchAdapter.items.clear()
        apiResponse?.data?.let { searchAdapter.items.addAll(it) }
        searchAdapter.notifyDataSetChanged()
    }

    override fun onUnfollowSuccess() {}
}

package com.jalrivan.app.api.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import com.jalrivan.app.utils.PrefsHelper
import handlers.AppEventHandler
import retrofit2.Call

class SearchViewModel(
    private val searchRepository: AppEventHandler
) : ViewModel() {
    // LiveData holding the search results and error messages
    val searchResults = MutableLiveData<SearchData>()
    val errorMessage = MutableLiveData<String>()

    // The search of the term last asked for: a newer one cancels it, so no older reply lands last.
    private var call: Call<SearchData>? = null

    /**
     * The cast throws unless target is a SearchEndPoint; the stored token is sent with a "Bearer "
     * prefix.
     */
    fun search(searchTerm: String, youFollow: Boolean) {
        call?.cancel()
        call = (searchRepository.data as SearchEndPoint).doSearchNew(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
            youFollow, searchTerm, "50", "0"
        )
        call?.enqueue(SearchCallback(this))
    }
}

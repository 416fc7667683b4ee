/*
 * Holds the LiveData streams the showcase screens observe and starts the paged listing request.
 * The listing reply goes through AddMediaCallback, so pages arrive on addMediaLiveData and
 * failures on errorLiveData. Nothing in this class writes highlightsLiveData.
 */
package com.jalrivan.app.showcase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalrivan.app.utils.PrefsHelper
import handlers.AppEventHandler

class ShowcaseHighlightsViewModel(val repository: AppEventHandler) : ViewModel() {

    val highlightsLiveData: MutableLiveData<ShowcaseHighlightsApiResponse> = MutableLiveData()
    val addMediaLiveData: MutableLiveData<ShowcasePostModel> = MutableLiveData()
    val errorLiveData: MutableLiveData<String> = MutableLiveData()

    /** The names the add-highlight save click observes: the upload's reply and its failures. */
    val addHighlightResponse: MutableLiveData<ShowcaseHighlightsApiResponse> get() = highlightsLiveData
    val errorMessage: MutableLiveData<String> get() = errorLiveData

    fun loadShowcaseListing(pageSize: Int, offset: Int) {
        // Throws ClassCastException if the repository was built around anything other than a
        // ShowcaseHighlightsService.
        val service = repository.data as ShowcaseHighlightsService
        service.showcaseListing(
            "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
            pageSize,
            offset
        ).enqueue(AddMediaCallback(this))
    }
}

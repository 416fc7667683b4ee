package com.jalrivan.app.scrolls.bottomsheet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.hashtag.ProfileScrollsList
import app.util.SpecialEffectsUtils
import app.util3.AppHelper
import com.jalrivan.app.scrolls.api.ScrollsEndPoint
import com.jalrivan.app.scrolls.model.ProfileScrollsResponse
import com.jalrivan.app.utils.BitmapSslUtils
import com.jalrivan.app.utils.PrefsHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The scroll post sheet's media to pick from: the user's scrolls, a page at a time, in [media]
 * (the profile-scrolls endpoint, as the profile's grid loads them).
 */
class ScrollMediaViewModel : ViewModel() {

    val media = MutableLiveData<List<ProfileScrollsList>>()

    /** The media type the last page was asked for (scrolls are videos). */
    var mediaType: String? = null

    private val endPoint by lazy {
        SpecialEffectsUtils.createServiceWith(AppHelper.defaultInstance, BitmapSslUtils.getSslSocketFactory(), ScrollsEndPoint::class.java)
    }

    fun fetchMedia(mediaType: String, page: Int, userId: String) {
        this.mediaType = mediaType
        val auth = "Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}"
        endPoint.getProfileScroll(auth, null, userId, PAGE_SIZE, page).enqueue(object : Callback<ProfileScrollsResponse> {
            override fun onResponse(call: Call<ProfileScrollsResponse>, response: Response<ProfileScrollsResponse>) {
                media.postValue(response.body()?.getList().orEmpty())
            }

            override fun onFailure(call: Call<ProfileScrollsResponse>, t: Throwable) {
                media.postValue(emptyList())
            }
        })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

package com.jalrivan.app.allhomevideos.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.PromoRtResponse
import app.ixdedex.data.AllIxdeDexRepository
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class RtListingViewModel : ViewModel() {
    private val repository: AllIxdeDexRepository by lazy { AllIxdeDexRepository() }
    val mutableActionResult = MutableLiveData<StatusResult<Response<PromoRtResponse>>>()

    /**
     * Only successful responses are published. A null or unsuccessful response leaves
     * mutableActionResult untouched.
     */
    fun getPromoRTData() {
        viewModelScope.launch {
            try {
                // A null user model, isNewUser flag or fallback endpoints skip the request and
                // yield a null response.
                val response = repository.getUserModel()?.isNewUser?.let { isNewUser ->
                    repository.getFallbackEndpoints()?.getPromoRTList(
                        "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"),
                        isNewUser,
                    )
                }

                // Assigning value needs the main thread.
                withContext(Dispatchers.Main) {
                    if (response?.isSuccessful == true) {
                        mutableActionResult.value =
                            StatusResult(
                                StatusResult.Status.SUCCESS,
                                response,
                                ""
                            )
                    }
                }
            } catch (e: Exception) {
                // Request exceptions are published as ERROR, with a null message turned into an
                // empty string.
                mutableActionResult.value =
                    StatusResult(
                        StatusResult.Status.ERROR,
                        null,
                        e.localizedMessage.orEmpty()
                    )
            }
        }
    }
}

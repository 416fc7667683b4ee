/*
 * Loads the static points table for the reward board and publishes it as a StatusResult through
 * LiveData. getPointStaticData picks the anonymous or signed-in endpoint from the stored user
 * model and runs under the inner error handler. On success it posts status 1 with the response.
 * Any thrown error is posted instead as status 2 with its message. loadRewards lets a caller
 * suspend until one of those postings has happened.
 */
package com.jalrivan.app.rewards.rewardboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalrivan.app.api.login.UserAccount
import com.jalrivan.app.utils.PrefsHelper
import com.jalrivan.app.utils.StatusResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.points.PointsStaticResponse
import app.profile.di.ProfileHolder
import retrofit2.Response

class RewardViewModel : ViewModel() {
    private val profileHolder by lazy { ProfileHolder() }

    private val pointStaticData = MutableLiveData<StatusResult<Response<PointsStaticResponse>>>()
    val pointStaticDataView: LiveData<StatusResult<Response<PointsStaticResponse>>> = pointStaticData

    fun getPointStaticData() = viewModelScope.launch(exceptionHandler) {
        val userModel = PrefsHelper.getObject(UserAccount::class.java, "KEY_USER_MODEL")
        // Both branches send the same stored access token; only the endpoint call differs. If the
        // endpoint holder has no value, the response is null and is still posted as status 1.
        val pointStaticDataResponse: Response<PointsStaticResponse>? = if (!userModel.isNewUser) {
            profileHolder.profileEndPointBackupLazy.value?.getPointStaticData("Bearer ${PrefsHelper.getString(
                "ACCESS_TOKEN")}")
        } else {
            profileHolder.profileEndPointBackupLazy.value
                ?.getPointStaticDataAnonymous("Bearer ${PrefsHelper.getString("ACCESS_TOKEN")}")
        }
        withContext(Dispatchers.Main) {
            pointStaticData.value = StatusResult(1, pointStaticDataResponse, "")
        }
    }

    val exceptionHandler = CoroutineErrorHandler()

    /** The reward board's names: the load's status, and the load itself, which returns once the table is posted. */
    val rewardsStatus get() = pointStaticData
    /**
     * join returns once the job completes, whether the success value or the handler's failure
     * value was posted.
     */
    suspend fun loadRewards() = getPointStaticData().join()

    inner class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, error: Throwable) {
            // Falls back to an empty message when the throwable carries none.
            pointStaticData.value = StatusResult(2, null, error.message ?: "")
        }
    }
}

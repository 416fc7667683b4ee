package recordings

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The reply of a recording request: logs whether it went through. */
class RecordingCallback : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        Log.d("RecordingCallback", "recording request answered: ${response.code()}")
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        Log.w("RecordingCallback", "recording request failed", t)
    }
}

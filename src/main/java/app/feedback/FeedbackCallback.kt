/*
 * Receives the Retrofit result of a feedback upload and posts it into the view model's LiveData:
 * the body on a successful response, otherwise an error text; postValue lets this run off the main
 * thread.
 */
package app.feedback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FeedbackCallback(val viewModel:FeedbackViewModel) :Callback<FeedbackUploadModel> {
    override fun onResponse(call: Call<FeedbackUploadModel>, response: Response<FeedbackUploadModel>) {
        if (response.isSuccessful) {
            // API call successful
            viewModel.uploadResult.postValue(response.body())
        } else {
            // API call failed
            viewModel.errorMessage.postValue(response.raw().toString())
        }
    }

    /**
     * Network or conversion failures land here; a null message posts the text "null".
     */
    override fun onFailure(call: Call<FeedbackUploadModel>, t: Throwable) {
        // API call failed
        viewModel.errorMessage.postValue(t.message.toString())
    }

}

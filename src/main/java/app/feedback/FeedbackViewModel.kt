package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.core.util.MultiDelegate

class FeedbackViewModel(val feedbackRepository: MultiDelegate):
    ViewModel() {
    /**
     * FeedbackCallback posts the upload result here and error text below.
     */
    val uploadResult = MutableLiveData<FeedbackUploadModel>() // Holds the upload result
    val errorMessage = MutableLiveData<String>() // Holds error messages

}

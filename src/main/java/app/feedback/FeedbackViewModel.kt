package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.v_2
import app.core.util.MultiDelegate

class FeedbackViewModel(val feedbackRepository: MultiDelegate):
    ViewModel() {
    /**
     * FeedbackCallback posts the upload result here and error text below.
     */
    val uploadResult = v_2<FeedbackUploadModel>() // Holds the upload result
    val errorMessage = v_2<String>() // Holds error messages

}

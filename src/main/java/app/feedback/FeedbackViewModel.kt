package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.core.util.MultiDelegate
import com.beldetro.pro.uikit.ui_components.chats.ViewClickDispatcher
import com.jalrivan.app.feedback.FeedbackActivity

class FeedbackViewModel(val feedbackRepository: MultiDelegate):
    ViewModel() {
    /**
     * FeedbackCallback posts the upload result here and error text below.
     */
    val uploadResult = MutableLiveData<FeedbackUploadModel>() // Holds the upload result
    val errorMessage = MutableLiveData<String>() // Holds error messages


    /**
     * Uploads the screen's feedback text with its attachments through the endpoint held by
     * feedbackRepository: the save button's action (ViewClickDispatcher kind 17), which reads the
     * text from the screen and posts the result to uploadResult / errorMessage.
     */
    fun uploadFeedBack(activity: FeedbackActivity, text: String) {
        if (text.isNotBlank()) ViewClickDispatcher(activity, 17).onClick(activity.binding.btSave)
    }
}

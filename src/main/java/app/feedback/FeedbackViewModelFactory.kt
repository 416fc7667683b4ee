/*
 * Creates FeedbackViewModel instances on request, each around the same shared repository; a
 * request for any other class throws.
 */
package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.util.MultiDelegate

/** Builds FeedbackViewModel around the feedback repository. */
class FeedbackViewModelFactory(private val feedbackRepository: MultiDelegate) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when asked for a supertype such as ViewModel itself, and the cast then
        // succeeds.
        if (modelClass.isAssignableFrom(FeedbackViewModel::class.java)) {
            return modelClass.cast(FeedbackViewModel(feedbackRepository))!!
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}

package upload

import androidx.lifecycle.ViewModel

/**
 * View model of the round-table media upload screen (UploadMediaRTActivity), scoped to that
 * activity. The screen keeps its upload state itself, so the model holds none yet.
 */
class UploadMediaViewModel : ViewModel()

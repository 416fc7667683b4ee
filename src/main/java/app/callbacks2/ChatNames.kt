package app.callbacks2

import android.widget.ProgressBar
import app.binding.ChatViewBinding

/** The chat's progress bar under the name the media-result callback shows it by. */
val ChatViewBinding.loader: ProgressBar get() = pbChat

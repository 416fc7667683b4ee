package org.ixnoto.android.ui.camerax.utils

import android.content.Context
import androidx.core.content.ContextCompat
import java.util.concurrent.Executor

/** Helpers the camera screens share. */
object CameraUtils {
    /** The executor that runs camera callbacks on the main thread. */
    @JvmStatic
    fun mainExecutor(context: Context): Executor = ContextCompat.getMainExecutor(context)
}

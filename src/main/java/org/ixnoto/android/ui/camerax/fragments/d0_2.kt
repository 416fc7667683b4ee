package org.ixnoto.android.ui.camerax.fragments

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The camera screen's background step under its shrunk coroutine-lambda name, as DispatchRunnable2's
 * kind 27 launches it: the newest saved media onto the gallery button (VideoFragment.startVideoCoroutine).
 */
class d0_2(private val fragment: VideoFragment, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.startVideoCoroutine()
    }
}

package app.dispatch2

import androidx.camera.core.impl.c0_2

/** The surfaces of a capture session, as DispatchRunnable kind 0 closes them ([f]). R8's name for the holder. */
class r1_2(@JvmField val f: List<c0_2>)

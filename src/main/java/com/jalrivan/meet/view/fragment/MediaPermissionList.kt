/*
 * Builds the runtime permissions a call needs, microphone then camera, as a new mutable list on
 * every invocation.
 */
package com.jalrivan.meet.view.fragment

import android.Manifest

class MediaPermissionList : () -> MutableList<String> {
    override fun invoke(): MutableList<String> {
        return mutableListOf(
            Manifest.permission.RECORD_AUDIO,  // Request microphone permission
            Manifest.permission.CAMERA // Request camera permission
        )
    }

    companion object {
        /**
         * One shared instance, yet each caller still gets a separate list.
         */
        val INSTANCE: MediaPermissionList = MediaPermissionList()
    }
}

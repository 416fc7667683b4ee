/*
 * Handles a choice in a dialog for two callers, picked by the action code. Code 0 expects a
 * BuzzActivity and starts a camera permission check through Dexter. Any other code expects a
 * Ref.IntRef and stores the index of the picked option in it. If a caller passes a target of the
 * other type for its code, the cast throws ClassCastException.
 */
package com.jalrivan.app.buzz

import android.Manifest
import android.content.DialogInterface
import com.karumi.dexter.Dexter
import kotlin.jvm.internal.Ref

class CameraChoiceClickListener(val target: Any, val action: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {

            0 -> {

                target as BuzzActivity

                dialog.cancel()

                // Both flags are set before check(), so they are in place when the permission
                // callbacks run.
                target.isCameraPending = true

                target.isMentionActive = false

                Dexter.withContext(target).withPermissions(Manifest.permission.CAMERA)
                    .withListener(target.permissionListener)
                    .withErrorListener(target.attachmentHelper)
                    .check()
            }
            else -> {

                // Stores the picked option in the caller's captured video choice
                target as Ref.IntRef

                target.element = which

            }
        }
    }

}

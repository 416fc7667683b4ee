/*
 * Receives Activity Result callbacks for a RoomFragment, with kind choosing the shape of the
 * result. When kind is 0, the result is an ActivityResult from screen-capture consent. Any other
 * kind means a map from permission name to granted flag. Granted consent starts screen sharing,
 * and the owner's observers are registered only when no permission was denied.
 */
package com.jalrivan.meet.view.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.util5.AppUtils

class ActivityResultHandler(
	val owner: RoomFragment,
	val kind: Int,
)
	: ActivityResultCallback<Any?> {
	override fun onActivityResult(result: Any?) {
		when (kind) {
			0    -> {
				(result as ActivityResult).let {
					val data = it.data
					// Both an OK result and non-null data are needed, so a cancelled dialog or a
					// missing intent is logged as a rejection.
					if (it.resultCode == Activity.RESULT_OK && data != null)
						
						owner.roomViewModel.startScreenShare(data)
					else{
						owner.loggerViewModel.logActions(
							owner.userData,
							owner.meetingData,
							"REQUESTED_SCREEN_SHARE_CONSENT_REJECTED",
							null
						)
					}
				}
			}
			else -> {
				val isPermissionGranted = result as Map<String, Boolean>
				owner.loggerViewModel.logActions(
					owner.userData,
					owner.meetingData,
					owner.requiredPermissions.toString(),
					null
				)
				// An empty map leaves this true, so the observers are still registered.
				var allPermissionClear = true
				for (permission in isPermissionGranted.entries) {
					if (!permission.value) {
						allPermissionClear = false
						val missingPermissionMsg = "Missing permission: ${permission.key}"
						owner.activity?.let {
							AppUtils.showToast(it, missingPermissionMsg)
						}
						owner.loggerViewModel.logActions(
							owner.userData,
							owner.meetingData,
							missingPermissionMsg,
							null
						)
					}
				}
				if (allPermissionClear) {
					owner.registerObservers()
				}
			}
		}
	}
}

package com.jalrivan.app.roundtable.view.fragment

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import app.room.event.Status
import util.setInVisibility

internal suspend fun RoomFragment.observeRoomState() {
    // Suspends for as long as roomEvents keeps emitting; it returns only when that flow completes.
    roomViewModel.events.collect { state ->
        when (state) {
            is Status.Idle -> {
                val permissions = arrayOf(RECORD_AUDIO, CAMERA)
                // Only permissions that an attached activity reports as denied are requested
                val toReq = permissions.filter {
                    activity?.let { act ->
                        ActivityCompat.checkSelfPermission(
                            act,
                            it
                        ) == PackageManager.PERMISSION_DENIED
                    } ?: false
                }.toTypedArray()

                // With nothing denied, or no activity attached, registerRoomObservers() runs instead
                // of the launcher.
                if (toReq.isNotEmpty()) launcherPermissions.launch(toReq)
                else registerRoomObservers()
            }

            is Status.Done -> {
                roomActionListener?.onCodeReceived("otherDeviceLogin")
            }

            is Status.OnError -> {
                binding?.progress?.setInVisibility()
            }

            // Connected and reconnecting need nothing here.
            else -> Unit
        }
    }
}

/*
 * Builds, on first access, the read permissions to request: external storage always, plus image
 * and video media on API 33 and above.
 */
package app.permissions

import android.Manifest
import android.os.Build

val storagePermissions = lazy {
		val permissions = arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
		// Android 13 (API 33) adds per-type media read permissions.
		if (Build.VERSION.SDK_INT >= 33) {
			permissions.addAll(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO))
		}
		return@lazy permissions.toTypedArray()
	}

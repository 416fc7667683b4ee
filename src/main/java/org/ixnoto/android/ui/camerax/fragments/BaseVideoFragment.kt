/*
 * Base fragment for camera screens that asks for camera, audio and storage permissions each time
 * its view is created, and starts subclasses through onViewReady only once the camera permission
 * is granted. It also routes back presses to the subclass. Subclasses supply the view binding
 * whose root becomes the fragment view. queryMedia lists the captured videos and images in the
 * media directory, reading MediaStore on Android Q and later and the app's own DCIM folder on
 * older versions.
 */
package org.ixnoto.android.ui.camerax.fragments

import android.Manifest
import android.content.ContentUris
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.io.File
import media.ItemData

abstract class BaseVideoFragment<B : ViewBinding>(
    layoutResId: Int,
) : Fragment() {

    abstract val binding: B
    /**
     * On Q and later this is a relative path in the form MediaStore reports in RELATIVE_PATH, so
     * queryMedia can compare the two directly. On earlier versions it is an absolute path in
     * app-specific storage, and reading it the first time needs an attached context.
     */
    val mediaDirectory: String by lazy {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            (android.os.Environment.DIRECTORY_DCIM + "/SampleCam/")
        } else {
            (requireContext().getExternalFilesDir(android.os.Environment.DIRECTORY_DCIM).toString() + "/SampleCam/")
        }
    }
    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires; if the camera is denied, onViewReady is never called.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        // The camera starts once it may be used; the other permissions only add to it.
        if (result[Manifest.permission.CAMERA] == true) onViewReady()
    }

    open fun onViewReady() = Unit

    val requiredPermissions: ArrayList<String> = arrayListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    ).apply {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            add(Manifest.permission.ACCESS_MEDIA_LOCATION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Bound to viewLifecycleOwner, so the callback is removed with the view. It is enabled
        // from the start, so every back press while the view exists goes to onBackPressed instead
        // of the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = onBackPressed()
            },
        )

        // The subclass must have its binding ready by now, since its root is returned as the
        // fragment view.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each view creation, so coming back to the fragment asks again and calls
        // onViewReady again when the camera is allowed.
        permissionsLauncher.launch(requiredPermissions.toTypedArray())
    }

    /**
     * On Q and later this returns videos first and then images, each group sorted by display name.
     * On older versions the order is whatever listFiles gives.
     */
    fun queryMedia(): List<ItemData> {
        val medias: ArrayList<ItemData> = arrayListOf<ItemData>()

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val resolver = requireContext().applicationContext.contentResolver

            // List of projection to be retrieved from the media files
            val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.DATE_TAKEN,
            )

            // Retrieve all videos from MediaStore.Video collection
            resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "${MediaStore.Video.Media.DISPLAY_NAME} ASC",
            )?.use { cursor ->
                val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
                val dateIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idIndex)
                    val path = cursor.getString(pathIndex)
                    val date = cursor.getLong(dateIndex)

                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id,
                    )

                    // This is an exact string match, so only items directly in the folder count:
                    // "DCIM/SampleCam/" matches, while a subfolder such as "DCIM/SampleCam/a/" or
                    // a null path does not.
                    if (path == mediaDirectory) {

                        // true marks the item as a video; the image loop below passes false.
                        medias.add(
                            ItemData(
                                contentUri,
                                true,
                                date,
                            ),
                        )
                    }


                }
            }

            // Retrieve all images from MediaStore.Images collection
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "${MediaStore.Images.Media.DISPLAY_NAME} ASC",
            )?.use { cursor ->
                val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
                val dateIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idIndex)
                    val path = cursor.getString(pathIndex)
                    val date = cursor.getLong(dateIndex)

                    val contentUri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id,
                    )                    // Add the media item if it lies in the media directory
                    if (path == mediaDirectory) {

                        medias.add(
                            ItemData(
                                contentUri,
                                false,
                                date,
                            ),
                        )
                    }

                }
            }
        } else {
            val picsFolder = mediaDirectory
            val folder = File(picsFolder)
            // listFiles returns null when the folder is missing or unreadable, which leaves the
            // list empty.
            val files = folder.listFiles()
            if (files != null) {
                for (file1 in files) {
                    val fn = file1.extension
                    // Only an extension of exactly "mp4" counts as video, so "clip.MP4" is treated
                    // as an image; the URI comes from the FileProvider whose authority is the
                    // package name plus ".provider".
                    medias.add(
                        ItemData(
                            FileProvider.getUriForFile(
                                requireContext(),
                                "${requireContext().applicationContext.getPackageName()}.provider",
                                file1,
                            ),
                            fn == "mp4",
                            file1.lastModified(),
                        ),
                    )
                }
            }
        }
        return medias.toList()
    }

    /** Abstract method used to handle back button events for each fragment */
    abstract fun onBackPressed()

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}

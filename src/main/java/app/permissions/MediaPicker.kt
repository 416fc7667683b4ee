/*
 * Turns picked content uris into local files for the upload slots of a form, and shows them in the
 * bound views. Each show or attach method first asks resolvePath for a real file path from the
 * uri's provider, and falls back to copyToCache, which streams the content into the app cache
 * under its display name. Accepted files go into the shared selectedFiles map under the slot key,
 * and each slot's delete button removes that entry again. Size and duration limits are reported
 * through the callback as LoadState.OnFailed, and the file is then not stored. The companion also
 * builds the picker intents whose results feed these methods.
 */
package app.permissions

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.jalrivan.app.R
import constants.DOCUMENT_MIME_TYPES
import constants.IMAGE_MIME_TYPES
import app.binding.DocumentAttachBinding
import app.binding.LogoBinding
import app.binding.VideoAttachBinding
import extensions.loadLocalImage
import extensions.makeVisible
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import java.util.regex.Pattern
import model.MediaType
import app.state.LoadState

/**
 * The callback receives the size and duration failures; the shown methods send no success state
 * through it.
 */
class MediaPicker(  val callback: (LoadState<String>) -> Unit){

    // Renamed on the JVM: getSelectedFiles() below already has the getter's name.
    @get:JvmName("selectedFilesMap")
    private val selectedFiles by lazy {
        // Keyed by slot key, so a new pick for a slot replaces the file picked earlier for it,
        // because put overwrites the entry.
        HashMap<String, File>()
    }

    private val pathCache by lazy {
        HashMap<String, String>()
    }

    /**
     * Returns the live map rather than a copy, so a caller that edits it changes the picker's
     * selection too.
     */
    fun getSelectedFiles(): HashMap<String, File> {
        return selectedFiles
    }

    /** The picked files by slot key (= [getSelectedFiles]). */
    @get:JvmName("filesMap")
    val files: HashMap<String, File>
        get() = selectedFiles

    /** Read access the picked files need: the storage permission, plus the media ones from API 33. */
    val requiredPermissions: Array<String>
        get() = storagePermissions.value

    /** The picker for a schedule-form slot: documents for the document, images for the logos, MP4 for the videos. */
    fun createPickerIntent(type: enums.MediaType): Intent = Companion.createPickerIntent(
        when (type) {
            enums.MediaType.DOCUMENT -> MediaType.DOCUMENT
            // Both video slots share the MP4 picker, and every other slot, the three logos
            // included, gets the image picker.
            enums.MediaType.VIDEO_INTRO, enums.MediaType.VIDEO_OUTRO -> MediaType.VIDEO
            else -> MediaType.LOGO
        }
    )

    /**
     * Attaches a picked document to the form's document slot: its name is shown, the file is kept
     * under the slot's key and the delete button drops it again. A uri without a readable path
     * that cannot be copied changes nothing.
     */
    fun setAttachment(type: enums.MediaType, uri: Uri, binding: DocumentAttachBinding) {
        val nameView = binding.attachFile
        // resolvePath is tried first so that a file already on disk is not duplicated; the cache
        // copy runs only when it gives null.
        val path = resolvePath(nameView.context, uri) ?: copyToCache(nameView.context, uri) ?: return
        val file = File(path)
        nameView.text = file.name
        binding.deleteFile.makeVisible()
        // Storing under the slot key replaces any document picked earlier for the same slot.
        getSelectedFiles()[type.key] = file
        // The listener captures the slot key, so deleting clears only this slot's entry and resets
        // the label to the upload prompt.
        binding.deleteFile.setOnClickListener {
            getSelectedFiles().remove(type.key)
            nameView.text = nameView.context.getString(R.string.upload_document)
            binding.deleteFile.visibility = View.GONE
        }
    }

    /**
     * Shows a picked image in a logo slot and stores its file, unless the file is 2 MB or larger,
     * in which case only the failure callback fires.
     */
    fun showImage(mediaType: enums.MediaType, fileUri: Uri, binding: LogoBinding) {
        val imageView = binding.logoView
        val context = imageView.context
        var path = resolvePath(context, fileUri)
        if (path == null) {
            path = copyToCache(context, fileUri)
        }
        if (path != null) {
            val file = File(path)
            // Bytes are divided twice by 1024: 3,145,728 bytes give 3.0 and fail the check below,
            // 1,048,576 bytes give 1.0 and pass, and a missing file counts as 0 and passes.
            val fileSize = if (file.exists()) file.length() / 1024.0 / 1024.0 else 0.0
            if (fileSize >= 2) {
                callback(
                    LoadState.OnFailed(
                        context.getString(R.string.error_limit_video, 2)
                    )
                )
                // Returning here leaves the view and any earlier selection for this slot as they
                // were.
                return
            } else {
                // The first display asks for disk caching; a later tap on the view reloads the
                // same path with it off.
                loadLocalImage(
                    imagePath = path,
                    imageView = imageView,
                    diskCache = true
                )
                val deleteButton = binding.deleteLogo
                deleteButton.makeVisible()
                imageView.isClickable = true
                getSelectedFiles()[mediaType.key] = file
                deleteButton.setOnClickListener {
                    // The drawable check makes a tap after deletion do nothing; the map entry is
                    // removed only while a drawable is shown.
                    if (imageView.drawable != null) {
                        deleteButton.visibility = View.GONE
                        imageView.setImageDrawable(null)
                        imageView.isClickable = false
                        getSelectedFiles().remove(mediaType.key)
                    }
                }
                // The listener captures this call's path, so a tap reloads exactly the file
                // accepted here.
                imageView.setOnClickListener {
                    loadLocalImage(
                        imagePath = path,
                        imageView = imageView,
                        diskCache = false
                    )
                }
            }


        }
    }

    /**
     * Shows a circular thumbnail for a picked MP4 and stores it, rejecting through the callback
     * files of 100 MB or more and clips of 15 seconds or longer.
     */
    fun showVideo(mediaType: enums.MediaType, fileUri: Uri, binding: VideoAttachBinding) {
        val imageView = binding.thumbnailView
        val videoDuration: Long
        val context = imageView.context
        var path = resolvePath(context, fileUri)
        if (path == null) {
            path = copyToCache(context, fileUri)
        }
        if (path != null) {
            val file = File(path)
            val fileSize = if (file.exists()) file.length() / 1024.0 / 1024.0 else 0.0
            // Example: a 150 MB file gives 150.0, fails here, and its duration is never read.
            if (fileSize >= 100) {
                callback(
                    LoadState.OnFailed(
                        context.getString(R.string.error_limit_video, 100)
                    )
                )
                return
            }
            // The duration metadata is text in milliseconds; missing or non-numeric text becomes
            // 0, which passes the limit below.
            videoDuration = if (file.exists()) {
                val retriever = MediaMetadataRetriever()
                val uri = Uri.parse(file.absolutePath)
                retriever.setDataSource(imageView.context, uri)
                val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The retriever is released before the text is parsed, as only the string is
                // needed afterwards.
                retriever.release()
                time?.toLongOrNull() ?: 0L
            } else {
                0L
            }
            // 15000 ms is the 15 seconds named in the message; a clip of exactly 15000 ms is
            // rejected too.
            if (videoDuration >= 15000) {
                callback(
                    LoadState.OnFailed(
                        context.getString(R.string.error_limit_video_duration, 15)
                    )
                )
                return
            }
            // The same file is loaded both as the main request and as its thumbnail, and both
            // crops are applied in order, centre crop first, then circle.
            val requestBuilder = Glide.with(imageView.context).load(File(path))
            requestBuilder.thumbnail(Glide.with(imageView.context)
                .load(File(path)))
                .transform(CenterCrop(), CircleCrop())
                .into(imageView)
            imageView.isClickable = true
            val deleteButton = binding.deleteVideo
            deleteButton.makeVisible()
            // Stored only after both limits pass, so a rejected video never reaches the map.
            getSelectedFiles()[mediaType.key] = file

            // Unlike the logo slot, this delete runs without checking for a drawable first.
            deleteButton.setOnClickListener {
                deleteButton.visibility = View.GONE
                imageView.setImageDrawable(null)
                imageView.isClickable = false
                getSelectedFiles().remove(mediaType.key)
            }
            // A tap reloads the path into the thumbnail view through loadLocalImage without disk
            // caching.
            imageView.setOnClickListener {
                loadLocalImage(
                    path,
                    imageView = imageView,
                    diskCache = false
                )
            }
        }
    }


    companion object {

        /**
         * Copies uri content into the cache directory, named after the DISPLAY_NAME the provider
         * reports, and returns the copy's absolute path, or null if any step throws.
         */
        private fun copyToCache(context: Context, uri: Uri): String? {
            var filePath: String? = null
            val wholeID = if (DocumentsContract.isDocumentUri(context, uri)) {
                DocumentsContract.getDocumentId(uri)
            } else {
                null
            }
            // Only the second colon-separated part is kept as the row id, so "image:42" gives
            // "42"; an id without a colon is used whole.
            val id = if (wholeID != null && wholeID.contains(":")) {
                wholeID.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            } else {
                wholeID
            }
            var cursor: Cursor? = null
            val column = arrayOf(MediaStore.Images.Media.DISPLAY_NAME)
            val sel = MediaStore.Images.Media._ID + "=?"
            try {
                // With an id, the query is narrowed to that _ID; without one, selection and its
                // arguments are both null and the uri alone picks the row.
                cursor = context.contentResolver.query(uri, column, id?.let { sel }, id?.let { arrayOf(it) }, null)
                // A null cursor or an empty result throws here or on the read below, and the catch
                // turns that into a null return.
                cursor!!.moveToFirst()
                val displayName =
                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                val cacheDir = context.cacheDir
                // Only the last path segment of the display name is kept, so a name like a/b.jpg
                // becomes b.jpg.
                val cacheFile = File(cacheDir, File(displayName).name)
                // The canonical check rejects names that would still resolve outside the cache
                // directory, such as ".."; the thrown IOException is caught below and gives null.
                if (cacheFile.canonicalFile.parentFile != cacheDir.canonicalFile) {
                    throw IOException("Invalid display name: $displayName")
                }

                // A cache file of the same name is overwritten, since FileOutputStream truncates
                // it.
                copyUriToFile(context, fileUri = uri, outputFile = cacheFile)
                filePath = cacheFile.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closed in every case, including when the query or copy threw.
                cursor?.close()
            }
            return filePath
        }

        /**
         * From API 33 the image and video types use the system photo picker; below that they use a
         * GET_CONTENT chooser.
         */
        fun createPickerIntent(mediaType: MediaType): Intent {
            return when (mediaType) {
                MediaType.DOCUMENT -> Intent().apply {
                    action = Intent.ACTION_OPEN_DOCUMENT
                    // The wildcard type lets EXTRA_MIME_TYPES narrow the choice to
                    // DOCUMENT_MIME_TYPES.
                    type = "*/*"
                    putExtra(Intent.EXTRA_MIME_TYPES, DOCUMENT_MIME_TYPES)
                }

                MediaType.IMAGE, MediaType.LOGO, MediaType.BRAND_IMAGE -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                            type = "image/*"
                            putExtra(Intent.EXTRA_MIME_TYPES, IMAGE_MIME_TYPES)
                        }
                    } else {
                        Intent().apply {
                            type = "image/*"
                            action = Intent.ACTION_GET_CONTENT
                            putExtra(Intent.EXTRA_MIME_TYPES, IMAGE_MIME_TYPES)
                        }
                    }
                }

                MediaType.VIDEO, MediaType.BRAND_VIDEO -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The photo picker serves videos too, and the type limits it to MP4.
                        Intent(MediaStore.ACTION_PICK_IMAGES).apply {
                            type = "video/mp4"
                        }
                    } else {
                        Intent().apply {
                            type = "video/mp4"
                            action = Intent.ACTION_GET_CONTENT
                        }
                    }
                }
            }
        }

        /**
         * Maps a uri to a path by its provider. External storage ids are joined to a storage root,
         * and downloads and media ids are looked up in their DATA column. Plain content uris are
         * queried directly, and file uris give their own path. Null means no path was found, and
         * the callers then copy the content.
         */
        private fun resolvePath(context: Context, uri: Uri): String? {
            var path: String? = null

            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents" == uri.authority) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // The id has the form volume:relative/path; for primary:DCIM/a.jpg the result
                    // is the external storage directory plus /DCIM/a.jpg.
                    val split = docId.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]

                    if (type.equals("primary", ignoreCase = true)) {
                        path = Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                    } else {
                        // Not on primary storage: probe every known storage root for the file.
                        path = null
                        val SEPARATOR = Pattern.compile("/")
                        val rv = HashSet<String>()
                        val rawEmulatedStorageTarget = System.getenv("EXTERNAL_STORAGE")
                        val rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE")
                        val rawEmulatedStorageTarget2 = System.getenv("EMULATED_STORAGE_TARGET")

                        // With EMULATED_STORAGE_TARGET unset, the root is EXTERNAL_STORAGE, or
                        // /storage/sdcard0 when that is empty too; with it set, the root is that
                        // target plus a numeric user folder.
                        if (TextUtils.isEmpty(rawEmulatedStorageTarget2)) {
                            if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
                                rv.add("/storage/sdcard0")
                            } else {
                                rv.add(rawEmulatedStorageTarget!!)
                            }
                        } else {
                            val rawUserId = SEPARATOR.split(
                                Environment.getExternalStorageDirectory().getAbsolutePath()
                            )
                            // For /storage/emulated/0 the last segment is 0, so the root becomes
                            // target/0; a non-numeric last segment leaves the target alone.
                            val lastFolder = rawUserId[rawUserId.size - 1]
                            val isDigit = lastFolder.toIntOrNull() != null
                            val finalId = if (isDigit) lastFolder else ""
                            if (TextUtils.isEmpty(finalId)) {
                                rv.add(rawEmulatedStorageTarget2)
                            } else {
                                rv.add(rawEmulatedStorageTarget2 + File.separator + finalId)
                            }
                        }
                        // SECONDARY_STORAGE lists more roots joined by the path separator, and all
                        // of them are added to the set.
                        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
                            val rawSecondaryStorages =
                                rawSecondaryStoragesStr!!.split(File.pathSeparator)
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            rv.addAll(rawSecondaryStorages.toList())
                        }
                        // The loop does not stop at the first match, so the last root that holds
                        // the file wins. If none does, path stays null, and a cache copy is
                        // made.
                        for (s in rv) {
                            val file = File(s + "/" + split[1])
                            if (file.exists()) {
                                path = s + "/" + split[1]
                            }
                        }

                    }
                } else if ("com.android.providers.downloads.documents" == uri.authority) {
                    val id = DocumentsContract.getDocumentId(uri)
                    if (id != null) {
                        if (id.startsWith("raw:")) {
                            // A raw: id carries the file path itself, so the four-character prefix
                            // is cut off and the rest returned.
                            return id.substring(4)
                        }
                        // An msf: id holds a MediaStore row number, so msf:123 is looked up as row
                        // 123 of the external files table.
                        if (id.startsWith("msf:")) {
                            val split = id.split(':').toTypedArray()
                            val contentUri = MediaStore.Files.getContentUri("external")
                            val uri = ContentUris.withAppendedId(contentUri, split[1].toLong())

                            return queryDataPath(context, uri, null, null)
                        } else {
                            // Any other id is parsed as a number and appended to the downloads
                            // uri; a non-numeric id throws NumberFormatException to the caller.
                            val uri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/my_downloads"), java.lang.Long.valueOf(id)
                            )

                            return queryDataPath(context, uri, null, null)
                        }
                    }

                } else if ("com.android.providers.media.documents" == uri.authority) {
                    val wholeID = DocumentsContract.getDocumentId(uri)
                    val split =
                        wholeID.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The type before the colon picks the MediaStore table, and the part after it
                    // is the row id matched through _ID.
                    val type = split[0]
                    val contentUri: Uri?
                    when (type) {
                        "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "document" -> contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/my_downloads"),
                            split[1].toLong()
                        )

                        else -> contentUri = null
                    }
                    // The _ID column has the same name in every MediaStore table, so the Audio
                    // constant serves images and videos as well.
                    val selection = MediaStore.Audio.Media._ID + "=?"
                    val selectionArgs = arrayOf(split[1])

                    return queryDataPath(context, contentUri!!, selection, selectionArgs)
                } else if ("com.google.android.apps.docs.storage" == uri.authority) {
                    // Drive documents have no local path, so null lets the caller copy the content.
                    return null

                }
            } else if (uri.scheme.equals("content", ignoreCase = true)) {
                // A content uri from another provider is asked for its DATA column directly.
                return queryDataPath(context, uri, null, null)
            } else if (uri.scheme.equals("file", ignoreCase = true)) {
                return uri.path
            }
            // Reached for external storage documents and for other document authorities; in the
            // latter case, and for a null downloads id, the initial null is returned.
            return path

        }

        /**
         * Returns the DATA column of the first row, or null when the query gives no cursor, no
         * rows or no such column. The cursor is always closed, and other exceptions from the
         * query reach the caller.
         */
        private fun queryDataPath(
            context: Context,
            uri: Uri,
            selection: String?,
            selectionArgs: Array<String>?
        ): String? {
            var cursor: Cursor? = null
            val columnData = MediaStore.MediaColumns.DATA
            val proj = arrayOf(columnData)

            try {
                cursor =
                    context.contentResolver.query(uri, proj, selection, selectionArgs, null)
                // Only the first row is read; any further rows matching the selection are ignored.
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(columnData)
                    return cursor.getString(columnIndex)
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return null
        }

        /**
         * Streams the content into outputFile through a read-only descriptor. Open and copy errors
         * are logged and rethrown, and the descriptor is closed in every case.
         */
        private fun copyUriToFile(context: Context, fileUri: Uri, outputFile: File) {
            // Opened read-only; a null descriptor skips the copy and the method returns normally.
            val fileDescriptor: ParcelFileDescriptor? = try {
                context.contentResolver.openFileDescriptor(fileUri, "r")
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }
            fileDescriptor?.let {
                try {
                    FileInputStream(it.fileDescriptor).use { fileInputStream ->
                        FileOutputStream(outputFile).use { fileOutputStream ->
                            val buffer = ByteArray(1024)
                            var bytesRead: Int
                            // Copies in 1 KB chunks until read returns -1 at the end of the
                            // stream, writing only the bytes actually read, so a short final chunk
                            // is not padded.
                            while (fileInputStream.read(buffer).also { bytesRead = it } != -1) {
                                fileOutputStream.write(buffer, 0, bytesRead)
                            }
                            fileOutputStream.flush()
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    throw e
                } finally {
                    // Close errors are only logged, so they never replace an exception already on
                    // its way out.
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}

/** Upload field of each schedule-form slot: the names MeetingMediaData reads back (doc, logo1..3, intro, outro). */
private val enums.MediaType.key: String
    get() = arrayOf("doc", "logo1", "logo2", "logo3", "intro", "outro")[ordinal]

// Stand-in for the phone's cameras (part of the device's stand-in, Phone.kt). The phone has a back
// camera (with a flash unit) and a front one in its camera service (Robolectric's CameraManager),
// and an H.264 encoder, so that CameraX (camera2) finds and binds them. No frames come from them: a
// photo that ImageCapture takes, or a recording that CameraX's video capture makes, waits for the
// step that answers it (`camera FILE`, or `pick FILE` while the camera waits), which writes FILE
// where the app asked (its file, stream or a media store row) and tells the app as CameraX does
// (onImageSaved with the saved Uri; a recording's Start, and its Finalize once it is stopped and has
// its file). Each capture says which camera took it and its flash or torch. It holds no app logic.
package device

import android.content.ContentUris
import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Size
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.CloseGuardHelper
import androidx.camera.video.FileDescriptorOutputOptions
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.OutputOptions
import androidx.camera.video.PendingRecording
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

object PhoneCamera {
    /** A capture the app started that waits for its file. */
    sealed class Take
    class Photo(val options: ImageCapture.OutputFileOptions, val executor: Executor, val callback: ImageCapture.OnImageSavedCallback) : Take()
    class Video(val recording: Recording, val options: OutputOptions, val executor: Executor, val listener: Consumer<VideoRecordEvent>) : Take() {
        var file: File? = null
        var stopped = false
        val startedNs = System.nanoTime()
    }

    val waiting = ArrayList<Take>()

    /** Puts a back camera ("0", with a flash) and a front one ("1") into the camera service, and an H.264 encoder among the codecs. */
    fun install(context: Context) {
        val cameras = shadowOf(context.getSystemService(Context.CAMERA_SERVICE) as CameraManager)
        for ((id, facing) in listOf("0" to CameraMetadata.LENS_FACING_BACK, "1" to CameraMetadata.LENS_FACING_FRONT)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraMetadata.LENS_FACING_BACK)
                set(CameraCharacteristics.SENSOR_ORIENTATION, if (facing == CameraMetadata.LENS_FACING_BACK) 90 else 270)
                set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
                set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
                set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
                // HAL formats: 0x21 BLOB (JPEG), 0x22 implementation-defined (preview, video), 0x23 YUV_420_888.
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().apply {
                    for (format in intArrayOf(0x21, 0x22, 0x23)) { addOutputSize(format, Size(640, 480)); addOutputSize(format, Size(320, 240)) }
                }.build())
            }
            cameras.addCamera(id, characteristics)
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("phone.avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                .setProfileLevels(arrayOf(MediaCodecInfo.CodecProfileLevel().apply {
                    profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; level = MediaCodecInfo.CodecProfileLevel.AVCLevel41 }))
                .build()).build())
    }

    /** Whether a photo, or a recording with no file yet, waits for its file. */
    fun waits() = waiting.any { it is Photo || it is Video && it.file == null }

    /** Answers the oldest capture that waits with [files]' first: written where the app asked. */
    fun answer(files: List<String>) {
        val take = waiting.firstOrNull { it is Photo || it is Video && it.file == null } ?: throw StepFailed("the camera takes no photo or video")
        val src = File(files.firstOrNull() ?: throw StepFailed("camera: which file?")).takeIf { it.isFile } ?: throw StepFailed("no file ${files.first()}")
        when (take) {
            is Photo -> {
                waiting.remove(take)
                val o = take.options
                val uri = when {
                    o.file != null -> Uri.fromFile(src.copyTo(o.file!!, overwrite = true))
                    o.outputStream != null -> { src.inputStream().use { it.copyTo(o.outputStream!!) }; null }
                    else -> stored(src, o.saveCollection!!, o.contentValues!!.getAsString(MediaStore.MediaColumns.DISPLAY_NAME),
                        o.contentValues!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), "jpg")
                }
                take.executor.execute { take.callback.onImageSaved(ImageCapture.OutputFileResults(uri)) }
            }
            is Video -> { take.file = src; if (take.stopped) finish(take) }
        }
    }

    /** The app stops a recording: it ends once it has its file. */
    fun stopped(recording: Recording) {
        val take = waiting.firstOrNull { it is Video && it.recording === recording } as Video? ?: return
        take.stopped = true
        if (take.file != null) finish(take) else println("  (the recording stops and waits for its file: camera FILE)")
    }

    private fun finish(take: Video) {
        waiting.remove(take)
        val src = take.file!!
        val uri = when (val o = take.options) {
            is FileOutputOptions -> Uri.fromFile(src.copyTo(o.file, overwrite = true))
            is FileDescriptorOutputOptions -> { FileOutputStream(o.parcelFileDescriptor.fileDescriptor).use { s -> src.inputStream().use { it.copyTo(s) } }; Uri.EMPTY }
            is MediaStoreOutputOptions -> stored(src, o.collectionUri, o.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME),
                o.contentValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), "mp4")
            else -> Uri.EMPTY
        }
        val stats = stats(System.nanoTime() - take.startedNs, src.length())
        val results = Class.forName("androidx.camera.video.OutputResults").getDeclaredMethod("of", Uri::class.java).apply { isAccessible = true }.invoke(null, uri)
        val event = VideoRecordEvent::class.java.getDeclaredMethod("finalize", OutputOptions::class.java, Class.forName("androidx.camera.video.RecordingStats"),
            Class.forName("androidx.camera.video.OutputResults")).apply { isAccessible = true }.invoke(null, take.options, stats, results) as VideoRecordEvent
        take.executor.execute { take.listener.accept(event) }
    }

    /** What a recording's events carry: its length so far and its size. */
    fun stats(nanos: Long, bytes: Long): Any {
        val audio = Class.forName("androidx.camera.video.AudioStats").getDeclaredMethod("of", Int::class.java, Throwable::class.java, Double::class.java, Long::class.java)
            .apply { isAccessible = true }.invoke(null, 0, null, 0.0, 0L)
        return Class.forName("androidx.camera.video.RecordingStats").getDeclaredMethod("of", Long::class.java, Long::class.java, Class.forName("androidx.camera.video.AudioStats"))
            .apply { isAccessible = true }.invoke(null, nanos, bytes, audio)!!
    }

    /** A media store row as the phone's media provider makes it: the file at its relative path under shared storage. */
    private fun stored(src: File, collection: Uri, name: String?, relativePath: String?, extension: String): Uri {
        PhoneMedia.store(emptyList()) // the media store's provider is in place
        val dir = File(Environment.getExternalStorageDirectory(), relativePath ?: Environment.DIRECTORY_DCIM).apply { mkdirs() }
        val file = src.copyTo(File(dir, (name ?: src.nameWithoutExtension) + "." + extension), overwrite = true)
        val (duration, width, height) = PhoneMedia.mp4Header(file)
        val item = PhoneMedia.Item(PhoneMedia.items.size + 1L, file, duration, width, height)
        PhoneMedia.items += item
        PhoneMediaFramework.read(RuntimeEnvironment.getApplication(), listOf(file))
        return ContentUris.withAppendedId(collection, item.id)
    }

    /** "the back camera", "the front camera": the lens of [info]. */
    fun lens(info: CameraInfo?) = when (info?.lensFacing) {
        CameraSelector.LENS_FACING_BACK -> "the back camera"
        CameraSelector.LENS_FACING_FRONT -> "the front camera"
        else -> "no camera"
    }
}

/** ImageCapture's photo: it waits for the file that the steps give, as the phone's camera takes no frames. */
@Implements(ImageCapture::class)
class PhoneImageCapture {
    @RealObject lateinit var real: ImageCapture

    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val camera = real.camera
        if (camera == null) {
            executor.execute { callback.onError(ImageCaptureException(ImageCapture.ERROR_INVALID_CAMERA, "Not bound to a valid Camera [$real]", null)) }
            return
        }
        PhoneCamera.waiting += PhoneCamera.Photo(options, executor, callback)
        val flash = when (real.flashMode) { ImageCapture.FLASH_MODE_ON -> "on"; ImageCapture.FLASH_MODE_AUTO -> "auto"; else -> "off" }
        println("  (${PhoneCamera.lens(camera.cameraInfo)} takes a photo, flash $flash; waiting for its file: camera FILE)")
    }
}

/** A recording of CameraX's video capture starts: it says Start, and waits for its file and its stop. */
@Implements(PendingRecording::class)
class PhonePendingRecording {
    @RealObject lateinit var real: PendingRecording

    /** The pending recording's members that CameraX keeps to itself (its Kotlin properties are internal). */
    private fun <T> member(name: String): T {
        @Suppress("UNCHECKED_CAST")
        return PendingRecording::class.java.getMethod(name).invoke(real) as T
    }

    @Implementation
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording {
        val outputOptions = member<OutputOptions>("getOutputOptions")
        val recording = Recording::class.java.getDeclaredMethod("from", PendingRecording::class.java, Long::class.java)
            .apply { isAccessible = true }.invoke(null, real, System.nanoTime()) as Recording
        val take = PhoneCamera.Video(recording, outputOptions, executor, listener)
        PhoneCamera.waiting += take
        val start = VideoRecordEvent::class.java.getDeclaredMethod("start", OutputOptions::class.java, Class.forName("androidx.camera.video.RecordingStats"))
            .apply { isAccessible = true }.invoke(null, outputOptions, PhoneCamera.stats(0, 0)) as VideoRecordEvent
        executor.execute { listener.accept(start) }
        val camera = runCatching {
            (Recorder::class.java.getDeclaredField("mLatestSurfaceRequest").apply { isAccessible = true }.get(member<Recorder>("getRecorder")) as SurfaceRequest?)?.camera?.cameraInfo
        }.getOrNull()
        val torch = if (camera?.torchState?.value == 1) "on" else "off"
        println("  (${PhoneCamera.lens(camera)} records${if (member<Boolean>("isAudioEnabled")) " with sound" else ""}, torch $torch; waiting for its file: camera FILE)")
        return recording
    }
}

/** The app stops (or closes) a recording: it is closed, as CameraX closes it, and ends once it has its file. */
@Implements(Recording::class)
class PhoneRecording {
    @RealObject lateinit var real: Recording

    @Implementation
    fun stop() {
        val closed = Recording::class.java.getDeclaredField("mIsClosed").apply { isAccessible = true }.get(real) as AtomicBoolean
        if (closed.getAndSet(true)) return
        (Recording::class.java.getDeclaredField("mCloseGuard").apply { isAccessible = true }.get(real) as CloseGuardHelper).close()
        PhoneCamera.stopped(real)
    }

    @Implementation
    fun close() = stop()
}

/*
 * Reads a media file's duration or size, and formats milliseconds as an hours:minutes:seconds
 * string.
 */
package com.jalrivan.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import androidx.core.net.toUri
import java.io.File
import java.util.Locale

object MediaUtils {
    fun getMediaDuration(context: Context, file: String?): String {
        // The outer catch returns 0:0 when parsing or formatting throws, while the inner one keeps
        // 0 and yields 00:00:00.
        val res = try {
            val uri = Uri.parse(file)
            var duration = 0L
            try {
                // MediaPlayer.create returns null when the source can't be opened; the exception
                // that follows is swallowed and the duration stays 0.
                val mp = MediaPlayer.create(context, uri)
                duration = mp.duration.toLong()
                mp.release()
            } catch (ignore: Exception) {
            }
            formatDuration(duration)
        } catch (e: Exception) {
            "0:0"
        }
        return res
    }

    @SuppressLint("SuspiciousIndentation")
    fun getFileSizeMb(file: String): Double {
        val itemVideoFile = File(file)
        val fileSizeInBytes: Long = itemVideoFile.length()
        // Integer division drops partial kilobytes first: 1,572,864 bytes is 1536 KB, which gives
        // 1.5 MB.
        val fileSizeInKB: Long = fileSizeInBytes / 1024
        val fileSizeToString = fileSizeInKB.toString()
        return fileSizeToString.toInt() / 1024.0
    }

    fun getDurationMillis(context: Context, filePath: String?): Long {
        var timeInMilliSec = 0L
        val retriever = MediaMetadataRetriever()
        try {

            val file = File(filePath)
            retriever.setDataSource(context, file.toUri())
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing duration tag throws here and is caught, so 0 is returned after a short
            // toast.
            timeInMilliSec = time!!.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShortToast(context, "file not supported")
        } finally {
            retriever.release()
        }

        return timeInMilliSec
    }
    @SuppressLint("DefaultLocale")
    fun formatDuration(duration: Long): String {
        // Hours wrap at 24: 90,061,000 ms is 25 h 1 min 1 s and formats as 01:01:01.
        val seconds = duration / 1000 % 60
        val minutes = duration / (1000 * 60) % 60
        val hours = duration / (1000 * 60 * 60) % 24
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
    }

}

/*
 * Gathers several unrelated callbacks in one class. It restores ExoPlayer Bundleable objects from
 * a bundle, reports Amplituda errors, and accepts Rx errors. Its helper methods query a database,
 * test codec names and read the installer package. The integer a is fixed at construction;
 * fromBundle switches on it and invoke passes it along, while the other methods ignore it.
 */
package com.google.android.exoplayer2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader

import com.google.firebase.FirebaseCommonRegistrar

import linc.com.amplituda.callback.AmplitudaErrorListener
import linc.com.amplituda.exceptions.AmplitudaException

import org.json.JSONObject

import com.google.android.exoplayer2.video.VideoSize
import io.reactivex.functions.Consumer

// Several small callbacks merged into one class; [a] selects the behaviour where it matters.
class y_2(type: Int): Bundleable.Creator<Bundleable>, Consumer<Throwable>, AmplitudaErrorListener {
    val a: Int
    init {
        this.a = type
    }

    fun apply(o: Any?): Any? {
        val database = o as SQLiteDatabase
        // The join keeps only transport contexts that have at least one event with a matching
        // context_id, and distinct removes the duplicates the join would produce. The cursor is
        // handed to cb.l_2.k together with gb.d_2(4).
        return cb.l_2.k(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>()), gb.d_2(4))
    }

    fun d(o: Any?): Int {
        val codecInfo = o as com.google.android.exoplayer2.mediacodec.MediaCodecInfo
        // Returns 1 when the codec name starts with OMX.google and 0 otherwise; for example,
        // OMX.google.aac.decoder gives 1.
        return if (codecInfo.name.startsWith("OMX.google")) 1 else 0
    }

    fun e(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        // Spaces and slashes become underscores, so "a b/c" becomes "a_b_c". When the package
        // manager reports no installer, the result is an empty string.
        return if (installerPackageName != null) installerPackageName.replace(' ', '_').replace('/', '_') else ""
    }

    /**
     * Types 2, 3 and 5 restore a Format, request metadata and a track group. Every other value,
     * including 0 and 1, restores a VideoSize.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        // Each type reads its own kind of value back from the bundle it was saved to.
        return when(a) {
            2 -> Format.CREATOR.fromBundle(bundle)
            3 -> MediaItem.RequestMetadata.CREATOR.fromBundle(bundle)
            5 -> Tracks.Group.CREATOR.fromBundle(bundle)
            else -> VideoSize.CREATOR.fromBundle(bundle)
        }
    }

    fun h(o: Any?) {
        (o as JSONObject?).toString()
    }

    fun invoke(o: Any?) {
        (o as c1_2.c_2).G1(a)
    }

    override fun onError(exception: AmplitudaException) {
        // The error is only printed as a stack trace and is not rethrown.
        exception.printStackTrace()
    }

    override fun accept(o: Throwable) {
        // The throwable is cast and then dropped, so any Rx error routed here goes no further.
        o as Throwable?
    }

    fun c(reader: JsonReader): Any? {
        return kh.a_2.b(reader)
    }

    fun release() {
    }
}

/*
 * Adapts many single-method callback interfaces onto one object that holds two untyped references,
 * `primary` and `secondary`, plus an integer `selector`. Each override casts these references, and
 * sometimes its own argument, to the types it expects and then carries out one action, so a wrong
 * pairing fails with a ClassCastException at the cast. Only `e` and `h` read `selector`, to pick a
 * branch; every other override ignores it. The actions include track-format filtering, SQL
 * execution, camera futures, write-batch application and UI callbacks.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.Surface
import callback.ApiCallback
import com.jalrivan.app.api.Post
import com.jalrivan.app.views.homenew.HomeNewAdapter
import org.json.JSONObject
import app.dispatch2.b0_2
import app.dispatch2.i2_2
import app.dispatch2.n_2
import presenter.ApiPresenter
import java.util.HashSet

class ActionDispatcher(
    @JvmField val primary: Any?,
    @JvmField val selector: Int,
    @JvmField val secondary: Any?
) : l1.b_2.c_2<Any?>,
    m.a_2<Any?, Any?>,
    db.b_2.a_2<Any?>,
    fd.o_2.a_2<Any?>,
    fd.o_2.b_2<Any?>,
    bd.f_2.g_2.a_2<bd.f_2.h_2>,
    ii.h_2<Any?>,
    ye.a_2<Any?, Any?>,
    u5.p_2.b_2<Any?>,
    xn.c_2
{
    // Builds one `bd.f_2.h_2` entry per format in group `o0`. The first pass finds the smallest
    // pixel count among the formats that cover the viewport. The second pass flags each format as
    // within constraints or not. For a 1920x1080 viewport, a 1280x720 format scales to a 1920x1080
    // point, and 1280 < 1881, so it is not counted. A 3840x2160 format passes with 8294400, so
    // formats of up to that many pixels are flagged within constraints.
    override fun a(i: Int, o0: ic.o0_2, iArr: IntArray): com.google.common.collect.m0_2<bd.f_2.h_2> {
        val parameters = primary as bd.f_2.c_2
        val c1 = secondary as IntArray

        // `c1` is indexed by the group index `i`, while `iArr` below is indexed by the format
        // position `i5`.
        val mixedMimeTypeSupport = c1[i]
        val viewportWidth = parameters.F
        val viewportHeight = parameters.G
        var minimumPixelCountToRetainHigherFrameRate = Int.MAX_VALUE
        if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
            for (i5 in 0 until o0.a) {
                val format = o0.h[i5]
                val width = format.N
                if (width > 0) {
                    val height = format.O
                    if (height > 0) {
                        val scaledMinWidth: Int
                        val scaledMinHeight: Int
                        // The viewport may be rotated to match the orientation of the video.
                        if (parameters.H && (width > height) != (viewportWidth > viewportHeight)) {
                            scaledMinWidth = viewportHeight
                            scaledMinHeight = viewportWidth
                        } else {
                            scaledMinWidth = viewportWidth
                            scaledMinHeight = viewportHeight
                        }
                        // Cross-multiplying compares the aspect ratios of the format and the
                        // viewport without division. The resulting point is the viewport shrunk to
                        // the format's aspect ratio on the limiting axis.
                        val scaledHeightProduct = width * scaledMinHeight
                        val scaledWidthProduct = height * scaledMinWidth
                        val point: Point
                        if (scaledHeightProduct >= scaledWidthProduct) {
                            // (a + w - 1) / w is integer ceiling division. For example, 1382400 +
                            // 1279 over 1280 gives 1080.
                            point = Point(scaledMinWidth, (scaledWidthProduct + width - 1) / width)
                        } else {
                            point = Point((scaledHeightProduct + height - 1) / height, scaledMinHeight)
                        }
                        val formatPixelCount = width * height
                        // A format qualifies when it reaches at least 98% of the point on both
                        // axes. Only the smallest qualifying pixel count is kept.
                        if (width >= (point.x * 0.98f).toInt()
                            && height >= (point.y * 0.98f).toInt()
                            && formatPixelCount < minimumPixelCountToRetainHigherFrameRate
                        ) {
                            minimumPixelCountToRetainHigherFrameRate = formatPixelCount
                        }
                    }
                }
            }
        }

        val newTrackSelections = com.google.common.collect.t_2.a_2<bd.f_2.h_2>()

        for (i5 in 0 until o0.a) {
            val format = o0.h[i5]
            // A dimension of -1 means it is unknown. Such formats count as outside constraints
            // whenever a minimum was found.
            val pixelCount = if (format.N != -1
                && format.O != -1
            ) format.N * format.O
            else -1
            val isWithinConstraints = (minimumPixelCountToRetainHigherFrameRate
                    == Int.MAX_VALUE || pixelCount != -1 && pixelCount <= minimumPixelCountToRetainHigherFrameRate)

            val formatSupport = iArr[i5]

            newTrackSelections.c(
                bd.f_2.h_2(
                    i,
                    o0,
                    i5,
                    parameters,
                    formatSupport,
                    mixedMimeTypeSupport,
                    isWithinConstraints
                )
            )
        }
        return newTrackSelections.e()
    }

    // Runs `sql` with `bindArgs` on the database passed in, and always returns null.
    override fun apply(p0: Any?): Any? {
        val sql = primary as String
        val bindArgs = secondary as Array<Any?>
        val database = p0 as q3.a_2

        database.i0(sql, bindArgs)

        return null
    }

    // Selector 0 posts a zoom task on the camera control's executor. Selector 2 starts a picture
    // capture. Any other value, including 1, takes the else branch and provides a surface. Each
    // branch completes `completer` asynchronously and returns a descriptive label at once.
    override fun e(completer: l1.b_2.a_2<Any?>): String {
        when (selector) {
            0 -> {
                val camera2CameraControlImpl = primary as i2_2
                val requestedZoomRatio = secondary as v.j1_2

                val r = n_2(2, camera2CameraControlImpl, completer, requestedZoomRatio)
                camera2CameraControlImpl.b.execute(r)
                return "setZoomRatio"
            }

            2 -> {
                val imageCapture = primary as androidx.camera.core.h_2
                val outputOptions = secondary as androidx.camera.core.h_2.i_2

                imageCapture.B.g(j2.d_2(completer, 0), ae.b_2.D())

                val imageCaptureRequest = androidx.camera.core.h_2.p_2()

                // Sets `q` only while it is empty, under its own lock, so concurrent calls store
                // `B()` at most once.
                synchronized(imageCapture.q) {
                    if (imageCapture.q.get() == null) {
                        imageCapture.q.set(imageCapture.B())
                    }
                }

                val captureFuture: vg.b_2<*>
                // When `p` is false and `B()` is non-zero, `y.f_2.d(null)` is used instead of
                // asking `l` for a result.
                if (!imageCapture.p && imageCapture.B() != 0) {
                    captureFuture = y.f_2.d(null)
                } else {
                    captureFuture = imageCapture.l.d(androidx.camera.core.j_2(), 0L, null)
                }

                // The chained steps run in order on executor `u`; each `.c(...)` stage starts only
                // after the previous one finishes.
                val combinedCaptureFuture = y.d_2.a(
                    y.f_2.g(
                        y.d_2.a(captureFuture).c(
                            v.h0_2(imageCapture, imageCaptureRequest),
                            imageCapture.u
                        ).c(
                            v.i0_2(imageCapture, imageCaptureRequest),
                            imageCapture.u
                        ),
                        gb.d_2(0),
                        imageCapture.u
                    )
                )
                    .c(
                        gb.c_2(imageCapture, 1, outputOptions),
                        imageCapture.u
                    )

                y.f_2.a(
                    combinedCaptureFuture,
                    androidx.camera.core.i_2(
                        imageCapture,
                        imageCaptureRequest, completer
                    ), imageCapture.u
                )

                // If `completer.c` is null, no cancel listener is registered for the combined
                // future.
                val cancelListener = v.g0_2(combinedCaptureFuture, 0)
                val executor = ae.b_2.u()
                completer.c?.d(cancelListener, executor)

                return "takePictureInternal"
            }

            else -> {
                val textureViewImpl = primary as androidx.camera.view.e
                val surface = secondary as Surface

                v.r0_2.b(
                    "TextureViewImpl",
                    "Surface set on Preview.", null
                )

                textureViewImpl.h.a(
                    surface,
                    ae.b_2.u(),
                    h0.k_2(completer, 0)
                )

                return "provideSurface[request=" + textureViewImpl.h + " surface=" + surface + "]"
            }
        }
    }

    // Delegates to `task_.c.x` with the filter and returns its result unchanged.
    override fun execute(): Any? {
        val task_ = primary as bb.i_2
        val filter = secondary as xa.k_2

        return task_.c.x(filter)
    }

    // Only the mode whose text is "Mention" is handled; other modes are ignored. Every "@" is
    // removed from the match, so "@sam" becomes "sam".
    override fun f(autoLinkMode: xn.b_2, matchedText: String) {
        val homeNewAdapter = primary as HomeNewAdapter
        val post = secondary as Post

        if ("Mention" == autoLinkMode.toString()) {
            homeNewAdapter.onMentionClicked(post, matchedText.replace("@", ""))
        }
    }

    // Calls the listener with the player and the flags wrapped together with the collector's `m`.
    override fun g(o: Any?, flags: fd.j_2) {
        val collector = primary as gb.x_2
        val player = secondary as com.google.android.exoplayer2.c1_2
        val listener = o as gb.b_2
        listener.h(player, gb.b_2.b_3(flags, collector.m))
    }

    // Hands the batch to `c.g`, then updates the stored copy of each document key in it.
    // Afterwards it calls `c.c` and `c.a` in that order, and returns the changes built from the
    // batch's keys.
    override fun get(): Any? {
        val firestore = primary as ei.i_2
        val flusher = secondary as gi.g_2

        val writeBatch = flusher.a

        firestore.c.g(writeBatch, flusher.d)

        for (mutation_e in writeBatch.b() as HashSet<fi.e>) {
            val remoteDocuments = firestore.d
            val existingDoc = remoteDocuments.b(mutation_e)

            val latestCommitTime = flusher.e.f(mutation_e)

            // Every key in the batch must have a commit time in `flusher.e`, or the check fails
            // with this message.
            m8.w_2.U(
                latestCommitTime != null,
                "docVersions should contain every doc in the write."
            )
            // Only documents whose stored version is older than the commit time are changed. Equal
            // or newer versions are left as they are.
            if (existingDoc.c.compareTo(latestCommitTime) < 0) {
                val mutations = writeBatch.d
                val numIterations = mutations.size

                val mutationBatchResults = flusher.c
                // Mutations and results are paired by index, so the two lists must have the same
                // length.
                m8.w_2.U(
                    mutationBatchResults.size == numIterations,
                    "Mismatch between mutations length (%d) and results length (%d)",
                    numIterations,
                    mutationBatchResults.size
                )

                for (j in 0 until numIterations) {
                    val mutation = mutations.get(j)

                    // Only mutations that target this document's key are applied, each with the
                    // result at the same index.
                    if (mutation.a == existingDoc.a) {
                        mutation.b(existingDoc, mutationBatchResults.get(j))
                    }
                }

                // The document is saved back through `d` unless `b0_2.b` reports flag 1 on its `b`
                // field.
                if (!b0_2.b(existingDoc.b, 1)) {
                    remoteDocuments.d(existingDoc, flusher.b)
                }
            }
        }

        firestore.c.c(writeBatch)
        firestore.c.a()

        val changeBuilder = firestore.e_3
        val affected = writeBatch.b()

        return changeBuilder.c(changeBuilder.a.a(affected))
    }

    override fun invoke(p1: Any?) {
        // This listener event has nothing to deliver.
    }

    // Reads the finished task's result and returns `c1` applied to the descriptor and `source.c`,
    // wrapped by `ye.l_2.e`.
    override fun n(task: ye.i_2<Any?>): Any? {
        val source = primary as hi.m_2
        val descriptor = secondary as yr.m0_2

        val result = task.j() as yr.i0_2

        return ye.l_2.e(result.c1(descriptor, source.c))
    }

    // Both branches pass the numeric "status" field and the full JSON text to the callback;
    // `getInt` throws JSONException when that key is missing or not numeric.
    override fun h(p0: Any?) {
        // Selector 11 calls back on the current thread and then hides the presenter's loading
        // indicator. Any other selector posts the callback to the activity's UI thread, so
        // `primary` must then be an Activity.
        if (selector == 11) {
            val callback = primary as ApiCallback
            val presenter = secondary as ApiPresenter
            val response = p0 as JSONObject
            val responseString = response.toString()
            callback.onResult(response.getInt("status"), responseString)
            presenter.view.setLoadingIndicator(false)
        } else {
            val context = primary as Context
            val callback = secondary as ApiCallback
            val jsonObject = p0 as JSONObject
            timber.log.Timber.d("Response >> $jsonObject")
            val response = jsonObject.toString()
            (context as Activity).runOnUiThread { callback.onResult(jsonObject.getInt("status"), response) }
        }
    }
}

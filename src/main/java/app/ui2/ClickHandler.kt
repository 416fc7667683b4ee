package app.ui2

import analytics.PlaybackListener
import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import appstate.AppState
import bus.Broadcaster
import callbacks.ResponseCallback
import com.google.common.collect.m0_2
import com.google.common.collect.t_2
import com.jalrivan.app.api.UserProfile
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.views.dynamicViews.LinkItemHolder
import com.jalrivan.app.views.snippet.SnippetAdapter
import func.Mapper
import http.Reply
import intents.IntentFactory
import log.Logger
import app.media.ImageCompressor
import org.json.JSONObject
import requests.RequestHelper
import rx.EmitterSource
import selection.TrackPicker
import source.TrackSet
import sql.Session
import textlinks.LinkClickListener
import textlinks.LinkMode
import util.ListenerRegistry
import video.FrameSize

class ClickHandler(
    val owner: Any?,
    val kind: Int,
    val context: Any?
) :
    Mapper<Any?, Any?>,
    EmitterSource<Any?>,
    Reply.Listener<JSONObject>,
    ListenerRegistry.Event<PlaybackListener>,
    TrackPicker.Candidates.Factory,
    LinkClickListener {

    /**
     * Emits one attachment for the file resolved from the Uri, created with type 3.
     */
    override fun subscribe(emitter: io.reactivex.internal.operators.observable.b_2.a_2<Any?>) {
        owner as BuzzActivity
        context as Uri
        val createdFile =
            BuzzActivity.Paths.resolve(owner, context)

        var observable = PostAttachment(
            createdFile,
            3
        )

        // Compress file if OS version is lower than 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val photoFileCompressed = ImageCompressor.compress(
                owner,
                observable.path
            )

            Logger.debug(
                "observable with compress: %s %s",
                photoFileCompressed.path,
                photoFileCompressed.absolutePath
            )
            // Below Android 10 the emitted attachment points at the compressed copy instead of the
            // original file.
            observable.path = photoFileCompressed.absolutePath
        }

        emitter.b(observable)
    }

    override fun onResponse(t: JSONObject) {
        owner as RequestHelper
        context as ResponseCallback
        // The indicator is cleared before the status is read, so it stays hidden even if getInt
        // throws for a missing field.
        owner.view.setLoadingIndicator(false)
        val body = t.toString()
        // The callback receives the status field plus the whole response serialised as text.
        context.onResult(t.getInt("status"), body)
    }

    override fun apply(t: Any?): Any? {
        owner as Bridge.Target
        t as Session
        t.update(null)
        throw NullPointerException()
    }

    override fun onClick(mode: LinkMode?, exten: String) {
        when (kind) {
            11 -> {
                owner as LinkItemHolder
                context as Context
                // Kind 11 requires a non-null mode; only mentions and Url links to youtube or
                // youtu.be are acted on, and all other modes do nothing.
                val modeName = mode!!.toString()
                if (modeName != "Mention") {
                    if (modeName == "Url" && (exten.contains("youtube") || exten.contains("youtu.be"))) {
                        Broadcaster.send("Stop Media", AppState.current())
                        if (owner.item.completeUrl != null) {
                            // A null complete URL skips navigation, but the stop broadcast has
                            // already been sent.
                            context.startActivity(IntentFactory.forUrl(owner.item.completeUrl))
                        }
                    }
                } else {
                    val user = UserProfile()
                    // Every '@' is removed and surrounding spaces or control characters are
                    // trimmed, e.g. " @alice " becomes "alice".
                    user.username = exten.replace("@", "").trim { it <= ' ' }
                    context.startActivity(ProfileActivity.Launcher.intentFor(context, user.username))
                }
            }

            else -> {
                owner as View
                context as SnippetAdapter
                when (mode) {
                    LinkMode.MENTION -> {
                        val username = exten.replace("@", "").trim { it <= ' ' }
                        owner.context.startActivity(
                            ProfileActivity.Launcher.intentForSource(owner.context, username, 2)
                        )
                    }

                    LinkMode.HASHTAG -> {
                        // Only '#' is removed; unlike mentions, no whitespace is trimmed.
                        val tag = exten.replace("#", "")
                        context.listener.onHashtagClick(tag, "Snip-it")
                    }

                    else -> Unit
                }
            }
        }
    }

    override fun invoke(listener: PlaybackListener) {
        // Any kind outside 1 to 6 requires context to be a FrameSize.
        when (kind) {
            // These events need no handling
            1, 2, 3, 4, 5, 6 -> Unit

            else -> listener.onFrameSizeChanged(context as FrameSize)
        }
    }

    override fun create(i: Int, buffer: TrackSet, triggers: IntArray): m0_2<*> {
        val settings = owner as TrackPicker.Settings
        val tag = context as String
        val builder = t_2.a_2<TrackPicker.CandidateTrack>()
        // One candidate is built per track index, so triggers must hold at least buffer.length
        // entries.
        for (j in 0 until buffer.length) {
            builder.c(TrackPicker.CandidateTrack(i, buffer, j, settings, triggers[j], tag))
        }
        return builder.e()
    }
}

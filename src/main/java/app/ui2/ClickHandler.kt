/*
 * Adapts one object to three callback roles: an RxJava source that turns a picked content Uri into
 * a post attachment, a Volley JSON listener that ends a request's loading state and forwards the
 * reply, and a click listener for auto-linked text. The untyped owner and context are cast
 * differently in each role, so an instance only works for the role it was built for, and any other
 * call fails with a ClassCastException. In the click role, kind picks between a post cell path
 * (11) and a snippet view path.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import app.dispatch2.AnalyticsTracker
import app.core.ResultListener as ResponseCallback
import com.android.volley.Response
import com.jalrivan.app.api.login.UserProfile
import com.jalrivan.app.api.post.PostAttachment
import com.jalrivan.app.buzz.BuzzActivity
import com.jalrivan.app.profile.ProfileActivity
import com.jalrivan.app.views.dynamicViews.PostYoutubeCell
import com.jalrivan.app.views.snippet.SnippetAdapter
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkOnClickListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import log.Logger
import app.media.ImageCompressor
import org.json.JSONObject
import app.invitation.OnboardingPresenter as RequestHelper
import org.greenrobot.eventbus.EventBus

class ClickHandler(
    val owner: Any?,
    val kind: Int,
    val context: Any?
) :
    ObservableOnSubscribe<Any?>,
    Response.Listener<JSONObject>,
    AutoLinkOnClickListener {

    /**
     * Emits a single attachment per subscription, built from the file path resolved through
     * BuzzActivity, and does its work on whichever thread subscribes.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        owner as BuzzActivity
        context as Uri
        val createdFile =
            BuzzActivity.getRealPathFromUri(owner, context)

        var observable = PostAttachment(
            createdFile,
            3
        )

        // Compress file if OS version is lower than 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val photoFileCompressed = ImageCompressor.compressImage(
                owner,
                observable.filePath
            )

            Logger.debug(
                "observable with compress: %s %s",
                photoFileCompressed.path,
                photoFileCompressed.absolutePath
            )
            // The path is swapped for the compressed copy only below API 29. On newer versions the
            // resolved path is used unchanged.
            observable.filePath = photoFileCompressed.absolutePath
        }

        emitter.onNext(observable)
    }

    override fun onResponse(t: JSONObject) {
        owner as RequestHelper
        context as ResponseCallback
        // The loading indicator is cleared before the status is read, so it is off even when
        // getInt throws for a reply with no status field. The callback gets the status and the
        // whole reply serialized back to text.
        owner.view.setLoadingIndicator(false)
        val body = t.toString()
        context.onResult(t.getInt("status"), body)
    }

    override fun onAutoLinkTextClick(mode: AutoLinkMode?, exten: String) {
        when (kind) {
            11 -> {
                owner as PostYoutubeCell
                context as Context
                // This branch matches the mode by its string name and throws on a null mode. The
                // other branch compares enum constants and ignores null.
                val modeName = mode!!.toString()
                if (modeName != "Mention") {
                    if (modeName == "Url" && (exten.contains("youtube") || exten.contains("youtu.be"))) {
                        AnalyticsTracker.track("Stop Media", EventBus.getDefault())
                        // The link that opens is the post's stored completeUrl, not the clicked
                        // text. Nothing opens when completeUrl is null.
                        if (owner.post.completeUrl != null) {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(owner.post.completeUrl)))
                        }
                    }
                } else {
                    val user = UserProfile()
                    // Every @ is removed and surrounding whitespace is trimmed, so "@ana " becomes
                    // "ana".
                    user.username = exten.replace("@", "").trim { it <= ' ' }
                    context.startActivity(ProfileActivity.ProfileIntents.createIntent(context, user.username))
                }
            }

            else -> {
                owner as View
                context as SnippetAdapter
                when (mode) {
                    AutoLinkMode.MODE_MENTION -> {
                        val username = exten.replace("@", "").trim { it <= ' ' }
                        owner.context.startActivity(
                            ProfileActivity.ProfileIntents.createIntentWithTab(owner.context, username, 2)
                        )
                    }

                    AutoLinkMode.MODE_HASHTAG -> {
                        val tag = exten.replace("#", "")
                        context.listener.onHashtagClick(tag, "Snip-it")
                    }

                    else -> Unit
                }
            }
        }
    }
}

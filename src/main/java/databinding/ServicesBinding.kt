/*
 * View binding for activity_services that holds two nested toolbar bindings over a services
 * container. bind first finds each toolbar's root ConstraintLayout under the screen root. It then
 * looks up each toolbar's children inside that toolbar alone, so both toolbars can reuse the ids
 * more_options and title. Any missing view throws a NullPointerException naming its id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R

/** View binding of activity_services: a recording or transcription toolbar over the services container. */
class ServicesBinding(
    private val rootView: ConstraintLayout,
    @JvmField val recordingsToolBar: RecordingsToolBar,
    @JvmField val servicesContainer: FrameLayout,
    @JvmField val transcriptionToolBar: TranscriptionToolBar,
) : ViewBinding {
    /**
     * Returns the root that bind cast to ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    /** Binding of toolbar_recordings: the host's profile, title and the recording's actions. */
    class RecordingsToolBar(
        private val rootView: ConstraintLayout,
        @JvmField val moreOptions: AppCompatImageView,
        @JvmField val online: AppCompatImageView,
        @JvmField val profileView: AppCompatImageView,
        @JvmField val title: MaterialTextView,
        @JvmField val transcription: AppCompatImageView,
        @JvmField val username: MaterialTextView,
    ) : ViewBinding {
        /**
         * Returns the recordings toolbar's own ConstraintLayout, found under the screen root by
         * R.id.recordings_tool_bar.
         */
        override fun getRoot(): ConstraintLayout = rootView
    }

    /** Binding of toolbar_transcription: the title and the transcription's actions. */
    class TranscriptionToolBar(
        private val rootView: ConstraintLayout,
        @JvmField val moreOptions: AppCompatImageView,
        @JvmField val title: MaterialTextView,
    ) : ViewBinding {
        /**
         * Returns the transcription toolbar's ConstraintLayout, found by
         * R.id.transcription_tool_bar.
         */
        override fun getRoot(): ConstraintLayout = rootView
    }

    companion object {
        /**
         * It inflates with a null parent and no attaching, so layout_ attributes on the root are
         * not applied, and the caller must set the returned root as content itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ServicesBinding = bind(inflater.inflate(R.layout.activity_services, null, false))

        /** Looks up every child view; a missing one throws, naming its id. */
        @JvmStatic
        fun bind(view: View): ServicesBinding {
            // The find helper is an extension function, so each lookup searches under its
            // receiver. For example, recordings.find(R.id.title) cannot return the transcription
            // toolbar's title.
            fun <T : View> View.find(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
            // The toolbar roots must be found before their children, because the toolbar lookups
            // below search inside them.
            val recordings = view.find<ConstraintLayout>(R.id.recordings_tool_bar)
            val transcription = view.find<ConstraintLayout>(R.id.transcription_tool_bar)
            // The arguments are positional in constructor order: the recordings toolbar, then the
            // container, then the transcription toolbar.
            return ServicesBinding(
                view as ConstraintLayout,
                RecordingsToolBar(
                    recordings, recordings.find(R.id.more_options), recordings.find(R.id.online),
                    recordings.find(R.id.profile_view), recordings.find(R.id.title),
                    recordings.find(R.id.transcription), recordings.find(R.id.username),
                ),
                view.find(R.id.services_container),
                TranscriptionToolBar(transcription, transcription.find(R.id.more_options), transcription.find(R.id.title)),
            )
        }
    }
}

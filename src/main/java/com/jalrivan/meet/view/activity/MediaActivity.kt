package com.jalrivan.meet.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.jalrivan.app.databinding.ActivityMediaBinding
import com.jalrivan.meet.view.fragment.MediaWebFragment
import app.util3.AppHelper
import extensions.show

/**
 * Activity to view images, play videos or show other media.
 */
class MediaActivity : AppCompatActivity() {

    /**
     * Binding object for handling views and interactions.
     */
    val mediaBinding by lazy {
        val inflater = layoutInflater
        // Inflated without a parent because setContentView attaches the root.
        val container = ActivityMediaBinding.inflate(inflater, null, false)
        container
    }

    /**
     * Media data received through intent.
     */
    val mediaData: String? by lazy {
        intent.getStringExtra(MEDIA_DATA)
    }

    /**
     * ExoPlayer instance for handling video playback.
     */
    private val player: Lazy<ExoPlayer> = lazy {
        ExoPlayer.Builder(this).build()
    }

    /**
     * MediaItem representing the media to be played.
     */
    private val mediaItem: Lazy<MediaItem> = lazy {
        MediaItem.Builder().apply {
            setUri(mediaData)
        }.build()
    }

    /**
     * Progressive media source for video playback.
     */
    private val mediaSource: Lazy<ProgressiveMediaSource> = lazy {
        // Built only on first use in the ".mp4" branch, where mediaData is known to be non-null.
        ProgressiveMediaSource.Factory(
            DefaultDataSource.Factory(this)
        ).createMediaSource(mediaItem.value)
    }

    /**
     * Initializes the activity.
     *
     * @param savedInstanceState Bundle containing saved instance state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mediaBinding.root)

        mediaBinding.toolBar.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Checks are case-insensitive and use contains, so a suffix such as a query string still
        // matches. Image types are tested before ".mp4", so a value containing both is shown as an
        // image. A null value fails every check and reaches the fragment branch.
        if (mediaData?.lowercase()?.contains(".jpg") == true
            || mediaData?.lowercase()?.contains(".jpeg") == true
            || mediaData?.lowercase()?.contains(".png") == true
        ) {
            // Load image if it's JPG, JPEG, or PNG
            mediaBinding.imageView.show()
            if (mediaData?.lowercase()?.startsWith("http") == true) {
                AppHelper.loadImageUrl(
                    mediaData!!,
                    mediaBinding.imageView,
                    false
                )
            } else {
                AppHelper.loadLocalImage(
                    mediaData!!,
                    mediaBinding.imageView,
                    false
                )
            }
        } else if (mediaData?.lowercase()?.contains(".mp4") == true) {
            // Play video if it's MP4
            mediaBinding.playerView.show()
            // playWhenReady is set before prepare so playback starts as soon as the source is
            // ready, without a separate play call.
            player.value.apply {
                setMediaSource(mediaSource.value)
                playWhenReady = true
                prepare()
            }
            // Attached after preparing; the view shows frames only once it has a player.
            mediaBinding.playerView.player = player.value
        } else {
            // Show any other media in a fragment
            mediaBinding.container.show()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val fragment = MediaWebFragment().apply {
                arguments = bundleOf(
                    MEDIA_DATA to mediaData
                )
            }
            // The fragment receives mediaData unchanged, which may be null.
            transaction.replace(mediaBinding.container.id, fragment)
            transaction.commit()
        }
    }

    /**
     * Called when the activity is being destroyed. Stops and releases the ExoPlayer.
     */
    override fun onDestroy() {
        // Reading value here builds a player if none exists yet, so a player is always stopped and
        // released before the activity goes away.
        player.value.stop()
        player.value.release()
        super.onDestroy()
    }

    companion object {
        /**
         * Intent extra key for passing the media data.
         */
        const val MEDIA_DATA = "media_data"
    }
}

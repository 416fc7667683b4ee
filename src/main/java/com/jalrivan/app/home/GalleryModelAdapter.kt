/*
 * Shows a list of VideoItem entries as gallery rows, choosing one of four media views for each row
 * from the item's fileType. Images load through Glide and videos get a new ExoPlayer on each bind,
 * both from a remote URL built from the item name; audio and document rows only reveal a layout.
 * Each holder owns at most one player, because binding and recycling both release the player
 * attached before. GalleryViewHolder is filled by ButterKnife.bind, and the nested binding class
 * finds, casts and wires its views.
 */
package com.jalrivan.app.home

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import butterknife.Unbinder
import com.bumptech.glide.Glide
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.jalrivan.app.R
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.utils.RequestFactory
import android.view.LayoutInflater
import log.Logger

class GalleryModelAdapter(@JvmField val context: Context) :
    RecyclerView.Adapter<GalleryModelAdapter.GalleryViewHolder>() {
    /**
     * The list is read by position when binding and counted by getItemCount, and nothing in the
     * adapter adds to it, so whoever fills it must also notify the adapter.
     */
    @JvmField
    val items: MutableList<VideoItem> = ArrayList()
    override fun onBindViewHolder(
        holder: GalleryViewHolder,
        position: Int
    ) {
        Logger.debug("onBindViewHolder: ")
        // The image URL is built for every row, whatever its type, by appending the item name to a
        // fixed prefix; videos use a separate prefix below.
        val filepath = "https://node.media.example/post-media/image/" + items[position].name
        val mediaType: String = items[position].fileType
        // fileType is compared ignoring case. Every media view is hidden first, and only the one
        // that matches the type is made VISIBLE again.
        holder.mPlayerView!!.player?.release()
        // A rebind of the same holder, for example after notifyItemChanged, can arrive without
        // onViewRecycled, so the old player is released here or it would keep playing and holding
        // its resources.
        holder.mPlayerView!!.player = null
        holder.mMediaImage!!.setVisibility(View.GONE)
        holder.mPlayerView!!.setVisibility(View.GONE)
        holder.mAudioImageLayout!!.setVisibility(View.GONE)
        holder.mWebViewLayout!!.setVisibility(View.GONE)
        if ("IMAGE".equals(mediaType, ignoreCase = true))
        {
            Logger.debug("TYPE_IMAGE: %s", position)
            val mMediaImage = holder.mMediaImage
            holder.mMediaImage!!.setVisibility(View.VISIBLE)
            // skipMemoryCache(false) keeps the memory cache on, and DiskCacheStrategy.ALL stores
            // both the fetched data and the centre-cropped result.
            Glide.with(context)
                .load(RequestFactory.createRequest(filepath))
                .placeholder(R.mipmap.loading)
                .error(R.drawable.shape_placeholder)
                .centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mMediaImage!!)
        } else if ("VIDEO".equals(mediaType, ignoreCase = true)) {
            Logger.debug("TYPE_VIDEO: %s", position)
            holder.mPlayerView!!.setVisibility(View.VISIBLE)
            val realURL =
                "https://node.media.example/post-media/video/" + items[position].name
            val videoUrl =
                Uri.parse(realURL)
            try {
                val dataSourceFactory: DefaultDataSource.Factory
                // Any path containing m3u8 is treated as HLS: a name such as index.m3u8 uses the
                // HLS factory, while clip.mp4 uses the progressive one.
                val audioSource1 = if (videoUrl.path!!.contains("m3u8")) {
                    dataSourceFactory = DefaultDataSource.Factory(context)
                    HlsMediaSource.Factory(
                        dataSourceFactory
                    )
                        .createMediaSource(MediaItem.fromUri(videoUrl))
                }
                 else {
                    dataSourceFactory = DefaultDataSource.Factory(context)
                    // Progressive source with the default extractors, load error policy and the
                    // DRM session manager the media item's configuration asks for.
                    ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                        .createMediaSource(MediaItem.fromUri(videoUrl))
                }
                 // The media source factory is built from the same data source factory as the
                 // media source.
                 val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
                 val renderersFactory = DefaultRenderersFactory(context)
                // Decoder fallback lets a renderer try another decoder when the preferred one
                // fails to initialise.
                renderersFactory.setEnableDecoderFallback(true)
                 val playerBuilder = ExoPlayer.Builder(context, renderersFactory)
                 playerBuilder.setMediaSourceFactory(mediaSourceFactory)
                 val simpleExoPlayer: ExoPlayer = playerBuilder.build()
                 holder.mPlayerView!!.player = simpleExoPlayer
                 simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF)
                simpleExoPlayer.setMediaSource(audioSource1)
                // Play-when-ready is set before prepare, so playback starts by itself once enough
                // is buffered; repeat is off, so it stops at the end.
                simpleExoPlayer.setPlayWhenReady(true)
                simpleExoPlayer.prepare()
            } catch (e: java.lang.Exception) {
                Logger.debug("Exo player error: ")
            }
        } else if ("AUDIO".equals(mediaType, ignoreCase = true)) {
            Logger.debug("TYPE_AUDIO:  %s", position)
            holder.mAudioImageLayout!!.setVisibility(View.VISIBLE)
        } else if ("DOCX".contains(
                mediaType,
                ignoreCase = true
            ) || "DOC".contains(
                mediaType,
                ignoreCase = true
            ) || "XLSX".contains(
                mediaType,
                ignoreCase = true
            ) || "XLS".contains(
                mediaType,
                ignoreCase = true
            ) || "PDF".contains(
                mediaType,
                ignoreCase = true
            ) || "PPTX".contains(
                mediaType,
                ignoreCase = true
            ) || "PPT".contains(
                mediaType,
                ignoreCase = true
            )
        ) {
            // The fixed names are searched for fileType rather than compared with it, so a
            // fileType that is only part of one of them, such as ptx, also selects this layout; a
            // fileType that matches no branch leaves every view hidden.
            Logger.debug("TYPE_DOC:  %s", position)
            holder.mWebViewLayout!!.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GalleryViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_home_gallery, parent, false)
        return GalleryModelAdapter.GalleryViewHolder(view)
    }

    override fun onViewRecycled(holder: GalleryViewHolder) {
        super.onViewRecycled(holder)
        // Releasing on recycle frees the player of a row that has scrolled off screen before the
        // holder is reused.
        holder.mPlayerView!!.player?.release()
        holder.mPlayerView!!.player = null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The holder's view fields start null and are filled by ButterKnife.bind in init; the adapter
     * dereferences them with !!.
     */
    class GalleryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        @JvmField
        @BindView(R.id.img_gallery_item)
        var mMediaImage: ImageView? = null

        @JvmField
        @BindView(R.id.player_view_item)
        var mPlayerView: StyledPlayerView? = null

        @JvmField
        @BindView(R.id.img_audio_item)
        var mAudioImage: ImageView? = null

        @JvmField
        @BindView(R.id.webview_docs_item)
        var mWebView: ImageView? = null

        @JvmField
        @BindView(R.id.img_audio_view)
        var mAudioImageLayout: LinearLayout? = null

        @JvmField
        @BindView(R.id.webview_docs_view)
        var mWebViewLayout: LinearLayout? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        @Optional
        @OnClick
        fun onClickMediaImage() {
        }

        @Optional
        @OnClick
        fun onClickMediaVideo() {
        }

        @Optional
        @OnClick
        fun onClickMediaAudio() {
        }

        @Optional
        @OnClick
        fun onClickMediaDoc() {
        }
    }

    /**
     * ButterKnife.bind looks for a class named after the holder with a _ViewBinding suffix and a
     * constructor taking the target and a View; this nested class has that name and shape, and its
     * init does the whole binding.
     */
    class GalleryViewHolder_ViewBinding(
        target: GalleryViewHolder,
        source: View?
    ) :
        Unbinder {
        @JvmField
        val mediaImageView: View

        @JvmField
        val playerView: View

        @JvmField
        val audioLayoutView: View

        @JvmField
        val docLayoutView: View

        init {
            // findRequiredView throws IllegalStateException naming the field when the id is
            // missing, and castView throws when the view has another type, so a mismatched layout
            // fails at bind time; source!! here also smart-casts source to non-null for every
            // later use.
            mediaImageView = Utils.findRequiredView(
                source!!, R.id.img_gallery_item,
                "field 'mMediaImage'"
            )
            target.mMediaImage = Utils.castView(
                mediaImageView, R.id.img_gallery_item,
                "field 'mMediaImage'",
                ImageView::class.java
            )
            // DebouncingOnClickListener ignores further clicks until the re-enable it posts on the
            // first click has run, so a quick double tap calls the handler only once.
            mediaImageView.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    target.onClickMediaImage()
                }
            })
            playerView = Utils.findRequiredView(
                source, R.id.player_view_item,
                "field 'mPlayerView'"
            )
            target.mPlayerView = Utils.castView(
                playerView, R.id.player_view_item,
                "field 'mPlayerView'",
                StyledPlayerView::class.java
            )
            playerView.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    target.onClickMediaVideo()
                }
            })
            // The audio icon and doc icon views are cast but get no click listener here; only the
            // layouts around them are wired below.
            target.mAudioImage = Utils.castView(
                Utils.findRequiredView(
                    source,
                    R.id.img_audio_item,
                    "field 'mAudioImage'"
                ), R.id.img_audio_item,
                "field 'mAudioImage'", ImageView::class.java
            )
            target.mWebView = Utils.castView(
                Utils.findRequiredView(
                    source,
                    R.id.webview_docs_item,
                    "field 'mWebView'"
                ), R.id.webview_docs_item,
                "field 'mWebView'", ImageView::class.java
            )
            audioLayoutView = Utils.findRequiredView(
                source, R.id.img_audio_view,
                "field 'mAudioImageLayout'"
            )
            target.mAudioImageLayout = Utils.castView(
                audioLayoutView, R.id.img_audio_view,
                "field 'mAudioImageLayout'", LinearLayout::class.java
            )
            audioLayoutView.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    target.onClickMediaAudio()
                }
            })
            docLayoutView = Utils.findRequiredView(
                source, R.id.webview_docs_view,
                "field 'mWebViewLayout'"
            )
            target.mWebViewLayout = Utils.castView(
                docLayoutView, R.id.webview_docs_view,
                "field 'mWebViewLayout'", LinearLayout::class.java
            )
            docLayoutView.setOnClickListener(object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    target.onClickMediaDoc()
                }
            })
        }

        override fun unbind() {
        }
    }
}

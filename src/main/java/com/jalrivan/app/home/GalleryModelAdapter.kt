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
import com.google.android.exoplayer2.d0_2
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.n_2
import com.google.android.exoplayer2.p0_2
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.jalrivan.app.R
import com.jalrivan.app.api.VideoItem
import com.jalrivan.app.utils.RequestFactory
import dd.r_2
import dd.u_2
import fd.j0_2
import inapp2.e0_2
import lb.f_2
import log.Logger
import app.dispatch2.v_2
import u4.b_2
import u4.c_2
import util.CommonUtils

/**
 * Each row shows one VideoItem, and the view that is made visible depends on its fileType.
 */
class GalleryModelAdapter(@JvmField val context: Context) :
    RecyclerView.Adapter<GalleryModelAdapter.GalleryViewHolder>() {
    @JvmField
    val items: MutableList<VideoItem> = ArrayList()
    override fun onBindViewHolder(
        holder: GalleryViewHolder,
        position: Int
    ) {
        Logger.debug("onBindViewHolder: ")
        // The image URL is the fixed image path plus the item name.
        val filepath = "https://node.media.example/post-media/image/" + items[position].name
        val mediaType: String = items[position].fileType
        // fileType is compared ignoring case. Views are only ever made VISIBLE here, and nothing
        // hides them again when a holder is rebound.
        if ("IMAGE".equals(mediaType, ignoreCase = true))
        {
            Logger.debug("TYPE_IMAGE: %s", position)
            val mMediaImage = holder.mMediaImage
            holder.mMediaImage!!.setVisibility(View.VISIBLE)
            Glide.e(context)
                .j(RequestFactory.createRequest(filepath))
                .s(R.mipmap.loading)
                .j(R.drawable.shape_placeholder)
                .c().B(false).g(b6.l_2.a)
                .R(mMediaImage)
        } else if ("VIDEO".equals(mediaType, ignoreCase = true)) {
            Logger.debug("TYPE_VIDEO: %s", position)
            holder.mPlayerView!!.setVisibility(View.VISIBLE)
            val realURL =
                "https://node.media.example/post-media/video/" + items[position].name
            val videoUrl =
                Uri.parse(realURL)
            try {
                val dataSourceFactory: r_2.a_2
                // A path containing "m3u8" uses the HLS source; any other path goes through the
                // progressive branch. A URI without a path throws here and is caught below.
                val audioSource1 = if (videoUrl.path!!.contains("m3u8")) {
                    dataSourceFactory = r_2.a_2(context)
                    HlsMediaSource.Factory(
                        dataSourceFactory
                    )
                        .b(p0_2.a(videoUrl))
                }
                 else {
                    dataSourceFactory = r_2.a_2(context)
                    // Progressive source with the default DRM session manager
                    val extractorsFactory = f_2()
                    val mediaExtractorFactory = v_2(extractorsFactory, 13)
                    val drmLock = Any()
                    val loadErrorHandlingPolicy = u_2()
                    val mediaItem = p0_2.a(videoUrl)
                    val drmConfiguration = mediaItem.b!!.c
                    val drmSessionManager: kb.h_2 = if (drmConfiguration != null && j0_2.a >= 18) {
                        synchronized(drmLock) {
                            var manager: kb.b_2? = null
                            if (!j0_2.a(drmConfiguration, null)) {
                                manager = kb.c_2.b(drmConfiguration)
                            }
                            manager!!
                        }
                    } else {
                        kb.h_2.a
                    }
                    e0_2(
                        mediaItem, dataSourceFactory, mediaExtractorFactory,
                        drmSessionManager, loadErrorHandlingPolicy, 1048576
                    )
                }
                 // The load control is built from the same data source factory as the media
                 // source.
                 val loadControl = ic.l_2(dataSourceFactory)
                 val bandwidthMeter = k_2(context)
                bandwidthMeter.c = true
                 val playerBuilder = n_2.b_2(context, bandwidthMeter)
                 playerBuilder.c(loadControl)
                 val simpleExoPlayer: d0_2 = playerBuilder.a()
                 simpleExoPlayer.N(0)
                simpleExoPlayer.k0(audioSource1)
                simpleExoPlayer.A(true)
                simpleExoPlayer.e()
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
            // Reached when mediaType is a substring of any listed name, so "DOC", "PP" or "X" all
            // match, and an empty fileType also lands here.
            Logger.debug("TYPE_DOC:  %s", position)
            holder.mWebViewLayout!!.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GalleryViewHolder {
        val view: View =
            CommonUtils.inflateView(parent, R.layout.item_home_gallery, parent, false)
        return GalleryModelAdapter.GalleryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The fields stay null until bound from item_home_gallery, so callers dereference them with
     * !!.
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
            ButterKnife.a(itemView, this)
        }

        /**
         * These handlers are empty, so clicks wired to them have no effect.
         */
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
            // source must be non-null. This first lookup asserts it, and the later lookups rely on
            // that.
            mediaImageView = c_2.b(
                source!!, R.id.img_gallery_item,
                "field 'mMediaImage'"
            )
            target.mMediaImage = c_2.a(
                mediaImageView, R.id.img_gallery_item,
                "field 'mMediaImage'",
                ImageView::class.java
            )
            mediaImageView.setOnClickListener(object : b_2() {
                public override fun a(v: View) {
                    target.onClickMediaImage()
                }
            })
            playerView = c_2.b(
                source, R.id.player_view_item,
                "field 'mPlayerView'"
            )
            target.mPlayerView = c_2.a(
                playerView, R.id.player_view_item,
                "field 'mPlayerView'",
                StyledPlayerView::class.java
            )
            playerView.setOnClickListener(object : b_2() {
                public override fun a(v: View) {
                    target.onClickMediaVideo()
                }
            })
            // mAudioImage and mWebView are bound without click listeners, unlike the other four
            // views.
            target.mAudioImage = c_2.a(
                c_2.b(
                    source,
                    R.id.img_audio_item,
                    "field 'mAudioImage'"
                ), R.id.img_audio_item,
                "field 'mAudioImage'", ImageView::class.java
            )
            target.mWebView = c_2.a(
                c_2.b(
                    source,
                    R.id.webview_docs_item,
                    "field 'mWebView'"
                ), R.id.webview_docs_item,
                "field 'mWebView'", ImageView::class.java
            )
            audioLayoutView = c_2.b(
                source, R.id.img_audio_view,
                "field 'mAudioImageLayout'"
            )
            target.mAudioImageLayout = c_2.a(
                audioLayoutView, R.id.img_audio_view,
                "field 'mAudioImageLayout'", LinearLayout::class.java
            )
            audioLayoutView.setOnClickListener(object : b_2() {
                public override fun a(v: View) {
                    target.onClickMediaAudio()
                }
            })
            docLayoutView = c_2.b(
                source, R.id.webview_docs_view,
                "field 'mWebViewLayout'"
            )
            target.mWebViewLayout = c_2.a(
                docLayoutView, R.id.webview_docs_view,
                "field 'mWebViewLayout'", LinearLayout::class.java
            )
            docLayoutView.setOnClickListener(object : b_2() {
                public override fun a(v: View) {
                    target.onClickMediaDoc()
                }
            })
        }
    }
}

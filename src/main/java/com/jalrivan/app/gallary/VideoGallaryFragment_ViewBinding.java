/*
 * Binds the video grid and no-media views into VideoGallaryFragment fields and wires fab_video to
 * a VideoFabClickListener that calls onClickFabImage. ButterKnife.bind in onViewCreated reaches
 * this constructor by class name.
 */
package com.jalrivan.app.gallary;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrivan.app.R;

public class VideoGallaryFragment_ViewBinding implements Unbinder {

    public final View fabView;

    public VideoGallaryFragment_ViewBinding(@NonNull VideoGallaryFragment target, View source) {

        target.reclVideoGallery = Utils.castView(Utils.findRequiredView(source,
                R.id.recl_video_gallery, "field 'reclVideoGallery'"), R.id.recl_video_gallery, "field 'reclVideoGallery'"
                , RecyclerView.class);

        target.txtNoMedia = Utils.castView(Utils.findRequiredView(source,
                R.id.no_media, "field 'txtNoMedia'"), R.id.no_media, "field 'txtNoMedia'"
                , TextView.class);

        // A missing fab_video view throws here, with a message naming the method it would call,
        // before any listener is set.
        fabView = Utils.findRequiredView(source, R.id.fab_video, "method 'onClickFabImage'");
        fabView.setOnClickListener(new VideoFabClickListener(target));

    }

    // Bindings are not cleared.
    @Override
    public void unbind() {
    }

}

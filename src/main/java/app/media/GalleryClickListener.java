/*
 * Forwards every click to the view holder's listener by calling onRefresh2(). Of its constructor
 * arguments, it keeps only the holder.
 */
package app.media;

import android.view.View;

import com.jalrivan.app.api.post.PostAttachment;
import com.jalrivan.app.gallary.MediaItemAdapter;

public final class GalleryClickListener implements View.OnClickListener {
  public final MediaItemAdapter.GalleryViewHolder holder;

  public GalleryClickListener(MediaItemAdapter.GalleryViewHolder holder,
      final PostAttachment data, final int imageIndex) {
    this.holder = holder;
  }

  @Override
  public final void onClick(View v) {
    holder.listener.onRefresh2();
  }
}

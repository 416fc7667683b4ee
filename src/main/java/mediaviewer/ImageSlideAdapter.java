package mediaviewer;

import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.jalrivan.app.R;
import com.jalrivan.app.api.VideoItem;

import java.io.File;
import java.util.List;

/**
 * One full-width page per image of the list (VideoItems). With an image URL (the "wcc" path of
 * ShowImage) every page shows that URL; for "HighLights" each item's thumbnail URL is shown;
 * otherwise the post image named by the item (a local file, a yapp image or a post image).
 */
public final class ImageSlideAdapter extends RecyclerView.Adapter<ImageSlideAdapter.SlideHolder> {
    public final List<? extends Parcelable> images;
    public final String description;
    public final String imageUrl;

    public ImageSlideAdapter(List<? extends Parcelable> images, String description) {
        this.images = images;
        this.description = description;
        this.imageUrl = null;
    }

    /**
     * The int argument only selects this overload, where every page shows imageUrl.
     */
    public ImageSlideAdapter(List<? extends Parcelable> images, String imageUrl, int mode) {
        this.images = images;
        this.description = null;
        this.imageUrl = imageUrl;
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_slide, parent, false);
        return new SlideHolder(view);
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        Object model;
        if (imageUrl != null) {
            model = imageUrl;
        } else {
            VideoItem item = (VideoItem) images.get(position);
            if ("HighLights".equals(description)) {
                model = item.getThumbnailURL();
            } else if (item.isFromLocal()) {
                model = Uri.fromFile(new File(item.getName()));
            } else if (item.isFromYapp()) {
                model = "https://node.socialapp.example/post-media/yapp/" + item.getName();
            } else {
                model = "https://node.socialapp.example/post-media/image/" + item.getName();
            }
        }
        Glide.with(holder.photoView.getContext()).load(model).into(holder.photoView);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    public static final class SlideHolder extends RecyclerView.ViewHolder {
        public final PhotoView photoView;

        public SlideHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.image_slide);
        }
    }
}

package app.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * The binding of item_key_moment_preview under the names KeyMomentAdapter reads. The views are
 * CardInfoBinding's (read by ImageLoadListener): tvTitle is txtKeyMomentTitle, tvStartTime is
 * txtKeyMomentTime, ivThumbnail is ivPreview, ivHost is ivModThumb and tvHostName is
 * tvModNameInitials.
 */
public abstract class ItemKeyMomentPreviewBinding extends CardInfoBinding {

  @NonNull
  public final android.widget.TextView tvTitle;
  @NonNull
  public final android.widget.TextView tvStartTime;
  @NonNull
  public final android.widget.ImageView ivThumbnail;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivHost;
  @NonNull
  public final android.widget.TextView tvHostName;

  public ItemKeyMomentPreviewBinding(Object bindingComponent, View root,
      androidx.cardview.widget.CardView card,
      androidx.appcompat.widget.AppCompatImageView avatarImage, android.widget.ImageView iconView,
      android.widget.TextView labelText, android.widget.TextView valueText,
      android.widget.TextView footerText) {
    super(bindingComponent, root, card, avatarImage, iconView, labelText, valueText, footerText);
    this.tvTitle = footerText;
    this.tvStartTime = valueText;
    this.ivThumbnail = iconView;
    this.ivHost = avatarImage;
    this.tvHostName = labelText;
  }
}

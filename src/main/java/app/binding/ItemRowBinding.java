/*
 * Abstract data-binding holder for one chat row. The constructor sets five row views once, as
 * final references. Three public variables (a message, a selection flag and an adapter view
 * holder) are left for callers to assign directly.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.jalrivan.app.realtime.view.adapter.ChatMessagesAdapter;
import domain.model.ChatMessageData;

public abstract class ItemRowBinding extends ViewDataBinding {
  public ChatMessageData viewModel;

  /**
   * Boxed Boolean, so it can hold null as well as true or false; unboxing a null value throws
   * NullPointerException.
   */
  public Boolean isSelected;

  public ChatMessagesAdapter.ChatMessageViewHolder adapterListener;

  public final AppCompatImageView checkImage;

  public final MaterialTextView detailText;

  public final AppCompatImageView iconImage;

  public final MaterialTextView subtitleText;

  public final MaterialTextView titleText;

  public ItemRowBinding(Object _bindingComponent, View _root, AppCompatImageView checkImage,
      MaterialTextView detailText, AppCompatImageView iconImage, MaterialTextView subtitleText,
      MaterialTextView titleText) {
    // Passing 0 local fields means the base class watches no observable fields for this row.
    super(_bindingComponent, _root, 0 );
    this.checkImage = checkImage;
    this.detailText = detailText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}

/*
 * Fills InviteItemBinding from a card layout whose root is a LinearLayout. mapViews builds a
 * nine-slot array, eight of them located through viewIds. The private constructor hands seven
 * slots to the superclass in that class's own order. The image_frame view in slot 2 is found but
 * not passed on.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.jalrivan.app.R;

public final class UserCardBinding extends InviteItemBinding {
  public static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.FollowUnfollow_card, 1);
    viewIds.put(R.id.image_frame, 2);
    viewIds.put(R.id.img_profile, 3);
    viewIds.put(R.id.txtUsernameInitials, 4);
    viewIds.put(R.id.lbl_name, 5);
    viewIds.put(R.id.ivVerificationIcon, 6);
    viewIds.put(R.id.lbl_user_contact, 7);
    viewIds.put(R.id.btn_follow, 8);
  }

  public long dirtyFlags = -1;

  public UserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapViews(bindingComponent, root));
  }

  private UserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered for the base: 8 (btn_follow) becomes the Button, 3 and 6 the images, 5
    // and 7 the texts, 0 the LinearLayout, and 4 (txtUsernameInitials) comes last.
    super(bindingComponent, root, ((android.widget.Button) bindings[8]), ((android.widget.ImageView) bindings[3]), ((android.widget.ImageView) bindings[6]), ((android.widget.TextView) bindings[5]), ((android.widget.TextView) bindings[7]), ((android.widget.LinearLayout) bindings[0]), ((android.widget.TextView) bindings[4]));
    // Clears the tag on the container the superclass stored, before setRootTag tags the root with
    // this binding.
    actionContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  private static Object[] mapViews(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    return mapBindings(bindingComponent, root, 9,
        null, viewIds);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(final int variableId, final Object value) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    switch (localFieldId) {
      default:
          return false;
    }
  }
}

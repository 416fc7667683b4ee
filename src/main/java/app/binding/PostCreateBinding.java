package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

/**
 * The root RelativeLayout is slot 0 and the progress include is slot 1.
 */
public final class PostCreateBinding extends AddMediaBinding {
  public static final SparseIntArray idToIndex;

  static {
    idToIndex = new SparseIntArray();
    idToIndex.put(R.id.prgb_post, 1);
    idToIndex.put(R.id.toolbar, 2);
    idToIndex.put(R.id.btn_create, 3);
    idToIndex.put(R.id.relative_text, 4);
    idToIndex.put(R.id.img_profile, 5);
    idToIndex.put(R.id.edt1, 6);
    idToIndex.put(R.id.recl_parent, 7);
    idToIndex.put(R.id.rellBottomActions, 8);
    idToIndex.put(R.id.lbl_textbuzz, 9);
    idToIndex.put(R.id.txtLength, 10);
    idToIndex.put(R.id.ll_camera, 11);
    idToIndex.put(R.id.btn_camera, 12);
    idToIndex.put(R.id.txt_camera, 13);
    idToIndex.put(R.id.ll_photo, 14);
    idToIndex.put(R.id.btn_camera_intent, 15);
    idToIndex.put(R.id.txt_photo, 16);
    idToIndex.put(R.id.title_input, 17);
    idToIndex.put(R.id.submit_button, 18);
    idToIndex.put(R.id.close_button, 19);
  }

  public long dirtyFlags = -1L;

  public PostCreateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 slots cover indices 0 to 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, idToIndex));
  }

  private PostCreateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. A slot whose view
    // type differs from its cast throws ClassCastException here.
    super(bindingComponent, root, (ImageButton) bindings[12], (ImageButton) bindings[15],
        (TextView) bindings[3], (EditText) bindings[6], (ImageView) bindings[5],
        (TextView) bindings[9], (LinearLayout) bindings[11], (LinearLayout) bindings[14],
        (RecyclerView) bindings[7], (RelativeLayout) bindings[0], (Toolbar) bindings[2],
        (TextView) bindings[13], (TextView) bindings[10], (TextView) bindings[16]);
    titleInput = (EditText) bindings[17];
    submitButton = (android.widget.Button) bindings[18];
    closeButton = (View) bindings[19];
    // The included progress layout is bound only to verify its views
    if (bindings[1] != null) {
      // mapBindings leaves the slot null when the include is absent, and then this bind is
      // skipped. The returned binding is not kept.
      LoadingIndicatorBinding.bind((View) bindings[1]);
    }
    // Clears the root's tag once its views are mapped.
    rootLayout.setTag(null);
    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    // Marks the binding dirty and schedules the first bind.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0L;
    }
  }
}

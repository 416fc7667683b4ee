/*
 * Binds the key-moments dialog layout. Nine view slots are mapped, and eight of them go to
 * KeyMomentDialogBinding: a button, an image, two linear layouts, a RecyclerView and three text
 * views. State is one dirty flag: invalidateAll sets it and schedules a rebind, and
 * executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;

public final class KeyMomentsDialogBinding
    extends KeyMomentDialogBinding
{
  /**
   * Created at its declaration, so the static block below can fill it before any constructor reads
   * it; the IDs map to slots 1 to 8.
   */
  public static final SparseIntArray viewIndexes = new SparseIntArray();
  public long dirtyFlags = -1L;

  static
  {
    viewIndexes.put(R.id.txtRTKeyMoments, 1);
    viewIndexes.put(R.id.cancelDialog, 2);
    viewIndexes.put(R.id.llDynamicKeyMomentsFAQ, 3);
    viewIndexes.put(R.id.txtExOfKeyMoments, 4);
    viewIndexes.put(R.id.llDynamicKeyMomentsExample, 5);
    viewIndexes.put(R.id.txtHowItWillAppear, 6);
    viewIndexes.put(R.id.rvKeyMoment, 7);
    viewIndexes.put(R.id.btnDone, 8);
  }

  public KeyMomentsDialogBinding(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    // 9 slots: the ConstraintLayout root at 0, then slots 1 to 8 from viewIndexes.
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 9, null, viewIndexes));
  }

  private KeyMomentsDialogBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    // Arguments follow the superclass order, starting with slot 8 (btnDone) and ending with slot 1
    // (txtRTKeyMoments).
    super(paramDataBindingComponent, paramView, (Button)paramArrayOfObject[8], (ImageView)paramArrayOfObject[2], (LinearLayout)paramArrayOfObject[5], (LinearLayout)paramArrayOfObject[3], (RecyclerView)paramArrayOfObject[7], (TextView)paramArrayOfObject[4], (TextView)paramArrayOfObject[6], (TextView)paramArrayOfObject[1]);
    ((ConstraintLayout)paramArrayOfObject[0]).setTag(null);
    setRootTag(paramView);
    // Leaves the binding pending right after construction, so hasPendingBindings returns true
    // until the first executeBindings.
    invalidateAll();
  }

  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      // Resetting the flag is all a pass does; no view is changed.
      dirtyFlags = 0L;
      return;
    }
  }

  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L)
      {
        return true;
      }
      return false;
    }
  }

  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    // No observable fields exist, so a change never requests a rebind.
    return false;
  }

  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    // Accepts any variable ID and discards the value.
    return true;
  }
}

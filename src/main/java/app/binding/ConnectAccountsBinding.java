/*
 * Binds the connect-accounts screen. mapBindings fills fourteen slots, and the private constructor
 * passes one button and six text views to ConnectAccountsBindingBase. It also binds the included
 * toolbar view when that view is present, then tags the root. Four buttons and a guideline are
 * only cast. Binding state is a single dirty flag: invalidateAll sets it, executeBindings clears
 * it and hasPendingBindings reads it. No view value is ever written.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;

public final class ConnectAccountsBinding extends ConnectAccountsBindingBase {

    public static final SparseIntArray viewIndexes;
    /**
     * Holds -1 only until invalidateAll at the end of the constructor sets it to 1; zero means no
     * pass is pending.
     */
    public long dirtyFlags = -1L;

    public ConnectAccountsBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
        // 14 slots: the ConstraintLayout root at 0 and the IDs in viewIndexes at 1 to 13.
        this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 14, null, viewIndexes));
    }

    private ConnectAccountsBinding(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject) {
        // The base receives slots 5, 3, 9, 7, 11, 13 and 4 in that order; slot 5 (btnYouTube) is
        // the only button among them.
        super(paramDataBindingComponent, paramView, (AppCompatButton) paramArrayOfObject[5], (TextView) paramArrayOfObject[3], (TextView) paramArrayOfObject[9], (TextView) paramArrayOfObject[7], (TextView) paramArrayOfObject[11], (TextView) paramArrayOfObject[13], (TextView) paramArrayOfObject[4]);
        // Views without fields; the casts still check their types
        AppCompatButton faceBookGroupButton = (AppCompatButton) paramArrayOfObject[8];
        AppCompatButton faceBookPageButton = (AppCompatButton) paramArrayOfObject[6];
        AppCompatButton faceBookProfileButton = (AppCompatButton) paramArrayOfObject[10];
        AppCompatButton twitterButton = (AppCompatButton) paramArrayOfObject[12];
        Guideline guideline = (Guideline) paramArrayOfObject[2];
        // Slot 1 (toolbar_view) may be null. When it is present, ToolbarViewBinding.bind runs on
        // it, and the returned binding is not kept.
        Object toolbarView = paramArrayOfObject[1];
        if (toolbarView != null) {
            ToolbarViewBinding.bind((View) toolbarView);
        }
        ((ConstraintLayout) paramArrayOfObject[0]).setTag(null);
        // The root's plain tag was cleared just before this call; setRootTag then attaches this
        // binding so DataBindingUtil can look it up from the root.
        setRootTag(paramView);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The binding pass only resets the flag; the layout has no expressions to apply.
            dirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Set under the lock so hasPendingBindings, which also locks, never reads a
            // half-updated value.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        // Nothing observable is registered, so every field change is ignored.
        return false;
    }

    @Override
    public final boolean setVariable(int paramInt, Object paramObject) {
        // Reports any variable as accepted without storing it.
        return true;
    }

    static {
        // Each ID's slot must match the index that the constructor casts; for example, btnTwitter
        // lands at 12 and is read there as an AppCompatButton.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(R.id.toolbar_view, 1);
        viewIndexes.put(R.id.guideline_68, 2);
        viewIndexes.put(R.id.tvAddDestination, 3);
        viewIndexes.put(R.id.tvConnectYourAccount, 4);
        viewIndexes.put(R.id.btnYouTube, 5);
        viewIndexes.put(R.id.btnFaceBookPage, 6);
        viewIndexes.put(R.id.tvComingSoonFBPage, 7);
        viewIndexes.put(R.id.btnFaceBookGroup, 8);
        viewIndexes.put(R.id.tvComingSoonFBGroup, 9);
        viewIndexes.put(R.id.btnFaceBookProfile, 10);
        viewIndexes.put(R.id.tvComingSoonFBProfile, 11);
        viewIndexes.put(R.id.btnTwitter, 12);
        viewIndexes.put(R.id.tvComingSoonTwitter, 13);
    }
}

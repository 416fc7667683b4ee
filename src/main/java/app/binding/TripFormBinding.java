/*
 * Data binding for a layout under a RelativeLayout root. It has a top toolbar, trim, size and
 * duration texts, an edit text with length and error labels, and a category row. It also has user,
 * mobile and location rows, a hashtags field, a cvTag chip view and a btSave button. mapBindings
 * fills a 40-slot array using the static id-to-slot map, and the private constructor hands 26 of
 * those views to TripFormBaseBinding. No variable or observed field is bound, so the dirty flags
 * change only through invalidateAll and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivan.app.R;
import com.jalrivan.app.chipview.ChipView;

public final class TripFormBinding extends TripFormBaseBinding  {

    /**
     * Each entry maps a view id to its slot in the bindings array; slots run from 1 to 39, leaving
     * slot 0 for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * All bits are set at construction; invalidateAll narrows this to 1 and executeBindings to 0.
     */
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.toolbar_top, 1);
        sViewsWithIds.put(R.id.back_arrow, 2);
        sViewsWithIds.put(R.id.txt_trim, 3);
        sViewsWithIds.put(R.id.recl_parent, 4);
        sViewsWithIds.put(R.id.linear_duration, 5);
        sViewsWithIds.put(R.id.txt_size, 6);
        sViewsWithIds.put(R.id.txt_time_duration, 7);
        sViewsWithIds.put(R.id.txt_duration, 8);
        sViewsWithIds.put(R.id.relative_text, 9);
        sViewsWithIds.put(R.id.edt1, 10);
        sViewsWithIds.put(R.id.txt_length, 11);
        sViewsWithIds.put(R.id.txt_error, 12);
        sViewsWithIds.put(R.id.relative_category, 13);
        sViewsWithIds.put(R.id.img_menu, 14);
        sViewsWithIds.put(R.id.txt_start, 15);
        sViewsWithIds.put(R.id.astreik, 16);
        sViewsWithIds.put(R.id.categoryName, 17);
        sViewsWithIds.put(R.id.image_next, 18);
        sViewsWithIds.put(R.id.relative_bkk, 19);
        sViewsWithIds.put(R.id.relative_tag, 20);
        sViewsWithIds.put(R.id.img_user_, 21);
        sViewsWithIds.put(R.id.cancelMod, 22);
        sViewsWithIds.put(R.id.user, 23);
        sViewsWithIds.put(R.id.txt_username, 24);
        sViewsWithIds.put(R.id.relative_mobile, 25);
        sViewsWithIds.put(R.id.img_user1, 26);
        sViewsWithIds.put(R.id.cancelMod2, 27);
        sViewsWithIds.put(R.id.mobile, 28);
        sViewsWithIds.put(R.id.txt_mobile, 29);
        sViewsWithIds.put(R.id.relative_location, 30);
        sViewsWithIds.put(R.id.img_location, 31);
        sViewsWithIds.put(R.id.cancelMod1, 32);
        // Location is cast to a Spinner and passed first to the base class, while the user and
        // mobile slots (23, 28) are cast to EditText.
        sViewsWithIds.put(R.id.Location, 33);
        sViewsWithIds.put(R.id.txt_location, 34);
        sViewsWithIds.put(R.id.img_hashtags, 35);
        sViewsWithIds.put(R.id.hashtags, 36);
        sViewsWithIds.put(R.id.llCvTag, 37);
        sViewsWithIds.put(R.id.cvTag, 38);
        sViewsWithIds.put(R.id.btSave, 39);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use for writes, so this
        // check never sees a half-written long.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and discards the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever asks for a rebind.
        return false;
    }

    public TripFormBinding(DataBindingComponent component, View root) {
        // 40 is the array size: the root at slot 0 plus 39 mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 40, null, sViewsWithIds));
    }
    private TripFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order; e.g. the first argument is
        // slot 33 (Location) and the last is slot 23 (user).
        super(bindingComponent, root,
                                (Spinner) bindings[33]
                                , (TextView) bindings[16]
                                , (ImageView) bindings[2]
                                , (AppCompatButton) bindings[39]
                                , (ImageView) bindings[22]
                                , (ImageView) bindings[32]
                                , (ImageView) bindings[27]
                                , (TextView) bindings[17]
                                , (ChipView) bindings[38]
                                , (EditText) bindings[10]
                                , (EditText) bindings[36]
                                , (EditText) bindings[28]
                                , (RecyclerView) bindings[4]
                                , (RelativeLayout) bindings[19]
                                , (RelativeLayout) bindings[13]
                                , (TextView) bindings[8]
                                , (TextView) bindings[12]
                                , (TextView) bindings[11]
                                , (TextView) bindings[34]
                                , (TextView) bindings[29]
                                , (TextView) bindings[6]
                                , (TextView) bindings[15]
                                , (TextView) bindings[7]
                                , (TextView) bindings[3]
                                , (TextView) bindings[24]
                                , (EditText) bindings[23]
        );
        // the remaining mapped views are only type-checked
        ImageView imageNext = (ImageView) bindings[18];
        ImageView imgHashtags = (ImageView) bindings[35];
        ImageView imgLocation = (ImageView) bindings[31];
        ImageView imgMenu = (ImageView) bindings[14];
        ImageView imgUser = (ImageView) bindings[21];
        ImageView imgUser1 = (ImageView) bindings[26];
        LinearLayout linearDuration = (LinearLayout) bindings[5];
        LinearLayout llCvTag = (LinearLayout) bindings[37];
        RelativeLayout relativeLocation = (RelativeLayout) bindings[30];
        RelativeLayout relativeMobile = (RelativeLayout) bindings[25];
        RelativeLayout relativeTag = (RelativeLayout) bindings[20];
        RelativeLayout relativeText = (RelativeLayout) bindings[9];
        Toolbar toolbarTop = (Toolbar) bindings[1];
        ((RelativeLayout) bindings[0]).setTag(null);
        // The root is slot 0, and its tag was cleared just before this stores the binding on it.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

}

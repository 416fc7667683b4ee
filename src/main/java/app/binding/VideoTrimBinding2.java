/*
 * Binds a layout of video trim controls and form fields by scanning the inflated ScrollView root
 * once for 62 id-mapped views and passing 32 of them, in a fixed order, to the parent form
 * binding. No variables or observable fields exist, so the only state is a single dirty flag.
 * invalidateAll sets that flag, executeBindings clears it, and hasPendingBindings reads it, each
 * inside a lock on this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrivan.app.R;
import com.jalrivan.app.buzz.CustomRangeSeekbar;
import com.jalrivan.app.buzz.ProgressBarCustom;
import com.jalrivan.app.buzz.TimeLineViewCustom;
import com.jalrivan.app.chipview.ChipView;

public final class VideoTrimBinding2 extends FormBinding {

    /**
     * Slot table for mapBindings: each view resource id maps to an array index from 1 to 62, and 0
     * is left for the root ScrollView.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts with every bit set, so a newly built binding reports pending work before its first
     * executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        // The indexes are only positions, and the constructor below reads the same numbers, so
        // changing an entry here means changing the matching bindings[] index there too.
        viewIdMap.put(R.id.toolbar_top, 1);
        viewIdMap.put(R.id.back_arrow, 2);
        viewIdMap.put(R.id.txt_trim, 3);
        viewIdMap.put(R.id.txt_cancel, 4);
        viewIdMap.put(R.id.cardsurface, 5);
        viewIdMap.put(R.id.layout_surface_view, 6);
        viewIdMap.put(R.id.video_loader, 7);
        viewIdMap.put(R.id.icon_video_play, 8);
        viewIdMap.put(R.id.constrainttime, 9);
        viewIdMap.put(R.id.guidelin45, 10);
        viewIdMap.put(R.id.guideline5, 11);
        viewIdMap.put(R.id.guideline0, 12);
        viewIdMap.put(R.id.guideline95, 13);
        viewIdMap.put(R.id.guideline25, 14);
        viewIdMap.put(R.id.guideline75, 15);
        viewIdMap.put(R.id.starttext, 16);
        viewIdMap.put(R.id.starttimeedt01, 17);
        viewIdMap.put(R.id.starttimeedt02, 18);
        viewIdMap.put(R.id.endtext, 19);
        viewIdMap.put(R.id.endtimeedt01, 20);
        viewIdMap.put(R.id.endtimeedt02, 21);
        viewIdMap.put(R.id.layout, 22);
        viewIdMap.put(R.id.timeVideoView, 23);
        viewIdMap.put(R.id.timeLineView, 24);
        viewIdMap.put(R.id.timeLineBar, 25);
        viewIdMap.put(R.id.handlerTop, 26);
        viewIdMap.put(R.id.lineTop, 27);
        viewIdMap.put(R.id.relativeLayout_content, 28);
        viewIdMap.put(R.id.relative_text, 29);
        viewIdMap.put(R.id.edt1, 30);
        viewIdMap.put(R.id.txt_length, 31);
        viewIdMap.put(R.id.relative_category, 32);
        viewIdMap.put(R.id.img_menu, 33);
        viewIdMap.put(R.id.txt_start, 34);
        viewIdMap.put(R.id.astreik, 35);
        viewIdMap.put(R.id.categoryName, 36);
        viewIdMap.put(R.id.image_next, 37);
        viewIdMap.put(R.id.relative_bkk, 38);
        viewIdMap.put(R.id.relative_tag, 39);
        viewIdMap.put(R.id.img_user_, 40);
        viewIdMap.put(R.id.cancelMod, 41);
        viewIdMap.put(R.id.user, 42);
        viewIdMap.put(R.id.txt_username, 43);
        viewIdMap.put(R.id.relative_mobile, 44);
        viewIdMap.put(R.id.img_user1, 45);
        viewIdMap.put(R.id.cancelMod2, 46);
        viewIdMap.put(R.id.mobile, 47);
        viewIdMap.put(R.id.txt_mobile, 48);
        viewIdMap.put(R.id.relative_location, 49);
        viewIdMap.put(R.id.img_location, 50);
        viewIdMap.put(R.id.cancelMod1, 51);
        viewIdMap.put(R.id.Location, 52);
        viewIdMap.put(R.id.txt_location, 53);
        viewIdMap.put(R.id.img_hashtags, 54);
        viewIdMap.put(R.id.hashtags, 55);
        viewIdMap.put(R.id.llCvTag, 56);
        viewIdMap.put(R.id.cvTag, 57);
        viewIdMap.put(R.id.btSave, 58);
        viewIdMap.put(R.id.timeText, 59);
        viewIdMap.put(R.id.textSize, 60);
        viewIdMap.put(R.id.textTimeSelection, 61);
        viewIdMap.put(R.id.textTime, 62);
    }

    public VideoTrimBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 63 is the array size needed for indexes 0 to 62; mapBindings places each view it finds
        // for a mapped id in that id's slot, and null means no included layouts are described.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 63, null, viewIdMap));
    }

    // The layout's views are mapped once and then handed to the base binding.
    private VideoTrimBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent constructor's parameter list, not the slot numbers:
        // Location maps to 52 and goes first as a Spinner, while btSave maps to 58 and goes third
        // as an AppCompatButton. If a view's type in the layout changes, the matching cast throws
        // ClassCastException here.
        super(bindingComponent, root,
                (Spinner) bindings[52],
                (TextView) bindings[35],
                (AppCompatButton) bindings[58],
                (ImageView) bindings[41],
                (ImageView) bindings[51],
                (ImageView) bindings[46],
                (TextView) bindings[36],
                (ChipView) bindings[57],
                (EditText) bindings[30],
                (TextView) bindings[19],
                (AppCompatEditText) bindings[20],
                (AppCompatEditText) bindings[21],
                (EditText) bindings[55],
                (View) bindings[27],
                (EditText) bindings[47],
                (RelativeLayout) bindings[38],
                (RelativeLayout) bindings[32],
                (RelativeLayout) bindings[29],
                (TextView) bindings[16],
                (AppCompatEditText) bindings[17],
                (AppCompatEditText) bindings[18],
                (TextView) bindings[60],
                (TextView) bindings[62],
                (TextView) bindings[61],
                (TextView) bindings[4],
                (TextView) bindings[31],
                (TextView) bindings[53],
                (TextView) bindings[48],
                (TextView) bindings[34],
                (TextView) bindings[3],
                (TextView) bindings[43],
                (EditText) bindings[42]);
        ConstraintLayout constraintTimeLayout = (ConstraintLayout) bindings[9];
        ImageView backArrow = (ImageView) bindings[2];
        CardView cardSurface = (CardView) bindings[5];
        ImageView videoPlayIcon = (ImageView) bindings[8];
        ImageView nextImage = (ImageView) bindings[37];
        ImageView hashtagsIcon = (ImageView) bindings[54];
        ImageView locationIcon = (ImageView) bindings[50];
        ImageView menuIcon = (ImageView) bindings[33];
        ImageView userImage = (ImageView) bindings[40];
        ImageView userImage1 = (ImageView) bindings[45];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[22];
        RelativeLayout surfaceLayout = (RelativeLayout) bindings[6];
        Guideline guideline45 = (Guideline) bindings[10];
        Guideline guideline0 = (Guideline) bindings[12];
        Guideline guideline25 = (Guideline) bindings[14];
        Guideline guideline5 = (Guideline) bindings[11];
        Guideline guideline75 = (Guideline) bindings[15];
        Guideline guideline95 = (Guideline) bindings[13];
        SeekBar handlerTop = (SeekBar) bindings[26];
        LinearLayout llCvTag = (LinearLayout) bindings[56];
        RelativeLayout contentLayout = (RelativeLayout) bindings[28];
        RelativeLayout locationLayout = (RelativeLayout) bindings[49];
        RelativeLayout mobileLayout = (RelativeLayout) bindings[44];
        RelativeLayout tagLayout = (RelativeLayout) bindings[39];
        CustomRangeSeekbar timeLineBar = (CustomRangeSeekbar) bindings[25];
        TimeLineViewCustom timeLineView = (TimeLineViewCustom) bindings[24];
        RelativeLayout timeTextLayout = (RelativeLayout) bindings[59];
        ProgressBarCustom timeVideoView = (ProgressBarCustom) bindings[23];
        Toolbar toolbar = (Toolbar) bindings[1];
        VideoView videoLoader = (VideoView) bindings[7];
        ((ScrollView) bindings[0]).setTag(null);
        // setRootTag records this binding on the root view so it can be found from that view
        // later; the root's own tag was cleared just before.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which does nothing but clear the flag.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, means a rebind is still due.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field change, so no observable change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id without storing the value, so callers see every set as
        // accepted.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flag is assigned rather than OR-ed, because bit 1 is the only bit this binding
            // ever sets.
            dirtyFlags = 0x1L;
        }
        // requestRebind asks the base class to run executeBindings later, after the flag has been
        // set.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing to 0 is all that execution does; with no variables there are no view
            // updates, and hasPendingBindings then returns false.
            dirtyFlags = 0;
        }
    }

}

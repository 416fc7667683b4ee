/*
 * Binds the add-event details screen layout to typed view references held by its base binding. The
 * public constructor has ViewDataBinding.mapBindings walk the inflated root and fill a 54-slot
 * array using the id-to-index table built in the static block. The private constructor then casts
 * those slots into the superclass, binds the included toolbar and tags the root with this binding.
 * No variables are bound: mDirtyFlags only records that a rebind was requested, and
 * executeBindings just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.jalrivan.app.R;

public final class AddEventDetailsBinding extends ActivityRtAddnewBinding {

  /**
   * Maps each view id in the layout to its slot in the array that mapBindings returns. Slot 0 is
   * left for the root, so the indexes run from 1 to 53 with no gaps or repeats.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Bit set of pending changes, read and written only under this object's lock. It starts at -1,
   * with every bit set, so the binding counts as pending even before the constructor's
   * invalidateAll narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    // Index 1 is an included layout, which the constructor binds on its own rather than passing it
    // to the base binding.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.button, 2);
    sViewsWithIds.put(R.id.scrollViewAddDetails, 3);
    sViewsWithIds.put(R.id.parentConstraint, 4);
    sViewsWithIds.put(R.id.titleRt, 5);
    sViewsWithIds.put(R.id.iIconTitleOfRoundTableImageView, 6);
    sViewsWithIds.put(R.id.iIconTypeOfRoundTableCardView, 7);
    sViewsWithIds.put(R.id.linearLayoutCompact, 8);
    sViewsWithIds.put(R.id.infoTitleTextView, 9);
    sViewsWithIds.put(R.id.txt_table_title_info, 10);
    sViewsWithIds.put(R.id.editTextTextMultiLine, 11);
    sViewsWithIds.put(R.id.limitTitle, 12);
    sViewsWithIds.put(R.id.desc_title, 13);
    sViewsWithIds.put(R.id.iIconDescriptionOfRoundTableImageView, 14);
    sViewsWithIds.put(R.id.iIconDescriptionOfRoundTableCardView, 15);
    sViewsWithIds.put(R.id.linearLayoutCompactDescription, 16);
    sViewsWithIds.put(R.id.txtRecommendations, 17);
    sViewsWithIds.put(R.id.txtRecommendationsDescription, 18);
    sViewsWithIds.put(R.id.des, 19);
    sViewsWithIds.put(R.id.limitdesciption, 20);
    sViewsWithIds.put(R.id.clSelectCategory, 21);
    sViewsWithIds.put(R.id.title, 22);
    sViewsWithIds.put(R.id.acTvSelectCatField, 23);
    sViewsWithIds.put(R.id.acTvSelectCat, 24);
    sViewsWithIds.put(R.id.constraintSchedule, 25);
    sViewsWithIds.put(R.id.constraintNowLater, 26);
    sViewsWithIds.put(R.id.txtSelectSchedule, 27);
    sViewsWithIds.put(R.id.iIconScheduleIV, 28);
    sViewsWithIds.put(R.id.iIconScheduleCV, 29);
    sViewsWithIds.put(R.id.llScheduleInfo, 30);
    sViewsWithIds.put(R.id.infoTitleSelectScheduleTextView, 31);
    sViewsWithIds.put(R.id.txt_scheduleinfo, 32);
    sViewsWithIds.put(R.id.swOnOffSchedule, 33);
    sViewsWithIds.put(R.id.linearSwitch, 34);
    sViewsWithIds.put(R.id.tvSwitchNowSchedule, 35);
    sViewsWithIds.put(R.id.tvSwitchLaterSchedule, 36);
    sViewsWithIds.put(R.id.constraint_calender, 37);
    sViewsWithIds.put(R.id.ivCalenderIcon, 38);
    sViewsWithIds.put(R.id.txtDate, 39);
    sViewsWithIds.put(R.id.rvCalender, 40);
    sViewsWithIds.put(R.id.txtselectedmonth, 41);
    sViewsWithIds.put(R.id.ivRightArrow, 42);
    sViewsWithIds.put(R.id.ivLeftArrow, 43);
    sViewsWithIds.put(R.id.constraintStartTime, 44);
    sViewsWithIds.put(R.id.timeIV, 45);
    sViewsWithIds.put(R.id.stt, 46);
    sViewsWithIds.put(R.id.constraintHour, 47);
    sViewsWithIds.put(R.id.txtHour, 48);
    sViewsWithIds.put(R.id.constraintMinute, 49);
    sViewsWithIds.put(R.id.txtMinute, 50);
    sViewsWithIds.put(R.id.constraintAMPM, 51);
    sViewsWithIds.put(R.id.txtAM, 52);
    sViewsWithIds.put(R.id.txtPM, 53);
  }

  /**
   * The array length is 54: one slot for the root plus the 53 ids below. If an id is added to
   * sViewsWithIds with index 54 and this count is not raised, that index does not fit in the
   * array.
   */
  public AddEventDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 54, null, sViewsWithIds));
  }

  // Takes the views found by mapBindings, indexed as in sViewsWithIds; index 0 is the root.
  private AddEventDetailsBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // These casts must follow the parameter order of the base constructor, not index order. A slot
    // whose view has another class throws ClassCastException here, and a slot whose id is not in
    // the layout arrives as null.
    super(bindingComponent, root,
        (AutoCompleteTextView) bindings[24],
        (Button) bindings[2],
        (ConstraintLayout) bindings[21],
        (ConstraintLayout) bindings[0],
        (ConstraintLayout) bindings[37],
        (ConstraintLayout) bindings[25],
        (ConstraintLayout) bindings[44],
        (EditText) bindings[19],
        (TextView) bindings[13],
        (EditText) bindings[11],
        (MaterialCardView) bindings[15],
        (AppCompatImageView) bindings[14],
        (CardView) bindings[29],
        (AppCompatImageView) bindings[28],
        (AppCompatImageView) bindings[6],
        (MaterialCardView) bindings[7],
        (ImageView) bindings[43],
        (ImageView) bindings[42],
        (TextView) bindings[12],
        (TextView) bindings[20],
        (RecyclerView) bindings[40],
        (TextView) bindings[46],
        (SwitchCompat) bindings[33],
        (TextView) bindings[22],
        (TextView) bindings[5],
        (TextView) bindings[36],
        (TextView) bindings[35],
        (TextView) bindings[52],
        (TextView) bindings[39],
        (TextView) bindings[48],
        (TextView) bindings[50],
        (TextView) bindings[53],
        (TextView) bindings[27],
        (TextView) bindings[41]);
    // Type checks and included layouts for views the base binding does not keep.
    TextInputLayout acTvSelectCatField = (TextInputLayout) bindings[23];
    ConstraintLayout constraintAMPM = (ConstraintLayout) bindings[51];
    ConstraintLayout constraintHour = (ConstraintLayout) bindings[47];
    ConstraintLayout constraintMinute = (ConstraintLayout) bindings[49];
    ConstraintLayout constraintNowLater = (ConstraintLayout) bindings[26];
    AppCompatTextView infoTitleSelectScheduleTextView = (AppCompatTextView) bindings[31];
    AppCompatTextView infoTitleTextView = (AppCompatTextView) bindings[9];
    ImageView ivCalenderIcon = (ImageView) bindings[38];
    LinearLayoutCompat linearLayoutCompact = (LinearLayoutCompat) bindings[8];
    LinearLayoutCompat linearLayoutCompactDescription = (LinearLayoutCompat) bindings[16];
    LinearLayout linearSwitch = (LinearLayout) bindings[34];
    LinearLayoutCompat llScheduleInfo = (LinearLayoutCompat) bindings[30];
    ConstraintLayout parentConstraint = (ConstraintLayout) bindings[4];
    ScrollView scrollViewAddDetails = (ScrollView) bindings[3];
    ImageView timeIV = (ImageView) bindings[45];
    // Slot 1 is bound to its own SaveSkipToolbarBinding only when mapBindings found a view for it,
    // and the resulting binding is not kept.
    if (bindings[1] != null) {
      SaveSkipToolbarBinding.bind((View) bindings[1]);
    }
    AppCompatTextView txtRecommendations = (AppCompatTextView) bindings[17];
    AppCompatTextView txtRecommendationsDescription = (AppCompatTextView) bindings[18];
    AppCompatTextView txtScheduleInfo = (AppCompatTextView) bindings[32];
    AppCompatTextView txtTableTitleInfo = (AppCompatTextView) bindings[10];
    // Clears the view tag on the base binding's root layout field now that mapBindings has read
    // the tags. setRootTag then attaches this binding to root so it can be looked up from the
    // view.
    rootConstraintLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty flag and schedules the first rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  /**
   * Replaces any pending flags with the single bit 1 rather than OR-ing into them, then asks the
   * framework to schedule executeBindings. The lock keeps this write from interleaving with the
   * clear in executeBindings.
   */
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Returns true while any dirty bit is set, which is from construction or an invalidateAll call
   * until executeBindings clears the flags. The check holds the same lock as the writers.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for any variable id without storing the value; executeBindings reads no
   * variables.
   */
  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Always returns false, so a change to an observed field never marks this binding dirty.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  /**
   * There are no expressions to evaluate, so running the bindings only clears the dirty flags,
   * which makes hasPendingBindings return false.
   */
  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Binds an inflated screen layout to typed view references. A static table maps view ids to array
 * slots, the public constructor has the data-binding library collect matching views from root into
 * a 54-slot array, and the private constructor casts chosen slots into the base class constructor.
 * It then binds the included toolbar, tags the root and marks itself dirty. The dirty-flag methods
 * share mDirtyFlags under a lock on this object: invalidateAll sets it and executeBindings clears
 * it, and no variables or observed fields take part.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Maps 53 ids to indices 1 to 53 of a 54-slot array and hands selected views to
 * ActivityRtAddnewBinding in its parameter order.
 */
public final class CreateRoundTableBinding extends ActivityRtAddnewBinding  {
  /**
   * Filled once in the static block before any instance exists; each key is a view id and each
   * value the slot the private constructor reads, so changing a value here must be matched by the
   * index read there.
   */
  public static final SparseIntArray VIEW_IDS;
  static {
    VIEW_IDS = new SparseIntArray();
    VIEW_IDS.put(com.jalrivan.app.R.id.toolbar, 1);
    VIEW_IDS.put(com.jalrivan.app.R.id.button, 2);
    VIEW_IDS.put(com.jalrivan.app.R.id.scrollViewAddDetails, 3);
    VIEW_IDS.put(com.jalrivan.app.R.id.parentConstraint, 4);
    VIEW_IDS.put(com.jalrivan.app.R.id.titleRt, 5);
    VIEW_IDS.put(com.jalrivan.app.R.id.iIconTitleOfRoundTableImageView, 6);
    VIEW_IDS.put(com.jalrivan.app.R.id.iIconTypeOfRoundTableCardView, 7);
    VIEW_IDS.put(com.jalrivan.app.R.id.linearLayoutCompact, 8);
    VIEW_IDS.put(com.jalrivan.app.R.id.infoTitleTextView, 9);
    VIEW_IDS.put(com.jalrivan.app.R.id.txt_table_title_info, 10);
    VIEW_IDS.put(com.jalrivan.app.R.id.editTextTextMultiLine, 11);
    VIEW_IDS.put(com.jalrivan.app.R.id.limitTitle, 12);
    VIEW_IDS.put(com.jalrivan.app.R.id.desc_title, 13);
    VIEW_IDS.put(com.jalrivan.app.R.id.iIconDescriptionOfRoundTableImageView, 14);
    VIEW_IDS.put(com.jalrivan.app.R.id.iIconDescriptionOfRoundTableCardView, 15);
    VIEW_IDS.put(com.jalrivan.app.R.id.linearLayoutCompactDescription, 16);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtRecommendations, 17);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtRecommendationsDescription, 18);
    VIEW_IDS.put(com.jalrivan.app.R.id.des, 19);
    VIEW_IDS.put(com.jalrivan.app.R.id.limitdesciption, 20);
    VIEW_IDS.put(com.jalrivan.app.R.id.clSelectCategory, 21);
    // This id comes from another package's R class, not the app's. Index 22 is passed on as a
    // TextView, so the inflated layout must use that same id.
    VIEW_IDS.put(com.jalrivan.app.R.id.title, 22);
    VIEW_IDS.put(com.jalrivan.app.R.id.acTvSelectCatField, 23);
    VIEW_IDS.put(com.jalrivan.app.R.id.acTvSelectCat, 24);
    VIEW_IDS.put(com.jalrivan.app.R.id.constraintSchedule, 25);
    VIEW_IDS.put(com.jalrivan.app.R.id.constraintNowLater, 26);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtSelectSchedule, 27);
    VIEW_IDS.put(com.jalrivan.app.R.id.iIconScheduleIV, 28);
    VIEW_IDS.put(com.jalrivan.app.R.id.iIconScheduleCV, 29);
    VIEW_IDS.put(com.jalrivan.app.R.id.llScheduleInfo, 30);
    VIEW_IDS.put(com.jalrivan.app.R.id.infoTitleSelectScheduleTextView, 31);
    VIEW_IDS.put(com.jalrivan.app.R.id.txt_scheduleinfo, 32);
    VIEW_IDS.put(com.jalrivan.app.R.id.swOnOffSchedule, 33);
    VIEW_IDS.put(com.jalrivan.app.R.id.linearSwitch, 34);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvSwitchNowSchedule, 35);
    VIEW_IDS.put(com.jalrivan.app.R.id.tvSwitchLaterSchedule, 36);
    VIEW_IDS.put(com.jalrivan.app.R.id.constraint_calender, 37);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivCalenderIcon, 38);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtDate, 39);
    VIEW_IDS.put(com.jalrivan.app.R.id.rvCalender, 40);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtselectedmonth, 41);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivRightArrow, 42);
    VIEW_IDS.put(com.jalrivan.app.R.id.ivLeftArrow, 43);
    VIEW_IDS.put(com.jalrivan.app.R.id.constraintStartTime, 44);
    VIEW_IDS.put(com.jalrivan.app.R.id.timeIV, 45);
    VIEW_IDS.put(com.jalrivan.app.R.id.stt, 46);
    VIEW_IDS.put(com.jalrivan.app.R.id.constraintHour, 47);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtHour, 48);
    VIEW_IDS.put(com.jalrivan.app.R.id.constraintMinute, 49);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtMinute, 50);
    VIEW_IDS.put(com.jalrivan.app.R.id.constraintAMPM, 51);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtAM, 52);
    VIEW_IDS.put(com.jalrivan.app.R.id.txtPM, 53);
  }

  /**
   * Entry point for inflation code: mapBindings walks the view tree under root and puts each view
   * whose id is a key of VIEW_IDS into its slot, leaving a slot null where no view matches.
   */
  public CreateRoundTableBinding(DataBindingComponent bindingComponent, View root) {
    // 54 is one past the highest index, 53. Index 0 is the root ConstraintLayout, passed fourth
    // below and read back later as rootConstraintLayout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, null, VIEW_IDS));
  }
  /**
   * Does all setup in a fixed order: base fields first, then the toolbar, the root tag and finally
   * the first invalidateAll.
   */
  private CreateRoundTableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each argument is cast to the type the base constructor expects, so a layout view of another
    // class under a mapped id throws ClassCastException here; for example slot 24 must be an
    // AutoCompleteTextView and slot 33 a SwitchCompat, while a null slot passes through as null.
    super(bindingComponent, root
      , (android.widget.AutoCompleteTextView) bindings[24]
      , (android.widget.Button) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
      , (android.widget.EditText) bindings[19]
      , (android.widget.TextView) bindings[13]
      , (android.widget.EditText) bindings[11]
      , (com.google.android.material.card.MaterialCardView) bindings[15]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
      , (androidx.cardview.widget.CardView) bindings[29]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
      , (com.google.android.material.card.MaterialCardView) bindings[7]
      , (android.widget.ImageView) bindings[43]
      , (android.widget.ImageView) bindings[42]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[20]
      , (androidx.recyclerview.widget.RecyclerView) bindings[40]
      , (android.widget.TextView) bindings[46]
      , (androidx.appcompat.widget.SwitchCompat) bindings[33]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[36]
      , (android.widget.TextView) bindings[35]
      , (android.widget.TextView) bindings[52]
      , (android.widget.TextView) bindings[39]
      , (android.widget.TextView) bindings[48]
      , (android.widget.TextView) bindings[50]
      , (android.widget.TextView) bindings[53]
      , (android.widget.TextView) bindings[27]
      , (android.widget.TextView) bindings[41]
      );
    // Included toolbar layout
    if (bindings[1] != null) {
      // A missing toolbar id leaves slot 1 null, hence the check. The returned binding is not kept
      // in a field.
      ToolbarLayoutBinding.bind((View) bindings[1]);
    }
    // Relies on the base constructor having stored bindings[0] in rootConstraintLayout; setRootTag
    // below then tags root with this binding.
    this.rootConstraintLayout.setTag(null);
    // Runs after the base fields are set; the tag it writes on root lets the library find this
    // binding again from that view.
    setRootTag(root);
    // Marks the new binding dirty and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  /**
   * Sets only bit 0 under the lock, then calls requestRebind outside it, so the lock is not held
   * while the rebind is scheduled.
   */
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 0 alone marks the binding dirty; the initial all-ones value is overwritten by the
      // first call from the constructor.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  /**
   * Reads the flags under the same lock as the writers: after invalidateAll it sees 0x1 and
   * returns true, and after executeBindings it sees 0 and returns false.
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Returns true for every variableId without storing the value, so a caller gets a success result
   * whatever it passes.
   */
  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  /**
   * Returns false for every field, so no observable change marks this binding dirty; only
   * invalidateAll does.
   */
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  /**
   * Clears the flags under the lock and updates no views, so a rebind here only resets the pending
   * state.
   */
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Holds the views of the activity_rt_addnew layout: title and description inputs with counters, a
 * category picker, and a schedule section with a date list and hour, minute and AM/PM texts. The
 * generated subclass passes the views to the protected constructor in parameter order. The
 * constructor also copies two containers into alias fields and looks up three header views by id
 * in the root. The static inflate and bind methods create or attach a binding through
 * ViewDataBinding with the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the generated CreateRoundTableBinding binding (layout activity_rt_addnew): one field per view with an id that the
 * binding hands on, in the order data binding passes them.
 */
public abstract class ActivityRtAddnewBinding extends ViewDataBinding {
    public final android.widget.AutoCompleteTextView actvCategory;
    public final android.widget.Button btnCreate;
    public final androidx.constraintlayout.widget.ConstraintLayout categoryContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
    /**
     * This is the same view object as conditionalSection, because the constructor assigns both
     * from one argument; a change made through either field shows on the same view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout dateContainer;
    public final androidx.constraintlayout.widget.ConstraintLayout constraintSchedule;
    /**
     * This is the same view object as conditionalSectionExtra, because both are assigned from this
     * one constructor argument.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout timeContainer;
    public final android.widget.EditText etDescription;
    public final android.widget.TextView descTitle;
    public final android.widget.EditText etTitle;
    public final com.google.android.material.card.MaterialCardView popupDescription;
    public final androidx.appcompat.widget.AppCompatImageView iIconDescriptionOfRoundTableImageView;
    public final androidx.cardview.widget.CardView iIconScheduleCV;
    public final androidx.appcompat.widget.AppCompatImageView iIconScheduleIV;
    public final androidx.appcompat.widget.AppCompatImageView popupTitle;
    public final com.google.android.material.card.MaterialCardView popupCategory;
    public final android.widget.ImageView ivLeftArrow;
    public final android.widget.ImageView ivRightArrow;
    public final android.widget.TextView tvTitleCount;
    public final android.widget.TextView tvDescriptionCount;
    /**
     * The date list inside the schedule section shows nothing until the screen code gives it an
     * adapter, as RecyclerView requires.
     */
    public final androidx.recyclerview.widget.RecyclerView rvDates;
    public final android.widget.TextView stt;
    public final androidx.appcompat.widget.SwitchCompat switchSchedule;
    public final android.widget.TextView categoryLabel;
    public final android.widget.TextView titleRt;
    public final android.widget.TextView tvSwitchLaterSchedule;
    public final android.widget.TextView tvSwitchNowSchedule;
    public final android.widget.TextView txtAM;
    public final android.widget.TextView txtDate;
    public final android.widget.TextView txtHour;
    public final android.widget.TextView txtMinute;
    public final android.widget.TextView txtPM;
    public final android.widget.TextView txtSelectSchedule;
    public final android.widget.TextView txtMonthYear;
    /** The date and time rows the schedule switch shows and hides (dateContainer, timeContainer). */
    public final androidx.constraintlayout.widget.ConstraintLayout conditionalSection;
    /**
     * This is an alias of timeContainer, set in the constructor after the views the generated
     * subclass passes in.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout conditionalSectionExtra;
    // Header controls the screen wires up, looked up by id.
    public final android.widget.TextView tvCancel;
    public final android.widget.ImageView btnClose;
    public final android.widget.ImageView ivBack;

    /**
     * Arguments must come in the exact order listed. Many share a type, such as the run of
     * TextViews from stt to txtMonthYear, so swapping two still compiles but binds the wrong
     * views. The alias fields and the header lookups are not parameters; the constructor fills
     * them from the arguments and from the root.
     */
    protected ActivityRtAddnewBinding(Object bindingComponent, View root, android.widget.AutoCompleteTextView actvCategory, android.widget.Button btnCreate, androidx.constraintlayout.widget.ConstraintLayout categoryContainer, androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout, androidx.constraintlayout.widget.ConstraintLayout dateContainer, androidx.constraintlayout.widget.ConstraintLayout constraintSchedule, androidx.constraintlayout.widget.ConstraintLayout timeContainer, android.widget.EditText etDescription, android.widget.TextView descTitle, android.widget.EditText etTitle, com.google.android.material.card.MaterialCardView popupDescription, androidx.appcompat.widget.AppCompatImageView iIconDescriptionOfRoundTableImageView, androidx.cardview.widget.CardView iIconScheduleCV, androidx.appcompat.widget.AppCompatImageView iIconScheduleIV, androidx.appcompat.widget.AppCompatImageView popupTitle, com.google.android.material.card.MaterialCardView popupCategory, android.widget.ImageView ivLeftArrow, android.widget.ImageView ivRightArrow, android.widget.TextView tvTitleCount, android.widget.TextView tvDescriptionCount, androidx.recyclerview.widget.RecyclerView rvDates, android.widget.TextView stt, androidx.appcompat.widget.SwitchCompat switchSchedule, android.widget.TextView categoryLabel, android.widget.TextView titleRt, android.widget.TextView tvSwitchLaterSchedule, android.widget.TextView tvSwitchNowSchedule, android.widget.TextView txtAM, android.widget.TextView txtDate, android.widget.TextView txtHour, android.widget.TextView txtMinute, android.widget.TextView txtPM, android.widget.TextView txtSelectSchedule, android.widget.TextView txtMonthYear) {
        // The zero tells ViewDataBinding that this binding observes no fields of its own, so no
        // change listeners are set up.
        super(bindingComponent, root, 0);
        this.actvCategory = actvCategory;
        this.btnCreate = btnCreate;
        this.categoryContainer = categoryContainer;
        this.rootConstraintLayout = rootConstraintLayout;
        this.dateContainer = dateContainer;
        this.constraintSchedule = constraintSchedule;
        this.timeContainer = timeContainer;
        this.etDescription = etDescription;
        this.descTitle = descTitle;
        this.etTitle = etTitle;
        this.popupDescription = popupDescription;
        this.iIconDescriptionOfRoundTableImageView = iIconDescriptionOfRoundTableImageView;
        this.iIconScheduleCV = iIconScheduleCV;
        this.iIconScheduleIV = iIconScheduleIV;
        this.popupTitle = popupTitle;
        this.popupCategory = popupCategory;
        this.ivLeftArrow = ivLeftArrow;
        this.ivRightArrow = ivRightArrow;
        this.tvTitleCount = tvTitleCount;
        this.tvDescriptionCount = tvDescriptionCount;
        this.rvDates = rvDates;
        this.stt = stt;
        this.switchSchedule = switchSchedule;
        this.categoryLabel = categoryLabel;
        this.titleRt = titleRt;
        this.tvSwitchLaterSchedule = tvSwitchLaterSchedule;
        this.tvSwitchNowSchedule = tvSwitchNowSchedule;
        this.txtAM = txtAM;
        this.txtDate = txtDate;
        this.txtHour = txtHour;
        this.txtMinute = txtMinute;
        this.txtPM = txtPM;
        this.txtSelectSchedule = txtSelectSchedule;
        this.txtMonthYear = txtMonthYear;
        // Both aliases are assigned after the containers and from the same arguments, so each
        // alias and its container point at one view. Passing a different container argument
        // changes its alias as well.
        this.conditionalSection = dateContainer;
        this.conditionalSectionExtra = timeContainer;
        // findViewById searches the root and its descendants and returns null when no view has the
        // id, so any code that reads tvCancel, btnClose or ivBack must allow for null.
        this.tvCancel = root.findViewById(com.jalrivan.app.R.id.tvCancel);
        this.btnClose = root.findViewById(com.jalrivan.app.R.id.btnClose);
        this.ivBack = root.findViewById(com.jalrivan.app.R.id.ivBack);
    }

    /**
     * Inflates activity_rt_addnew into a binding. With attachToRoot true the new view is added to
     * root; otherwise root only supplies layout parameters.
     */
    public static ActivityRtAddnewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityRtAddnewBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_rt_addnew, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Works like the three-argument inflate, but with no parent and without attaching the view.
     */
    public static ActivityRtAddnewBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<ActivityRtAddnewBinding>inflateInternal(inflater, com.jalrivan.app.R.layout.activity_rt_addnew, null, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from activity_rt_addnew. The cast requires the binding that
     * data binding returns for that layout to be a subclass of this class.
     */
    public static ActivityRtAddnewBinding bind(View view) {
        return (ActivityRtAddnewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, com.jalrivan.app.R.layout.activity_rt_addnew);
    }
}

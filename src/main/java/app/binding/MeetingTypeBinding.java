/*
 * Binds a screen made of a HorizontalScrollView, a RadioGroup, four RadioButtons and three
 * RecyclerViews under a ConstraintLayout root. bind checks ten ids in a fixed order and stops at
 * the first missing one, throwing NullPointerException with that id's resource name. Only when all
 * ten are found does it call the constructor, which just stores the references. getRoot always
 * returns the root layout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.jalrivan.app.R;

public final class MeetingTypeBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to ConstraintLayout; bind does not search for it.
   */
  public final ConstraintLayout rootView;

  public final HorizontalScrollView hsvPointsTab;

  public final RadioButton rbMeetUp;

  public final RadioButton rbOthers;

  public final RadioButton rbRoundTable;

  public final RadioButton rbSnipIt;

  public final RecyclerView rvDescription;

  public final RecyclerView rvQueAns;

  public final RecyclerView rvRoundTable;

  public final RadioGroup tabView;

  public MeetingTypeBinding(ConstraintLayout rootView,
      HorizontalScrollView hsvPointsTab, RadioButton rbMeetUp,
      RadioButton rbOthers, RadioButton rbRoundTable,
      RadioButton rbSnipIt, RecyclerView rvDescription,
      RecyclerView rvQueAns, RecyclerView rvRoundTable,
      RadioGroup tabView) {
    this.rootView = rootView;
    this.hsvPointsTab = hsvPointsTab;
    this.rbMeetUp = rbMeetUp;
    this.rbOthers = rbOthers;
    this.rbRoundTable = rbRoundTable;
    this.rbSnipIt = rbSnipIt;
    this.rvDescription = rvDescription;
    this.rvQueAns = rvQueAns;
    this.rvRoundTable = rvRoundTable;
    this.tabView = tabView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MeetingTypeBinding bind(View rootView) {
    int id;
    // The order of lookups decides the error: if both rb_others and rv_que_ans are missing, the
    // exception names rb_others because it is checked first.
    missingId: {
      // cardView3 must exist for bind to succeed, yet it is not stored in any field or passed to
      // the constructor.
      id = R.id.cardView3;
      MaterialCardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.hsv_points_tab;
      HorizontalScrollView hsvPointsTab = ViewBindings.findChildViewById(rootView, id);
      if (hsvPointsTab == null) {
        break missingId;
      }

      id = R.id.rb_meet_up;
      RadioButton rbMeetUp = ViewBindings.findChildViewById(rootView, id);
      if (rbMeetUp == null) {
        break missingId;
      }

      id = R.id.rb_others;
      RadioButton rbOthers = ViewBindings.findChildViewById(rootView, id);
      if (rbOthers == null) {
        break missingId;
      }

      id = R.id.rb_round_table;
      RadioButton rbRoundTable = ViewBindings.findChildViewById(rootView, id);
      if (rbRoundTable == null) {
        break missingId;
      }

      id = R.id.rb_snip_it;
      RadioButton rbSnipIt = ViewBindings.findChildViewById(rootView, id);
      if (rbSnipIt == null) {
        break missingId;
      }

      id = R.id.rv_description;
      RecyclerView rvDescription = ViewBindings.findChildViewById(rootView, id);
      if (rvDescription == null) {
        break missingId;
      }

      id = R.id.rv_que_ans;
      RecyclerView rvQueAns = ViewBindings.findChildViewById(rootView, id);
      if (rvQueAns == null) {
        break missingId;
      }

      id = R.id.rv_round_table;
      RecyclerView rvRoundTable = ViewBindings.findChildViewById(rootView, id);
      if (rvRoundTable == null) {
        break missingId;
      }

      id = R.id.tab_view;
      RadioGroup tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // Every local here is non-null, so none of the fields is null in a binding made by bind.
      return new MeetingTypeBinding((ConstraintLayout) rootView, hsvPointsTab, rbMeetUp, rbOthers,
          rbRoundTable, rbSnipIt, rvDescription, rvQueAns, rvRoundTable, tabView);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of one screen, a button, a list and two texts under a ConstraintLayout root, all
 * looked up beforehand by whoever builds it.
 */
package binding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The views of activity_org_info_details that OrganizationInfoDetails binds by hand.
 */
public final class OrgInfoDetailsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button btnExploreJalriVan;

  public final RecyclerView rvOrgList;

  public final TextView tvYouArePartOfThisOrg;

  public final TextView tvYouCanNowExplore;

  /**
   * Stores each argument as given, with no null checks, so a field is non-null only if the caller
   * passed a view.
   */
  public OrgInfoDetailsBinding(ConstraintLayout rootView, Button btnExploreJalriVan,
      RecyclerView rvOrgList, TextView tvYouArePartOfThisOrg, TextView tvYouCanNowExplore) {
    this.rootView = rootView;
    this.btnExploreJalriVan = btnExploreJalriVan;
    this.rvOrgList = rvOrgList;
    this.tvYouArePartOfThisOrg = tvYouArePartOfThisOrg;
    this.tvYouCanNowExplore = tvYouCanNowExplore;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

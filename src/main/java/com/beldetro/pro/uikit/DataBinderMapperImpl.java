/*
 * Turns layout resource ids and root-view tags into concrete ViewDataBinding objects for fifteen
 * layouts. A resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local
 * code (1 to 15). That code picks a switch case, which checks that the view's tag equals the
 * expected "layout/<name>_0" string before constructing the binding. getLayoutId runs the other
 * way, from tag to resource id through InnerLayoutIdLookup, and convertBrIdToString turns a
 * variable id into its name through InnerBrLookup. The three static maps are filled once at class
 * load and only read afterwards.
 */
package com.beldetro.pro.uikit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beldetro.pro.uikit.databinding.ActivityBeldetroForwardMessageBindingImpl;
import com.beldetro.pro.uikit.databinding.ActivityBeldetroUnifiedBindingImpl;
import com.beldetro.pro.uikit.databinding.ActivityWebviewYappBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroCallHistoryRowBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroCallListRowBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroConversationListRowBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroGroupMemberRowBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroUserListCellBindingImpl;
import com.beldetro.pro.uikit.databinding.BeldetroUserListRowBindingImpl;
import com.beldetro.pro.uikit.databinding.FragmentBeldetroAddGroupMemberBindingImpl;
import com.beldetro.pro.uikit.databinding.FragmentBeldetroAddMemberBindingImpl;
import com.beldetro.pro.uikit.databinding.FragmentBeldetroAddMemberFromListBindingImpl;
import com.beldetro.pro.uikit.databinding.FragmentBeldetroUserProfileBindingImpl;
import com.beldetro.pro.uikit.databinding.GroupListRowBindingImpl;
import com.beldetro.pro.uikit.databinding.GroupSelectedMembersRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local codes run 1 to 15 so that 0 stays free: SparseIntArray.get returns 0 for a key it
   * lacks, and getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYCOMETCHATFORWARDMESSAGE = 1;

  private static final int LAYOUT_ACTIVITYCOMETCHATUNIFIED = 2;

  private static final int LAYOUT_ACTIVITYWEBVIEWYAPP = 3;

  private static final int LAYOUT_COMETCHATCALLHISTORYROW = 4;

  private static final int LAYOUT_COMETCHATCALLLISTROW = 5;

  private static final int LAYOUT_COMETCHATCONVERSATIONLISTROW = 6;

  private static final int LAYOUT_COMETCHATGROUPMEMBERROW = 7;

  private static final int LAYOUT_COMETCHATUSERLISTCELL = 8;

  private static final int LAYOUT_COMETCHATUSERLISTROW = 9;

  private static final int LAYOUT_FRAGMENTCOMETCHATADDGROUPMEMBER = 10;

  private static final int LAYOUT_FRAGMENTCOMETCHATADDMEMBER = 11;

  private static final int LAYOUT_FRAGMENTCOMETCHATADDMEMBERFROMLIST = 12;

  private static final int LAYOUT_FRAGMENTCOMETCHATUSERPROFILE = 13;

  private static final int LAYOUT_GROUPLISTROW = 14;

  private static final int LAYOUT_GROUPSELECTEDMEMBERSROW = 15;

  /**
   * Sized for the fifteen entries added below; maps R.layout ids to the local codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each put pairs one layout resource with one local code. A layout added to the switch in
    // getDataBinder also needs a line here, or its id looks up as 0 and its case is never reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_beldetro_forward_message, LAYOUT_ACTIVITYCOMETCHATFORWARDMESSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_beldetro_unified, LAYOUT_ACTIVITYCOMETCHATUNIFIED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview_yapp, LAYOUT_ACTIVITYWEBVIEWYAPP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_call_history_row, LAYOUT_COMETCHATCALLHISTORYROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_call_list_row, LAYOUT_COMETCHATCALLLISTROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_conversation_list_row, LAYOUT_COMETCHATCONVERSATIONLISTROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_group_member_row, LAYOUT_COMETCHATGROUPMEMBERROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_user_list_cell, LAYOUT_COMETCHATUSERLISTCELL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.beldetro_user_list_row, LAYOUT_COMETCHATUSERLISTROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beldetro_add_group_member, LAYOUT_FRAGMENTCOMETCHATADDGROUPMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beldetro_add_member, LAYOUT_FRAGMENTCOMETCHATADDMEMBER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beldetro_add_member_from_list, LAYOUT_FRAGMENTCOMETCHATADDMEMBERFROMLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_beldetro_user_profile, LAYOUT_FRAGMENTCOMETCHATUSERPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_list_row, LAYOUT_GROUPLISTROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.group_selected_members_row, LAYOUT_GROUPSELECTEDMEMBERSROW);
  }

  /**
   * Returns a one-element list holding the mapper from the data binding base adapters library, so
   * the library also consults that mapper's layouts and ids.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view in three steps: resource id to local code, local
   * code to a switch case, then a check that the view's tag matches that case's expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id not registered in the static block yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any non-positive code skips all checks and ends at the final return null, meaning this
    // mapper has no binding for that layout.
    if(localizedLayoutId > 0) {
      // A registered layout requires a tag on the root view; a view with none throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.group_list_row maps to 14, and case LAYOUT_GROUPLISTROW accepts only the
      // exact tag "layout/group_list_row_0", returning a GroupListRowBindingImpl. Any other tag,
      // such as "layout/group_list_row_1", throws an IllegalArgumentException that names the tag
      // it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOMETCHATFORWARDMESSAGE: {
          if ("layout/activity_beldetro_forward_message_0".equals(tag)) {
            return new ActivityBeldetroForwardMessageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_beldetro_forward_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMETCHATUNIFIED: {
          if ("layout/activity_beldetro_unified_0".equals(tag)) {
            return new ActivityBeldetroUnifiedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_beldetro_unified is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEWYAPP: {
          if ("layout/activity_webview_yapp_0".equals(tag)) {
            return new ActivityWebviewYappBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview_yapp is invalid. Received: " + tag);
        }
        case  LAYOUT_COMETCHATCALLHISTORYROW: {
          if ("layout/beldetro_call_history_row_0".equals(tag)) {
            return new BeldetroCallHistoryRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_call_history_row is invalid. Received: " + tag);
        }
        case  LAYOUT_COMETCHATCALLLISTROW: {
          if ("layout/beldetro_call_list_row_0".equals(tag)) {
            return new BeldetroCallListRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_call_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_COMETCHATCONVERSATIONLISTROW: {
          if ("layout/beldetro_conversation_list_row_0".equals(tag)) {
            return new BeldetroConversationListRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_conversation_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_COMETCHATGROUPMEMBERROW: {
          if ("layout/beldetro_group_member_row_0".equals(tag)) {
            return new BeldetroGroupMemberRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_group_member_row is invalid. Received: " + tag);
        }
        case  LAYOUT_COMETCHATUSERLISTCELL: {
          if ("layout/beldetro_user_list_cell_0".equals(tag)) {
            return new BeldetroUserListCellBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_user_list_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_COMETCHATUSERLISTROW: {
          if ("layout/beldetro_user_list_row_0".equals(tag)) {
            return new BeldetroUserListRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for beldetro_user_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMETCHATADDGROUPMEMBER: {
          if ("layout/fragment_beldetro_add_group_member_0".equals(tag)) {
            return new FragmentBeldetroAddGroupMemberBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beldetro_add_group_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMETCHATADDMEMBER: {
          if ("layout/fragment_beldetro_add_member_0".equals(tag)) {
            return new FragmentBeldetroAddMemberBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beldetro_add_member is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMETCHATADDMEMBERFROMLIST: {
          if ("layout/fragment_beldetro_add_member_from_list_0".equals(tag)) {
            return new FragmentBeldetroAddMemberFromListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beldetro_add_member_from_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMETCHATUSERPROFILE: {
          if ("layout/fragment_beldetro_user_profile_0".equals(tag)) {
            return new FragmentBeldetroUserProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_beldetro_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPLISTROW: {
          if ("layout/group_list_row_0".equals(tag)) {
            return new GroupListRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for group_list_row is invalid. Received: " + tag);
        }
        case  LAYOUT_GROUPSELECTEDMEMBERSROW: {
          if ("layout/group_selected_members_row_0".equals(tag)) {
            return new GroupSelectedMembersRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for group_selected_members_row is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its layout resource id, using
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "not found" value the forward lookup uses.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, so the value is unboxed only after that check;
    // unboxing null would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts whose root is several views; only the first view's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is touched, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases in this switch, every call that gets past the tag check still ends at return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * SparseArray.get returns null for any id outside the eight keys in InnerBrLookup, for example 8
   * or above.
   */
  @Override
  public String convertBrIdToString(int id) {
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Maps ids 0 to 7 to variable names, built once when the class is first loaded; the capacity of
   * 8 matches the number of entries.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "ItemClicklistener");
      sKeys.put(2, "call");
      sKeys.put(3, "conversation");
      sKeys.put(4, "conversationList");
      sKeys.put(5, "group");
      sKeys.put(6, "user");
      sKeys.put(7, "userList");
    }

    /**
     * Private constructor: only the static map is used, and no instances are made.
     */
    private InnerBrLookup() {}
  }

  /**
   * Keys are the exact tag strings getDataBinder compares against. Each maps to the same R.layout
   * id that INTERNAL_LAYOUT_ID_LOOKUP registers, so a tag resolved by getLayoutId leads back to
   * the matching switch case.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/activity_beldetro_forward_message_0", R.layout.activity_beldetro_forward_message);
      sKeys.put("layout/activity_beldetro_unified_0", R.layout.activity_beldetro_unified);
      sKeys.put("layout/activity_webview_yapp_0", R.layout.activity_webview_yapp);
      sKeys.put("layout/beldetro_call_history_row_0", R.layout.beldetro_call_history_row);
      sKeys.put("layout/beldetro_call_list_row_0", R.layout.beldetro_call_list_row);
      sKeys.put("layout/beldetro_conversation_list_row_0", R.layout.beldetro_conversation_list_row);
      sKeys.put("layout/beldetro_group_member_row_0", R.layout.beldetro_group_member_row);
      sKeys.put("layout/beldetro_user_list_cell_0", R.layout.beldetro_user_list_cell);
      sKeys.put("layout/beldetro_user_list_row_0", R.layout.beldetro_user_list_row);
      sKeys.put("layout/fragment_beldetro_add_group_member_0", R.layout.fragment_beldetro_add_group_member);
      sKeys.put("layout/fragment_beldetro_add_member_0", R.layout.fragment_beldetro_add_member);
      sKeys.put("layout/fragment_beldetro_add_member_from_list_0", R.layout.fragment_beldetro_add_member_from_list);
      sKeys.put("layout/fragment_beldetro_user_profile_0", R.layout.fragment_beldetro_user_profile);
      sKeys.put("layout/group_list_row_0", R.layout.group_list_row);
      sKeys.put("layout/group_selected_members_row_0", R.layout.group_selected_members_row);
    }

    /**
     * Not instantiable; only sKeys is read.
     */
    private InnerLayoutIdLookup() {}
  }
}

/*
 * Binds the activity's RecyclerView field to the searchrecyclelist view. Binding throws if the
 * layout lacks that ID or the view is not a RecyclerView, and unbind has nothing to undo.
 */
package com.jalrivan.app.home.postdetails;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalrivan.app.R;

import butterknife.internal.Utils;

public class PostDetailsUserListActivity_ViewBinding implements Unbinder {
  public PostDetailsUserListActivity_ViewBinding(PostDetailsUserListActivity target, View source) {
    target.recycleviewsearchs = Utils.castView(Utils.findRequiredView(source, R.id.searchrecyclelist, "field 'recycleviewsearchs'"), R.id.searchrecyclelist, "field 'recycleviewsearchs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // No listeners were set: the bound fields stay with the target.
  }
}

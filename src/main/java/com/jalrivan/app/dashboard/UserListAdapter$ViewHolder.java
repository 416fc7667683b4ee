/*
 * Declares a RecyclerView view holder type whose only constructor is protected and takes no
 * arguments.
 */
package com.jalrivan.app.dashboard;

import androidx.recyclerview.widget.RecyclerView;

public class UserListAdapter$ViewHolder extends RecyclerView.ViewHolder {
  protected UserListAdapter$ViewHolder() {
    super(null);
  }
}

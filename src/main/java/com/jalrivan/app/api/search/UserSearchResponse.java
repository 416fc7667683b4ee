/*
 * Gson wrapper for a users array. The list starts empty, so a response without users gives an
 * empty list, and getUsers returns that same list.
 */
package com.jalrivan.app.api.search;

import com.jalrivan.app.api.login.UserProfile;

import java.util.ArrayList;
import java.util.List;

public final class UserSearchResponse {

  @com.google.gson.annotations.SerializedName("users")
  private List<UserProfile> users = new ArrayList<>();

  public List<UserProfile> getUsers() {
    return users;
  }
}

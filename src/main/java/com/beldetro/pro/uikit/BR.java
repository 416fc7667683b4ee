/*
 * Gives each data-binding variable name a fixed int id, numbered 0 through 17 without gaps, so
 * generated binding code can refer to a variable by number rather than by string.
 */
package com.beldetro.pro.uikit;

public class BR {
  /**
   * Id 0 is the one data binding reserves to signal that every property changed.
   */
  public static final int _all = 0;

  public static final int ItemClicklistener = 1;

  public static final int audioProfile = 2;

  public static final int call = 3;

  public static final int chatMessageData = 4;

  public static final int conversation = 5;

  public static final int conversationList = 6;

  public static final int errorVisibility = 7;

  public static final int group = 8;

  public static final int isAnonymousUser = 9;

  public static final int isRaiseHandChat = 10;

  public static final int isSelectedProfile = 11;

  public static final int item = 12;

  public static final int itemViewHolder = 13;

  public static final int meetingsMenuData = 14;

  public static final int messageData = 15;

  public static final int user = 16;

  public static final int userList = 17;
}

/*
 * Process-wide static values shared by the app: a CreateGroupApi reference that stays null until
 * some code assigns it, fixed path segments and a header string, plus a mutable share URL, auth
 * token, session id, selected-reaction list and first-time flag. Any caller can read or overwrite
 * these; the strings start empty, the list starts empty and the flag starts true.
 */
package com.beldetro.pro.uikit;

import com.beldetro.pro.uikit.ui_components.groups.create_group.CreateGroupApi;
import com.beldetro.pro.uikit.ui_components.shared.comet_chat_reaction.model.Reaction;

import java.util.ArrayList;
import java.util.List;

public class YappConstants {

    public static CreateGroupApi service;

    public static final String T_AND_C = "terms-conditions";
    public static final String PRIVACY_POLICY_URL = "privacy-policy";
    public static final String SUPPORT = "support";

    public interface  Headers {
        String HEADER_DEVICE_TYPE = "device-type: android";
    }
    public static String SHARE_URL = "";

    public static String AUTH_TOKEN = "";
    public static String LAST_SESSIONID = "";
    public static List<Reaction> emojiSelectedList = new ArrayList<>();

    public static final String API_GROUP_ICON = "user/yapp-user-group/";

    public static boolean YAPP_CALLED_FIRST_TIME = true;
}

/*
 * Builds request headers from values kept in PrefsHelper. It produces a plain map with the device
 * type and user id for API calls, a Glide request carrying a bearer token, and a Glide request
 * carrying only the device type.
 */
package com.jalrivan.app.utils;

import timber.log.Timber;
import com.jalrivan.app.api.login.UserAccount;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.HashMap;

public final class RequestFactory {


    public static HashMap getDefaultHeaders(){
        HashMap headers = new HashMap<String, String>();
        try{
            // If the stored account cannot be read, the failure is logged. The returned map may
            // then lack user-id, or both entries if reading throws first.
            UserAccount user = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
            headers.put("device-type", "android");
            headers.put("user-id", user.getId());

        }catch (Exception exc){
            Timber.d(": ");
        }

        return headers;
    }
    public static GlideUrl createAuthRequest(final String path){
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        // The token is read again on each call, so a replaced token is used by the next request
        // built.
        headerBuilder.addHeader( "Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        LazyHeaders headers = headerBuilder.build();
        return new GlideUrl(path,headers);
    }
    public static GlideUrl createRequest(final String path){

        UserAccount user = (UserAccount) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");

        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        headerBuilder.addHeader("device-type", "android");
        LazyHeaders headers = headerBuilder.build();
        GlideUrl request = new GlideUrl(path,headers);

        return request;
    }

}

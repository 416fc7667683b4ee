package com.jalrivan.app.utils;

import timber.log.Timber;
import com.jalrivan.app.api.login.UserAccount;

import f6.h_2;
import f6.k_2;

import java.util.HashMap;

public final class RequestFactory {


    /**
     * Builds a raw map. Any exception while reading the stored account is swallowed. device-type
     * is put first, so it survives a failure at user-id.
     */
    public static HashMap getDefaultHeaders(){
        HashMap headers = new HashMap<String, String>();
        try{
            UserAccount user = (UserAccount) PreferenceStore.getObject(UserAccount.class, "KEY_USER_MODEL");
            headers.put("device-type", "android");
            headers.put("user-id", user.getId());

        }catch (Exception exc){
            Timber.d(": ");
        }

        return headers;
    }
    public static h_2 createAuthRequest(final String path){
        k_2.a_2 headerBuilder = new k_2.a_2();
        // The token is read at call time, so each request carries the currently stored value.
        headerBuilder.a( "Authorization", "Bearer " + PreferenceStore.getString2("ACCESS_TOKEN"));
        k_2 headers = headerBuilder.b();
        h_2 request = new h_2(path,headers);
        return request;
    }
    /**
     * Carries only the device-type header, with no Authorization.
     */
    public static h_2 createRequest(final String path){

        UserAccount user = (UserAccount) PreferenceStore.getObject(UserAccount.class, "KEY_USER_MODEL");

        k_2.a_2 headerBuilder = new k_2.a_2();
        headerBuilder.a("device-type", "android");
        k_2 headers = headerBuilder.b();
        h_2 request = new h_2(path,headers);

        return request;
    }

}

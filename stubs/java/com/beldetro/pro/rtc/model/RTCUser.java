// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.RTCUser (no registry serves the SDK): a
// call participant as the call UI knows it.
package com.beldetro.pro.rtc.model;

import android.os.Bundle;

public class RTCUser {
    private String uid;
    private String name;
    private String avatar;
    private String jwt;
    private String resource;

    public RTCUser(String uid, String name, String avatar) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getJwt() {
        return jwt;
    }

    public void setJwt(String jwt) {
        this.jwt = jwt;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public Bundle asBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("name", name);
        bundle.putString("avatar", avatar);
        bundle.putString("jwt", jwt);
        bundle.putString("resource", resource);
        return bundle;
    }
}

/*
 * A java.net CookieManager whose policy accepts every cookie it is offered; put hands response
 * headers straight to the superclass, so storing and lookup work as in the default manager.
 */
package com.jalrivan.app.api;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.List;
import java.util.Map;

public final class AcceptAllCookieManager extends CookieManager {

    public static final String TAG = "d";

    public AcceptAllCookieManager() {
        this.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        super.put(uri, responseHeaders);

    }

}

// Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar, not served by any
// registry): the cookie-jar type RetrofitFactory accepts. Any OkHttp CookieJar implementation
// can be passed; the app itself uses okhttp3.JavaNetCookieJar.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/** A cookie jar whose cookies can be cleared. */
public interface ClearableCookieJar extends CookieJar {
}

/*
 * Stand-in for com.franmontiel.persistentcookiejar.ClearableCookieJar (PersistentCookieJar, not
 * served by any registry). The app uses it only as a type.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * The cookie jar type the app declares.
 */
public interface ClearableCookieJar extends CookieJar {
}

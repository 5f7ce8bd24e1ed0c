// Stand-in for the persistent-cookie-jar library: the in-memory cookies, one per name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie cookie) {
        // The library's cookie identity also compares the secure and host-only flags; this key
        // does not.
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    public void remove(Cookie cookie) {
        cookies.remove(key(cookie));
    }

    public Collection<Cookie> all() {
        return cookies.values();
    }
}

// Stand-in for ShareSDK's PlatformDb (closed SDK, no registry): the account data held for a platform, only what was put into it.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }

    HashMap<String, Object> toMap() {
        return new HashMap<String, Object>(values);
    }
}

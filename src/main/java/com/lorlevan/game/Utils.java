/*
 * Small helpers shared by the SDK bridge.
 */
package com.lorlevan.game;

import java.util.Map;

public class Utils {
    /**
     * The value stored under key, or def when the map holds none.
     */
    public static Object getMapValueSafety(Map<String, Object> map, String key, Object def) {
        Object value = map.get(key);
        return value != null ? value : def;
    }
}

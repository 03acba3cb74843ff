package app.core.mediation.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads a network model's extra data from its JSON form.
 */
public final class ExtraDataSerializer {
    /**
     * Copies each top-level key with the value opt returns; nested objects and arrays stay JSON.
     * Empty JSON gives an empty map.
     */
    public static Map<String, Object> serialize(JSONObject json) {
        Map<String, Object> data = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, json.opt(key));
        }
        return data;
    }
}

// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): values come from the defaults
// (setDefaultsAsync: a Map) and
// from the "server": fetchAndActivate()/fetch()+activate() take the values of the JSON object file
// named by the system property "remoteconfig.data" ({"key": value, ...}); with no such file a fetch
// succeeds and activates nothing (result false). Tasks complete on the main thread.
package com.google.firebase.remoteconfig;


import com.google.android.gms.tasks.Task;


import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

public class FirebaseRemoteConfig {
    public static final String DATA_PROPERTY = "remoteconfig.data";
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Ignored here; Remote Config applies these settings, such as the minimum fetch interval.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return StandIn.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this) {
            this.defaults.clear();
            for (Map.Entry<String, Object> e : defaults.entrySet()) {
                this.defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return StandIn.forResult(null);
    }

    public Task<Void> fetch() {
        Object data = StandIn.readJsonFile(DATA_PROPERTY);
        synchronized (this) {
            if (data instanceof Map) {
                fetched = new HashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) data).entrySet()) {
                    fetched.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        return StandIn.forResult(null);
    }

    /** true when fetched values were activated */
    public Task<Boolean> activate() {
        boolean changed;
        synchronized (this) {
            changed = fetched != null && !fetched.equals(active);
            if (fetched != null) {
                active.clear();
                active.putAll(fetched);
                fetched = null;
            }
        }
        return StandIn.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch();
        return activate();
    }

    private synchronized String raw(String key) {
        String value = active.get(key);
        return value != null ? value : defaults.get(key);
    }

    public boolean getBoolean(String key) {
        String value = raw(key);
        if (value == null) return DEFAULT_VALUE_FOR_BOOLEAN;
        // An unrecognised active value gives false here, where Remote Config falls back to the
        // default.
        String v = value.trim().toLowerCase();
        return v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("on");
    }
}

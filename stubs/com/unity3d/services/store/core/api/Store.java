// Stand-in for Unity Ads' store bridge (no Unity service here): keeps each operation's result.
package com.unity3d.services.store.core.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Store {
    public static final Map<Integer, String> results = new ConcurrentHashMap<>();

    public static void a(Integer operationId, String result) {
        results.put(operationId, result);
    }
}

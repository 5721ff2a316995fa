// Stand-in for com.google.android.gms.analytics.Tracker (Google Play services analytics): every
// hit sent is kept in memory (getSentHits()); nothing leaves the device.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final Map<String, String> fields = new HashMap<>();
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker() {
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public synchronized void send(Map<String, String> params) {
        // The tracker's own fields go with each hit, as in the real one; the hit's own win.
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        sentHits.add(hit);
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}

// Stand-in for com.onesignal.OSNotificationPayload (OneSignal push SDK 3.x).
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public JSONObject additionalData;

    public OSNotificationPayload() {
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // put drops a key whose value is null, as in the real payload's JSON.
            json.put("title", title);
            json.put("body", body);
            json.put("additionalData", additionalData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

package co.ixrinex.android.metro.services;

import android.content.Context;
import android.content.SharedPreferences;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.models.TargetActivityAction;
import co.ixrinex.android.libraries.util.AppPrefs;
import co.ixrinex.android.metro.MyApplication;

import com.onesignal.k;
import com.onesignal.v;

import org.json.JSONException;

public class AppNotificationExtenderService extends k {

    @Override
    protected boolean a(v notification) {
        try {
            TargetActivityAction taretActivityAction = BaseApplication.getInstance().getGson()
                    .a(notification.c.a().getString("additionalData"), TargetActivityAction.class);
            switch (taretActivityAction.type) {
                case 1:
                    return !AppPrefs.getNoupapstFlag(this);
                case 2:
                    return !AppPrefs.getNonestFlag(this);
                case 3:
                    SharedPreferences.Editor editor = getSharedPreferences("MetroApp", Context.MODE_PRIVATE).edit();
                    taretActivityAction.title = notification.c.b;
                    taretActivityAction.message = notification.c.c;

                    editor.putString("somethingAN", MyApplication.getRequestQueue().getGson().a(taretActivityAction));
                    editor.putBoolean("somethingNAD", false);
                    editor.apply();
                    return true;
                default:
                    return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

}

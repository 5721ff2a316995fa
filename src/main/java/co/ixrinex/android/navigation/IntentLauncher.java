package co.ixrinex.android.navigation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

/**
 * Starts an intent from outside any activity (a receiver) with the app's activity beneath it, so
 * Back returns to the app.
 */
public class IntentLauncher {

    public static void startWithBackStack(Context context, Class<?> cls, Intent target) {
        TaskStackBuilder stack = TaskStackBuilder.create(context).addNextIntent(new Intent(context, cls));
        // A target that is the app's activity itself is not stacked twice.
        if (target.getComponent() == null || !target.getComponent().getClassName().equals(cls.getName())) {
            stack.addNextIntent(target);
        }
        stack.startActivities();
    }
}

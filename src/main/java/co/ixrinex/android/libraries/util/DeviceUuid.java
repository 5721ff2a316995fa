package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * Yields one UUID per install and keeps it for the process lifetime. Build it with any Context,
 * then read the result through getDeviceUuid().
 */
public class DeviceUuid {

    /**
     * Volatile so the unlocked check below sees a fully published UUID from another thread.
     */
    protected static volatile UUID deviceUuid;

    public DeviceUuid(Context context) {

        if (deviceUuid != null)
            return;

        synchronized (DeviceUuid.class) {
            // Checked again under the lock so two racing constructors don't derive and write two
            // different IDs.
            if (deviceUuid != null)
                return;

            // attempt to laod a stored device uuid
            final SharedPreferences prefs = context.getSharedPreferences("something_pdi.xml",
                    Context.MODE_PRIVATE);
            final String id = prefs.getString("somethingPDI-8", null);

            if (id != null) {
                // use the stored ID
                deviceUuid = UUID.fromString(id);
            } else {

                final String androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                // Use the ANDROID_ID unless it's broken, in which case fallback on deviceId,
                // Unless it's not available, then fallback on a random number which we store
                // to a prefs file
                try {
                    // A missing ANDROID_ID and the one value compared here are treated as
                    // unusable. A name-based UUID makes the same ANDROID_ID always map to the same
                    // UUID.
                    if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                        deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                    } else {
                        final String deviceId = ((TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                        // Only a random UUID differs on each derivation, so the value must be
                        // persisted for the ID to stay stable.
                        deviceUuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId
                                .getBytes("utf8")) : UUID.randomUUID();
                    }
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch is not
                    // expected to run.
                    throw new RuntimeException(e);
                }

                // Write the value out to the prefs file
                prefs.edit().putString("somethingPDI-8", deviceUuid.toString()).commit();
            }
        }
    }

    public UUID getDeviceUuid() {
        return deviceUuid;
    }
}

/*
 * Gathers hardware, display, OS and identifier details into a request DeviceInfo model, and stores
 * two boolean sync flags through the inherited BasePreferences file. collectDeviceInfo pulls
 * fields from android.os.Build, the context's display metrics, the application's real screen size
 * and the process-wide UUID from DeviceUuid. The three ABI helpers turn Build's ABI arrays into
 * comma-joined strings. The flags record whether device info and the OneSignal sync were already
 * sent, so callers can skip repeated uploads.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;

import co.ixrinex.android.libraries.BaseApplication;
import co.ixrinex.android.libraries.prefs.BasePreferences;

public class DeviceInfo extends BasePreferences {

    private static DeviceInfo instance;

    /**
     * Lazily creates one shared instance on first use.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Builds a new model on every call. Only the UUID is cached, inside DeviceUuid, so repeated
     * calls report the same udid.
     */
    public co.ixrinex.android.libraries.model.api.request.DeviceInfo collectDeviceInfo(Context context) {
        co.ixrinex.android.libraries.model.api.request.DeviceInfo info = new co.ixrinex.android.libraries.model.api.request.DeviceInfo();

        info.board = Build.BOARD;
        info.bootLoader = Build.BOOTLOADER;

        info.brand = Build.BRAND;
        info.device = Build.DEVICE;
        info.display = Build.DISPLAY;

        // density is the scale factor and densityDpi the density bucket; xdpi and ydpi are the
        // physical pixels per inch reported for each axis.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.densityDpi = dm.densityDpi;
        info.dpi = dm.density;
        info.xdpi = dm.xdpi;
        info.ydpi = dm.ydpi;

        info.fingerPrint = Build.FINGERPRINT;
        info.hardware = Build.HARDWARE;

        info.host = Build.HOST;

        info.manufacturer = Build.MANUFACTURER;
        info.model = Build.MODEL;
        info.product = Build.PRODUCT;

        // Taken from the BaseApplication singleton rather than from dm, so that object must exist
        // when this runs.
        info.screenHeight = BaseApplication.getInstance().getRealHeight();
        info.screenWidth = BaseApplication.getInstance().getRealWidth();
        info.serial = Build.SERIAL;

        info.supported32Abi = get32BitAbis();
        info.supported64Abi = get64BitAbis();
        info.supportedAbi = getAllAbis();

        // Constructing DeviceUuid loads or creates the id on first use; later constructions reuse
        // the cached static value.
        info.udid = new DeviceUuid(context).getDeviceUuid().toString();

        info.versionCode = Build.VERSION.SDK_INT;
        info.versionName = Build.VERSION.RELEASE;

        return info;
    }

    /**
     * Null below Lollipop, and an empty array yields "" rather than null. Example:
     * {"armeabi-v7a","armeabi"} becomes "armeabi-v7a,armeabi".
     */
    private String get32BitAbis() {
        String value = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String[] abis = Build.SUPPORTED_32_BIT_ABIS;
                int count = abis != null ? abis.length : 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(abis[i]);
                }
                value = sb.toString();
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    /**
     * Same joining as get32BitAbis, over the 64-bit list; a device with no 64-bit ABIs on Lollipop
     * or later yields "".
     */
    private String get64BitAbis() {
        String value = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String[] abis = Build.SUPPORTED_64_BIT_ABIS;
                int count = abis != null ? abis.length : 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(abis[i]);
                }
                value = sb.toString();
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    /**
     * Unlike the two helpers above, this one also returns a value before Lollipop, built from the
     * legacy single-ABI fields.
     */
    private String getAllAbis() {
        String value = null;
        StringBuilder sb = new StringBuilder();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                String[] abis = Build.SUPPORTED_ABIS;
                int count = abis != null ? abis.length : 0;
                for (int i = 0; i < count; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(abis[i]);
                }
                value = sb.toString();
            } catch (Exception ignored) {
            }
        } else {
            try {
                // Before Lollipop only a primary and a secondary ABI exist. If the secondary is
                // empty, the result ends with a comma, e.g. "armeabi-v7a,".
                sb.append(Build.CPU_ABI).append(",").append(Build.CPU_ABI2);
                value = sb.toString();
            } catch (Exception ignored) {
            }
        }

        return value;
    }

    /**
     * apply() writes asynchronously, but the in-memory value is visible to isDeviceInfoSent at
     * once; setOneSignalSynced below works the same way.
     */
    public void setDeviceInfoSent(Context context, boolean flag) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("somethingDEINSE", flag);
        editor.apply();
    }

    /**
     * False until setDeviceInfoSent(context, true) has run.
     */
    public boolean isDeviceInfoSent(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean("somethingDEINSE", false);
    }

    public void setOneSignalSynced(Context context, boolean flag) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean("somethingONSIINSE", flag);
        editor.apply();
    }

    public boolean isOneSignalSynced(Context context) {
        SharedPreferences prefs = getPreferences(context);
        return prefs.getBoolean("somethingONSIINSE", false);
    }

}

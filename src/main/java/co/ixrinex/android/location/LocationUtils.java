/*
 * Static checks on whether device location is switched on, either overall or for the GPS and
 * network providers separately.
 */
package co.ixrinex.android.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;

        // From KitKat on, the single LOCATION_MODE setting is read. Older releases only expose the
        // list of allowed providers, and any non-empty list counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            try {
                // If the setting is missing, locationMode keeps its OFF start value, so the method
                // returns false.
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        }else{
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    public static boolean isGpsEnabled(Context context){
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        // Any exception from the provider check leaves the result false, so callers see a failure
        // as disabled.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {
        }
        return gps_enabled;
    }

    public static boolean isNetworkEnabled(Context context){
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean network_enabled = false;
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {
        }
        return network_enabled;
    }

}

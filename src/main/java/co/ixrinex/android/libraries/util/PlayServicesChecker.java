/*
 * Checks whether Google Play services is usable and, when asked, shows an error dialog chosen by
 * the failure code. It then acts on the button the user presses. getInstance keeps one shared
 * object but replaces the static context on every call, so dialogs and intents use whichever
 * context was passed most recently. showErrorDialog keeps the caller's callback and registers this
 * object as the dialog's callback. When a button is pressed, the kept callback hears of it first;
 * onPositive then opens app settings, the Play Store or Wi-Fi settings, depending on the dialog
 * id.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import co.ixrinex.android.libraries.R;

public class PlayServicesChecker implements DialogHelper.DialogCallback {

    private static PlayServicesChecker instance;
    private static Context appContext;
    private DialogHelper.DialogCallback listener;

    public static PlayServicesChecker getInstance(Context context) {
        if (instance == null) {
            instance = new PlayServicesChecker();
        }
        // Set on every call, not only the first, so a later getInstance call changes the context
        // used by a dialog that is already pending.
        appContext = context;
        return instance;
    }

    public boolean isPlayServicesAvailable(boolean fromNotification) {
        // Passes no callback, so a dialog shown from here only triggers this class's own actions.
        return isPlayServicesAvailable(fromNotification, null);
    }

    public boolean isPlayServicesAvailable(boolean fromNotification, DialogHelper.DialogCallback listener) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext);
        if (resultCode != ConnectionResult.SUCCESS) {
            // When fromNotification is false, failure returns false with no dialog.
            if (fromNotification) {
                showErrorDialog(resultCode, listener);
            }
            return false;
        }
        return true;
    }

    public void showErrorDialog(int errorCode, DialogHelper.DialogCallback listener) {
        // Overwrites the previous callback, so only the most recent dialog's caller receives
        // button events.
        this.listener = listener;

        int title = R.string.title_error;
        int message;
        int positiveButton;
        int negativeButton = R.string.button_cancel;
        // dialog ids: 200 enable, 201 invalid, 202 missing, 203 update, 204 network error, 205 unknown
        int dialogId;
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                message = R.string.google_play_services_missing_text;
                positiveButton = R.string.google_play_services_missing_button;
                dialogId = 202;
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                message = R.string.google_play_services_update_text;
                positiveButton = R.string.google_play_services_update_button;
                dialogId = 203;
                break;
            case ConnectionResult.SERVICE_DISABLED:
                message = R.string.google_play_services_enable_text;
                positiveButton = R.string.google_play_services_enable_button;
                dialogId = 200;
                break;
            case ConnectionResult.NETWORK_ERROR:
                message = R.string.google_play_services_network_error_text;
                positiveButton = R.string.google_play_services_network_error_button;
                dialogId = 204;
                break;
            case ConnectionResult.SERVICE_INVALID:
                message = R.string.google_play_services_invalid_text;
                // The invalid and unknown cases pass -1 as the positive button, and onPositive has
                // no case for their ids 201 and 205. A positive press for them only reaches the
                // listener.
                positiveButton = -1;
                dialogId = 201;
                break;
            default:
                message = R.string.google_play_services_unknown_error_text;
                positiveButton = -1;
                // Any code not matched above, including ones added to ConnectionResult later,
                // lands here.
                dialogId = 205;
        }

        // This object is the dialog callback, and dialogId comes back to onPositive so that it can
        // choose the action.
        DialogHelper.getInstance().showDialogResIdsFull(appContext, title, message, R.drawable.ic_gsm_error, positiveButton, negativeButton, -1,
                this, dialogId, false, null, null, -1, -1);

    }

    @Override
    public void onPositive(int dialogId) {
        if (listener != null) {
            listener.onPositive(dialogId);
        }

        switch (dialogId) {
            case 200:
                // Opens the system details page for the Play services package, where a disabled
                // app can be enabled.
                openAppSettings();
                break;

            case 202:
            case 203:
                openPlayStore();
                break;

            case 204:
                openWifiSettings();
                break;
        }
    }

    @Override
    public void onNegative(int dialogId) {
        if (listener != null) {
            listener.onNegative(dialogId);
        }
    }

    @Override
    public void onNeutral(int dialogId) {
        if (listener != null) {
            listener.onNeutral(dialogId);
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        final String playServicesPackage = "com.google.android.gms";
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", playServicesPackage, null);
        intent.setData(uri);
        appContext.startActivity(intent);
    }

    private void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("market://details?id=com.google.android.gms"));
        appContext.startActivity(intent);
    }

    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        appContext.startActivity(intent);
    }

}

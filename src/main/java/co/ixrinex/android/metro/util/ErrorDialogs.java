/*
 * Turns a Google Play services connection error code into a ConfirmDialog. The dialog has an error
 * title, an error icon and a message chosen for that code, plus an action button for the codes
 * that have one.
 */
package co.ixrinex.android.metro.util;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.dialogs.ConfirmDialog;

public class ErrorDialogs {

    public static ConfirmDialog buildPlayServicesErrorDialog(Context context, int errorCode) {
        int titleResId = R.string.error_title;
        int messageResId;
        // Stays -1 only for SERVICE_INVALID and unknown codes, the two paths that set no action
        // button text.
        int buttonResId = -1;
        int drawableResId = R.drawable.ic_error;
        // The dialog is tagged with the error code itself as its request code.
        int requestCode = errorCode;
        switch (errorCode) {
            case ConnectionResult.SERVICE_MISSING:
                messageResId = R.string.google_play_services_missing_text;
                buttonResId = R.string.google_play_services_missing_button;
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                messageResId = R.string.google_play_services_update_text;
                buttonResId = R.string.google_play_services_update_button;
                break;
            case ConnectionResult.SERVICE_DISABLED:
                messageResId = R.string.google_play_services_enable_text;
                buttonResId = R.string.google_play_services_enable_button;
                break;
            case ConnectionResult.SERVICE_INVALID:
                messageResId = R.string.google_play_services_invalid_text;
                break;
            case ConnectionResult.NETWORK_ERROR:
                messageResId = R.string.google_play_services_network_error_text;
                buttonResId = R.string.google_play_services_network_error_button;
                break;
            // Any code not listed above, including SUCCESS, gets the generic message and keeps the
            // -1 button.
            default:
                messageResId = R.string.google_play_services_unknown_error_text;
        }
        // Every dialog gets the back button text as its second button. For example,
        // SERVICE_DISABLED yields the enable message and the enable button, with SERVICE_DISABLED
        // as the request code.
        return ConfirmDialog.newInstance(context, titleResId, messageResId, buttonResId, R.string.back_button, drawableResId, requestCode);
    }
}

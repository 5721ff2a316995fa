/*
 * Builds and shows the app's modal dialogs. showNewAppDialog fills a custom MaterialDialog layout
 * with an app's title, description and logo, loads the logo asynchronously through Universal Image
 * Loader, and wires a download button and a cancel button. The ServerMessage overload copies its
 * fields into the AppInfo shape and reuses that path. showLocationPermissionDialog wraps a
 * ConfirmDialog shown through the given FragmentManager. ImageLoader must already be configured by
 * the app before these dialogs display a logo.
 */
package co.ixrinex.android.metro.helpers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import co.ixrinex.android.libraries.model.AppInfo;
import co.ixrinex.android.libraries.models.ServerMessage;
import co.ixrinex.android.widgets.CustomFontButton;
import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.dialogs.ConfirmDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DialogHelper {

    private static DialogHelper instance;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public void showNewAppDialog(final Context context, final AppInfo appInfo) {
        // The placeholder logo shows while loading, on failure and for an empty URL; images decode
        // as RGB_565 and stay in the memory cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).
                considerExifParams(true).showImageOnLoading(R.drawable.new_application_logo).showImageOnFail(R.drawable.new_application_logo).showImageForEmptyUri(R.drawable.new_application_logo).build();
        // With autoDismiss and cancelable both off, back presses and outside taps do nothing; only
        // the two buttons below close the dialog, and each calls dismiss itself.
        final MaterialDialog dialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_new_app, true).autoDismiss(false).cancelable(false).theme(Theme.LIGHT).build();
        ((CustomFontTextView) dialog.getCustomView().findViewById(R.id.message_dialog_title)).setText(appInfo.title);
        ((CustomFontTextView) dialog.getCustomView().findViewById(R.id.message_dialog_description)).setText(appInfo.description);

        ImageLoader.getInstance().displayImage(appInfo.logoUrl, (ImageView) dialog.getCustomView().findViewById(R.id.app_logo), options);

        CustomFontButton positiveButton = (CustomFontButton) dialog.getCustomView().findViewById(R.id.message_dialog_positive_button);
        positiveButton.setText(R.string.button_download);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appInfo.onPlayStore) {
                    String packageName = appInfo.packageName;
                    try {
                        // Tries the Play Store app first; if no activity handles the market
                        // scheme, the catch opens the same listing as a web page.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                } else {
                    // Apps not on the store open their own url in whatever handles ACTION_VIEW.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.url)));
                }
                dialog.dismiss();
            }
        });

        CustomFontButton negativeButton = (CustomFontButton) dialog.getCustomView().findViewById(R.id.message_dialog_negative_button);
        negativeButton.setText(R.string.cancel_button);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A message a push left for the next start: its text and icon are shown as the app's
     * description and logo.
     */
    public void showNewAppDialog(final Context context, final ServerMessage message) {
        // Overwrites fields on the caller's message object, so the change is still visible after
        // this returns; the cast requires message to be an AppInfo at runtime.
        message.description = message.message;
        message.logoUrl = message.iconUri;
        showNewAppDialog(context, (AppInfo) message);
    }

    public void showLocationPermissionDialog(Context context, FragmentManager fragmentManager) {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(context,R.string.message_title_location_needed,
                R.string.message_desc_location_needed, R.string.button_ok, -1,
                R.drawable.ic_error, 9000);
        // The tag string is the FragmentManager tag for the dialog.
        confirmDialog.show(fragmentManager, "Location Permission Needed");
    }
}

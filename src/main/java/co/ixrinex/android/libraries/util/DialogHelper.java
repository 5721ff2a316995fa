/*
 * Builds and shows MaterialDialog dialogs and passes each button press to a DialogCallback
 * together with a caller-chosen dialog id. The entry points form a chain. The resource-id variants
 * resolve strings and the icon, treating -1 as absent. showDialog then fixes autoDismiss to true.
 * showDialogFull assembles the builder, applies optional gravities, hides an empty title and shows
 * the dialog. The internet and update dialogs are preset calls into this chain. The id lets one
 * callback object tell several dialogs apart.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

import co.ixrinex.android.libraries.R;

public class DialogHelper {

    private static DialogHelper instance;

    public static DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }

        return instance;
    }

    /**
     * Null strings and a null icon are passed to the builder as given. The two GravityEnum
     * parameters use null for "keep the builder default", while contentGravity and
     * buttonStackedGravity use -1 for that.
     */
    public void showDialogFull(Context context,
                               String title, CharSequence message, Drawable icon,
                               String confirmText, String cancelText, String neutralText,
                               final DialogCallback callback, final int dialogId, boolean cancelable, boolean autoDismiss,
                               GravityEnum titleGravity,
                               GravityEnum buttonGravity, int contentGravity, int buttonStackedGravity) {

        // Content starts out aligned to END; a contentGravity argument other than -1 overrides it
        // below.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText(confirmText)
                .negativeText(cancelText)
                .neutralText(neutralText)

                .icon(icon)
                .contentGravity(GravityEnum.END)

                .cancelable(cancelable)
                .autoDismiss(autoDismiss)

                .maxIconSize(Integer.MAX_VALUE);

        if (titleGravity != null) {
            builder.titleGravity(titleGravity);
        }
        if (buttonGravity != null) {
            builder.buttonsGravity(buttonGravity);
        }
        // The int is an index into GravityEnum.values(), so it depends on the enum's declaration
        // order. An index past the last constant throws ArrayIndexOutOfBoundsException; the same
        // holds for buttonStackedGravity.
        if (contentGravity != -1) {
            builder.contentGravity(GravityEnum.values()[contentGravity]);
        }
        if (buttonStackedGravity != -1) {
            builder.btnStackedGravity(GravityEnum.values()[buttonStackedGravity]);
        }

        // A single onAny listener dispatches all three buttons by DialogAction. With a null
        // callback, presses notify nobody.
        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog materialDialog, DialogAction whichButton) {
                switch (whichButton) {
                    case POSITIVE: {
                        if (callback != null) {
                            callback.onPositive(dialogId);
                        }
                        break;
                    }
                    case NEGATIVE: {
                        if (callback != null) {
                            callback.onNegative(dialogId);
                        }
                        break;
                    }
                    case NEUTRAL: {
                        if (callback != null) {
                            callback.onNeutral(dialogId);
                        }
                        break;
                    }
                }
            }
        });

        MaterialDialog dialog = builder.build();
        // TextUtils.isEmpty covers both null and "", so a dialog reached with titleResId -1 also
        // has its title view hidden.
        if (TextUtils.isEmpty(title)) {
            dialog.getTitleView().setVisibility(View.GONE);
        }
        dialog.show();
    }

    /**
     * Always passes true for autoDismiss.
     */
    public void showDialog(Context context,
                           String title, CharSequence message, Drawable icon,
                           String confirmText, String cancelText, String neutralText,
                           final DialogCallback callback, int dialogId, boolean cancelable,
                           GravityEnum titleGravity,
                           GravityEnum buttonGravity, int contentGravity, int buttonStackedGravity) {

        showDialogFull(context, title, message, icon, confirmText,
                cancelText, neutralText, callback, dialogId, cancelable, true,
                titleGravity, buttonGravity, contentGravity, buttonStackedGravity);
    }

    /**
     * Same as showDialogResIds but with no icon (-1), cancelable true and default gravities.
     */
    public void showDialogResIdsShort(Context context,
                                      int titleResId, int messageResId,
                                      int confirmTextResId, int cancelTextResId, int neutralTextResId,
                                      final DialogCallback callback, int dialogId) {

        showDialogResIdsFull(context,
                titleResId, messageResId,
                -1,
                confirmTextResId, cancelTextResId, neutralTextResId,
                callback, dialogId, true,
                null,
                null,
                -1, -1);
    }

    /**
     * Fixes cancelable to true, keeps the builder's title and button gravities, and leaves content
     * aligned to END.
     */
    public void showDialogResIds(Context context,
                                 int titleResId, int messageResId, int iconResId,
                                 int confirmTextResId, int cancelTextResId, int neutralTextResId,
                                 final DialogCallback callback, int dialogId) {

        showDialogResIdsFull(context,
                titleResId, messageResId, iconResId,
                confirmTextResId, cancelTextResId, neutralTextResId,
                callback, dialogId, true,
                null,
                null,
                -1, -1);
    }

    public void showDialogResIdsFull(Context context,
                                     int titleResId, int messageResId, int iconResId,
                                     int confirmTextResId, int cancelTextResId, int neutralTextResId,
                                     final DialogCallback callback, int dialogId, boolean cancelable,
                                     GravityEnum titleGravity,
                                     GravityEnum buttonGravity, int contentGravity, int buttonStackedGravity) {

        // -1 marks an absent resource and becomes null. Any other value must be a valid id, or
        // getString and getDrawable throw Resources.NotFoundException.
        String title = titleResId != -1 ? context.getString(titleResId) : null;
        String message = messageResId != -1 ? context.getString(messageResId) : null;
        Drawable icon = iconResId != -1 ? ContextCompat.getDrawable(context, iconResId) : null;

        String confirmText = confirmTextResId != -1 ? context.getString(confirmTextResId) : null;
        String cancelText = cancelTextResId != -1 ? context.getString(cancelTextResId) : null;
        String neutralText = neutralTextResId != -1 ? context.getString(neutralTextResId) : null;

        showDialog(context,
                title, message, icon,
                confirmText, cancelText, neutralText,
                callback, dialogId, cancelable,
                titleGravity,
                buttonGravity, contentGravity, buttonStackedGravity);
    }

    /**
     * Uses dialog id 100 and no neutral button. NetworkApi's callback reacts to id 100 by opening
     * Wi-Fi settings.
     */
    public void showInternetDialog(Context context, final DialogHelper.DialogCallback callback) {

        showDialogResIds(context,
                R.string.turn_on_internet_title, R.string.turn_on_internet_content,
                R.drawable.ic_internet_error,
                R.string.button_turn_on, R.string.button_not_now, -1,
                callback, 100);
    }

    /**
     * No-op implementation, so callers can subclass it and override only the buttons they need, as
     * NetworkApi does.
     */
    public static class EmptyCallback implements DialogHelper.DialogCallback {
        @Override
        public void onPositive(int dialogId) {
        }

        @Override
        public void onNeutral(int dialogId) {
        }

        @Override
        public void onNegative(int dialogId) {
        }
    }

    /**
     * Each method receives the id passed to the show call, so one callback can serve several
     * dialogs.
     */
    public interface DialogCallback {
        void onPositive(int dialogId);
        void onNeutral(int dialogId);
        void onNegative(int dialogId);
    }

    /**
     * A compulsory update drops the "not now" and "never" texts, and the dialog is never
     * cancelable. requestCode is returned to the callback as the dialog id.
     */
    public void showUpdateDialog(Context context, String title, String message, boolean isCompulsory,
                                 final int requestCode, final DialogHelper.DialogCallback callback) {
        // autoDismiss is !isCompulsory, so a compulsory dialog stays on screen after the update
        // button is pressed. Title and buttons are centered, and content keeps the END default.
        showDialogFull(context,
                title,
                message,
                ContextCompat
                        .getDrawable(context, R.drawable.ic_app_update),

                context.getString(R.string
                        .button_update),

                isCompulsory ? null : context.getString(R.string
                        .button_not_now),

                isCompulsory ? null : context.getString(R.string
                        .button_never),

                callback,
                requestCode,
                false,
                !isCompulsory,
                GravityEnum.CENTER,
                GravityEnum.CENTER, -1, -1);
    }
}

/*
 * A confirmation dialog fragment. The factory methods pack the title, message, button string ids,
 * icon, a caller-chosen code and a text-size flag into the arguments; onCreate unpacks them,
 * onCreateView fills the layout, and onClick reports back. The host activity gets the result only
 * if it implements Callback, and only a positive-button press calls it, with true and the code;
 * every other click just dismisses. The dialog can't be cancelled, so its buttons are the way to
 * close it.
 */
package co.ixrinex.android.metro.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.ixrinex.android.widgets.CustomFontButton;
import co.ixrinex.android.widgets.CustomFontTextView;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseDialogFragment;

public class ConfirmDialog extends BaseDialogFragment implements View.OnClickListener {

    private int iconResource;
    private Callback listener;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private CustomFontTextView descriptionView;
    private CustomFontButton positiveButton;
    private CustomFontButton negativeButton;
    private int code;
    private boolean largeMessage;

    /**
     * Resolves the title and message ids through the given context and passes largeMessage false,
     * unlike the String overload, which passes true.
     */
    public static ConfirmDialog newInstance(Context context, int title, int message, int positiveText, int negativeText, int icon, int code) {
        return newInstance(context.getString(title), context.getString(message), positiveText, negativeText, icon, code, false);
    }

    public static ConfirmDialog newInstance(String title, String message, int positiveText, int negativeText, int icon, int code) {
        return newInstance(title, message, positiveText, negativeText, icon, code, true);
    }

    /**
     * Pass -1 as positiveText or negativeText to leave that button out; onCreate maps -1 to null.
     * The code comes back in Callback.onResult so one activity can tell several dialogs apart.
     */
    public static ConfirmDialog newInstance(String title, String message, int positiveText, int negativeText, int icon, int code, boolean largeMessage) {
        ConfirmDialog fragment = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("descriptionText", message);
        args.putInt("positiveButton", positiveText);
        args.putInt("negativeButton", negativeText);
        args.putInt("code", code);
        args.putInt("icon", icon);
        args.putBoolean("largeMessage", largeMessage);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * interface for communicating with activity
     */
    public interface Callback {
        /**
         * This class only ever calls it with result true, from the positive button.
         */
        public void onResult(boolean result, int code);
    }

    // =========================================================================================
    //   FRAGMENT METHODS
    // =========================================================================================

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        Bundle args = getArguments();

        title = args.getString("title");
        message = args.getString("descriptionText");
        // -1 means no button; any other value must be a valid string resource id, or getString
        // throws.
        positiveText = args.getInt("positiveButton") == -1 ? null : getString(args.getInt("positiveButton"));
        negativeText = args.getInt("negativeButton") == -1 ? null : getString(args.getInt("negativeButton"));
        iconResource = args.getInt("icon");
        code = args.getInt("code");
        // The default false applies only when the key is absent; every factory here sets it.
        largeMessage = args.getBoolean("largeMessage", false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that doesn't implement Callback leaves listener null; the failed cast is
        // swallowed, so clicks then only dismiss.
        try {
            listener = (Callback) activity;
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.dialog_message_layout, container, false);

        descriptionView = (CustomFontTextView) v.findViewById(R.id.message_dialog_description);

        CustomFontTextView titleView = (CustomFontTextView) v.findViewById(R.id.message_dialog_title);
        titleView.setText(title);

        descriptionView.setText(message);

        ImageView icon = (ImageView) v.findViewById(R.id.message_icon);
        icon.setImageResource(iconResource);

        // getDimension already returns pixels, hence the COMPLEX_UNIT_PX unit.
        if (largeMessage)
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.message_large));

        // Only buttons that have text are made visible and wired; a null text leaves that button
        // as the layout defines it.
        if (positiveText != null) {
            positiveButton = (CustomFontButton) v.findViewById(R.id.message_dialog_positive_button);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        }

        if (negativeText != null) {
            negativeButton = (CustomFontButton) v.findViewById(R.id.message_dialog_negative_button);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        }

        // Back presses and outside touches won't dismiss the dialog.
        setCancelable(false);

        return v;
    }

    @Override
    public void onClick(View view) {
        // Only the positive id reports; the negative button dismisses without calling the
        // listener.
        switch (view.getId()) {
            case R.id.message_dialog_positive_button:
                if (listener != null)
                    listener.onResult(true, code);
                break;
        }

        dismiss();
    }
}

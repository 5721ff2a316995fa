package co.ixrinex.android.metro.activities.base;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs: a support DialogFragment whose subclasses build their own content in
 * onCreateView.
 */
public class BaseDialogFragment extends DialogFragment {
}

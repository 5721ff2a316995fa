/*
 * Shows the rating prompt with three buttons and records the choice in the AppRater preferences,
 * which RaterHelper reads before showing the prompt. Rate now and never both set doNotShowAgain;
 * rate now also opens this app's store page, and later pushes launchCount back. Every click then
 * dismisses the dialog.
 */
package co.ixrinex.android.rating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.activities.base.BaseDialogFragment;

public class RateDialog extends BaseDialogFragment implements View.OnClickListener{

    private Context context;

    public static RateDialog newInstance(){
        return new RateDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity is kept as the Context for the preferences, the store intent and the toast,
        // so click handling relies on onAttach having run first.
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.dialog_rater_layout, container, false);

        v.findViewById(R.id.rate_now_button).setOnClickListener(this);
        v.findViewById(R.id.rate_later_button).setOnClickListener(this);
        v.findViewById(R.id.rate_never_button).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rate_now_button:
                saveNeverShow();

                try {
                    // The never-show flag is saved before the store is opened, so the prompt stays
                    // hidden even if opening fails. When no app handles market URIs, startActivity
                    // throws and a toast is shown instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.no_store_available), Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.rate_later_button:
                saveRemindLater();
                break;

            case R.id.rate_never_button:
                saveNeverShow();
                break;
        }

        dismiss();
    }


    private void saveNeverShow(){
        SharedPreferences.Editor editor = context.getSharedPreferences("AppRater", Context.MODE_PRIVATE).edit();
        if (editor != null){
            // Once this flag is true, RaterHelper returns before counting launches, so the prompt
            // never appears again.
            editor.putBoolean("doNotShowAgain", true);
            editor.commit();
        }

    }

    private void saveRemindLater(){

        SharedPreferences.Editor editor = context.getSharedPreferences("AppRater", Context.MODE_PRIVATE).edit();
        if (editor != null){
            // RaterHelper adds one per launch and shows the dialog at a count of 3, so starting
            // from -7 the tenth launch reaches 3. The firstLaunch time is left unchanged, so the
            // three-day rule is usually already met by then.
            editor.putLong("launchCount", -7); //delays the prompt by ten more launches
            editor.commit();
        }
    }
}

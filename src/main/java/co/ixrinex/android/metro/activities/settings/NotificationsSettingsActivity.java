/*
 * Keeps two on/off options in step with the stored notification preferences. initViews loads each
 * flag from AppPrefs into its switch and only then attaches the listeners, and setupContent fills
 * in the texts. Every toggle first saves the new value and then calls restartServices.
 */
package co.ixrinex.android.metro.activities.settings;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import co.ixrinex.android.libraries.util.AppPrefs;

import co.ixrinex.android.metro.activities.base.BaseLayoutActivity;
import co.ixrinex.android.metro.R;
import co.ixrinex.android.metro.helpers.TitleSpanBuilder;
import co.ixrinex.android.metro.services.AppInfoServices;

/**
 * Notification settings screen. It fills its two options, news and app updates, with bilingual
 * text; each switch writes its flag and registers the device again.
 */
public class NotificationsSettingsActivity extends BaseLayoutActivity {
    /**
     * firstOption stands for the news flag and secondOption for the app-update flag. Both stay
     * null until initViews has run.
     */
    private OptionView firstOption;
    private OptionView secondOption;

    public static Intent newIntent(Context context) {

        Intent intent = new Intent(context, NotificationsSettingsActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notifications_settings;
    }

    @Override
    protected CharSequence getTitleText() {
        // Only the English title resource is used here. The options below pair each string with
        // its English counterpart instead.
        return getString(R.string.title_activity_notifications_settings_en);
    }

    @Override
    protected void initViews() {
        super.initViews();
        firstOption = (OptionView) findViewById(R.id.first_option);
        secondOption = (OptionView) findViewById(R.id.second_option);
        // The saved states are applied before any listener is attached. Restoring them therefore
        // neither saves a value nor restarts the services.
        firstOption.setChecked(AppPrefs.isNotifNewsEnabled(this));
        secondOption.setChecked(AppPrefs.isNotifUpdateEnabled(this));
        firstOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saving comes before the restart, so the new flag is already stored when
                // restartServices runs.
                AppPrefs.saveNotifNewsEnabled(NotificationsSettingsActivity.this, isChecked);
                restartServices();
            }
        });
        secondOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.saveNotifUpdateEnabled(NotificationsSettingsActivity.this, isChecked);
                restartServices();
            }
        });
    }

    @Override
    protected void setupContent() {
        super.setupContent();

        // Titles go through buildSubtitle and descriptions through buildTitle. Each call combines
        // a localized string with its English version.
        firstOption.setTitle(TitleSpanBuilder.buildSubtitle(this,
                getString(R.string.settings_notif_news_title), getString(R.string.settings_notif_news_title_en)));
        firstOption.setDesc(TitleSpanBuilder.buildTitle(this,
                getString(R.string.settings_notif_news_hint), getString(R.string.settings_notif_news_hint_en)));

        secondOption.setTitle(TitleSpanBuilder.buildSubtitle(this,
                getString(R.string.settings_notif_update_app_title), getString(R.string.settings_notif_update_app_title_en)));
        secondOption.setDesc(TitleSpanBuilder.buildTitle(this,
                getString(R.string.settings_notif_update_app_hint), getString(R.string.settings_notif_update_app_hint_en)));
    }

    /**
     * Runs after every toggle of either option. It is protected, so a subclass can change what a
     * toggle triggers.
     */
    protected void restartServices() {
        AppInfoServices.restartService(this);
    }
}

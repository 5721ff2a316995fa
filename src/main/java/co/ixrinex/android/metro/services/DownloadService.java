/*
 * Downloads a map image on an IntentService worker thread into a maps folder beside the app's
 * files directory, emptying that folder first so only the newest image remains. Once the image's
 * bytes are written, the file name taken from the URL is stored under somethingMNa. After that,
 * the pending map URLs and the somethingNDM flag set by the sync service are cleared. An
 * IOException stops the work and leaves those pending preferences in place.
 */
package co.ixrinex.android.metro.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.apache.commons.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadService extends IntentService {
    /**
     * Action and extra keys shared by startMapDownload and onHandleIntent.
     */
    private static final String ACTION_DOWNLOAD_MAP = "co.ixrinex.android.metro.services.action.DOWNLOAD_MAP";
    private static final String EXTRA_MAP_URL = "co.ixrinex.android.metro.services.extra.MAP_URL";
    private static final String EXTRA_PH_URL = "co.ixrinex.android.metro.services.extra.PH_URL";

    /**
     * Starts this service to download the map with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startMapDownload(Context context, String mapImageUrl, String phImageUrl) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_MAP);
        intent.putExtra(EXTRA_MAP_URL, mapImageUrl);
        intent.putExtra(EXTRA_PH_URL, phImageUrl);
        context.startService(intent);
    }

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_DOWNLOAD_MAP.equals(action)) {
                final String mapUrl = intent.getStringExtra(EXTRA_MAP_URL);
                final String phUrl = intent.getStringExtra(EXTRA_PH_URL);
                downloadMaps(mapUrl, phUrl);
            }
        }
    }

    /**
     * Downloads the map into the maps folder in the provided background thread,
     * clearing the folder first if it already exists.
     */
    private void downloadMaps(String mapUrl, String phUrl) {
        try {
            // The folder sits in the app's data directory, as a sibling of the files directory.
            File newMapFolder = new File(this.getFilesDir().getParentFile().getPath() + "/maps");
            if (newMapFolder.exists()) {
                FileUtils.cleanDirectory(newMapFolder);
            } else {
                try {
                    // If the folder cannot be created, the method returns without touching
                    // preferences.
                    if (!newMapFolder.mkdir()) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
            }

            downloadFile(newMapFolder, mapUrl, "somethingMNa");


            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            // commit writes these removals before onHandleIntent returns, unlike apply.
            editor.remove("somethingMPU");
            editor.remove("somethingMU");
            editor.putBoolean("somethingNDM", false);
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void downloadFile(File output, String urlString, String preferenceKeyName) throws IOException {
        URL url = new URL(urlString);
        URLConnection connection = url.openConnection();
        connection.connect();

        InputStream input = new BufferedInputStream(connection.getInputStream());
        // The stored file name is the text after the last slash; for example a URL ending in
        // /maps/line2.png gives line2.png, and with no slash the whole string is used.
        String fileName = urlString.substring(urlString.lastIndexOf("/") + 1);


        OutputStream mapOutput = new FileOutputStream(output + "/" + fileName);
        try {
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte data[] = new byte[1024];

            int count;
            while ((count = input.read(data)) != -1) {
                mapOutput.write(data, 0, count);
            }

            // The file name is recorded only after the full copy succeeds; an exception while
            // reading skips it.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();

            editor.putString(preferenceKeyName, fileName);

            editor.apply();

            mapOutput.flush();
        } finally {
            // Both streams are closed here whether or not the copy throws.
            mapOutput.close();
            input.close();
        }
    }
}

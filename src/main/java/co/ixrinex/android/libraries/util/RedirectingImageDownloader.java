/*
 * Replaces the Universal Image Loader network fetch for image URLs that carry a fas_lo_id query
 * parameter. For those URLs it follows up to five HTTP 3xx redirects itself. When the id parses as
 * a long, it records a click URL from each redirect with ClickTracker under that id. All other
 * URLs go to the base downloader unchanged. The returned stream is buffered and wrapped with the
 * Content-Length, in the same form the base download produces.
 */
package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import co.ixrinex.fas.ClickTracker;
import co.ixrinex.fas.Logger;

public class RedirectingImageDownloader extends BaseImageDownloader {

    public RedirectingImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        Uri imageUrl = Uri.parse(imageUri);
        // The parameter only needs to be present; a non-numeric value still takes the manual
        // redirect path but records nothing.
        if (imageUrl.getQueryParameterNames().contains("fas_lo_id")) {
            String localAdIdString = imageUrl.getQueryParameter("fas_lo_id");
            Long localAdId = null;
            try {
                // Long.parseLong throws NumberFormatException on a null, empty or non-numeric
                // value, and the catch leaves the id null.
                localAdId = Long.parseLong(localAdIdString);
            } catch (Exception ex) {
                // id stays null when it is not a number
            }

            HttpURLConnection conn = createConnection(imageUri, extra);

            int redirectCount = 0;
            // Any 300-399 code counts as a redirect. After five hops the loop stops even on a 3xx,
            // and that response then faces the check below.
            while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
                String location = conn.getHeaderField("Location");
                Logger.log("Redirect : " + location);
                if (localAdId != null) {
                    Uri u = Uri.parse(location);
                    // Built from the click_url and key parameters of the Location header. For
                    // example, ?click_url=X&key=K yields "X&key=K". Because this runs inside the
                    // loop, saveClickUrl is called once per redirect.
                    String adUrl = u.getQueryParameter("click_url") + "&key=" + u.getQueryParameter("key");
                    ClickTracker.getInstance().saveClickUrl(context, localAdId, adUrl);
                }
                // Each hop's connection is closed before the next one is opened, so at most one is
                // open at a time.
                conn.disconnect();
                conn = createConnection(location, extra);
                redirectCount ++;
            }
            InputStream imageStream;
            try {
                imageStream = conn.getInputStream();
            } catch (IOException e) {
                // Reads and closes the error body before rethrowing, so the failed response does
                // not leave the stream open.
                IoUtils.readAndCloseStream(conn.getErrorStream());
                throw e;
            }
            // shouldBeProcessed comes from the base downloader; a response it rejects is closed
            // and reported with its code.
            if (!shouldBeProcessed(conn)) {
                IoUtils.closeSilently(imageStream);
                throw new IOException("Image request failed with response code " + conn.getResponseCode());
            }

            // Buffers 32 KB at a time. The Content-Length header lets the loader track progress,
            // and it is -1 when the server sends none.
            return new ContentLengthInputStream(new BufferedInputStream(imageStream, 32768), conn.getContentLength());
        } else {
            return super.getStreamFromNetwork(imageUri, extra);
        }
    }
}

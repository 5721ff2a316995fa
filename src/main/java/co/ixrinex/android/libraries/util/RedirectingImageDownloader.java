package co.ixrinex.android.libraries.util;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import co.ixrinex.fas.ClickTracker;
import co.ixrinex.fas.Logger;

/**
 * Follows redirects itself for URLs carrying fas_lo_id and saves a click URL for that id at each
 * redirect. Other URLs use the parent's download.
 */
public class RedirectingImageDownloader extends com.c.a.b.d.a_2 {

    public RedirectingImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected InputStream a_(String imageUri, Object extra) throws IOException {
        Uri imageUrl = Uri.parse(imageUri);
        if (imageUrl.getQueryParameterNames().contains("fas_lo_id")) {
            String localAdIdString = imageUrl.getQueryParameter("fas_lo_id");
            // A non-numeric id leaves this null. Redirects are still followed, but no click URL is
            // saved.
            Long localAdId = null;
            try {
                localAdId = Long.parseLong(localAdIdString);
            } catch (Exception ex) {
                // id stays null when it is not a number
            }

            HttpURLConnection conn = b(imageUri, extra);

            int redirectCount = 0;
            // Any 3xx status counts as a redirect, and at most 5 are followed.
            while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
                String location = conn.getHeaderField("Location");
                Logger.log("Redirect : " + location);
                if (localAdId != null) {
                    Uri u = Uri.parse(location);
                    // String concatenation turns a missing click_url or key into the text "null".
                    String adUrl = u.getQueryParameter("click_url") + "&key=" + u.getQueryParameter("key");
                    ClickTracker.getInstance().saveClickUrl(a, localAdId, adUrl);
                }
                conn = b(location, extra);
                redirectCount ++;
            }
            InputStream imageStream;
            try {
                imageStream = conn.getInputStream();
            } catch (IOException e) {
                com.c.a.c.b_2.a(conn.getErrorStream());
                throw e;
            }
            if (!a(conn)) {
                com.c.a.c.b_2.a((Closeable) imageStream);
                throw new IOException("Image request failed with response code " + conn.getResponseCode());
            }

            // Buffered in 32768-byte blocks and passed the reported content length.
            return new com.c.a.b.a.a_2(new BufferedInputStream(imageStream, 32768), conn.getContentLength());
        } else {
            return super.a_(imageUri, extra);
        }
    }
}

package co.ixrinex.android.libraries.model;

/**
 * An app as the server describes it: its versions and update address for the version check, and
 * its title, text, logo and store entry where it is suggested.
 */
public class AppInfo {
    public int minReleaseVersion;
    public int minBetaVersion;
    public int releaseVersion;
    public String updateUrl;

    public String title;
    public String description;
    public String logoUrl;
    public boolean onPlayStore;
    public String packageName;
    public String url;

    /** In the other-apps list 1 an app, 3 a link; in a push's data 1 update, 2 news, 3 app suggestion. */
    public int type;
    /** In the other-apps list, set on the device: 10 not installed, 20 installed, 30 older version installed. */
    public int status;
}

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
}

// Stand-in for co.ixrinex.fas.AdRequest (the fas ad SDK).
package co.ixrinex.fas;

public class AdRequest {
    public String adCode;

    public AdRequest() {
    }
}

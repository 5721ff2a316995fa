/*
 * Holds device and app details as a request body; each public field is written to the JSON key
 * named in its SerializedName annotation, so renaming a Java field leaves the wire key unchanged.
 * Boxed types (Integer, Float, Boolean) let a field stay null when it is not set.
 * InfoService.buildDeviceInfo fills only the player id, udid and app id before turning the object
 * into JSON, so the other fields stay null on that path.
 */
package co.ixrinex.android.libraries.model.api.request;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    /**
     * Filled from AppStatus.getAppId in InfoService.buildDeviceInfo.
     */
    @SerializedName("app_id")
    public Integer appId;

    @SerializedName("udid")
    public String udid;

    @SerializedName("player_id")
    public String playerId;

    /**
     * This key is camel-case, unlike the snake_case keys of the other fields, and is sent exactly
     * as written here.
     */
    @SerializedName("gcmToken")
    public String gcmToken;

    @SerializedName("version_name")
    public String versionName;

    @SerializedName("version_code")
    public Integer versionCode;

    @SerializedName("screen_width")
    public Integer screenWidth;

    @SerializedName("screen_height")
    public Integer screenHeight;

    @SerializedName("density_dpi")
    public Integer densityDpi;

    @SerializedName("dpi")
    public Float dpi;

    @SerializedName("xdpi")
    public Float xdpi;

    @SerializedName("ydpi")
    public Float ydpi;

    @SerializedName("manufacturer")
    public String manufacturer;

    @SerializedName("model")
    public String model;

    @SerializedName("product")
    public String product;

    @SerializedName("serial")
    public String serial;

    @SerializedName("brand")
    public String brand;

    @SerializedName("board")
    public String board;

    @SerializedName("boot_loader")
    public String bootLoader;

    @SerializedName("device")
    public String device;

    @SerializedName("display")
    public String display;

    @SerializedName("finger_print")
    public String fingerPrint;

    @SerializedName("hardware")
    public String hardware;

    @SerializedName("host")
    public String host;

    @SerializedName("supported_abi")
    public String supportedAbi;

    @SerializedName("supported_32abi")
    public String supported32Abi;

    @SerializedName("supported_64abi")
    public String supported64Abi;

    /**
     * Boolean rather than boolean, so an unset toggle stays null instead of defaulting to false.
     */
    @SerializedName("notif_update")
    public Boolean notifUpdate;

    @SerializedName("notif_news")
    public Boolean notifNews;

}

package co.ixrinex.android.libraries.model.api.request;

import com.google.a.a.c;

/**
 * Numeric and flag fields are boxed, so unset ones stay null rather than zero or false.
 * buildDeviceInfo fills only appId, udid and playerId.
 */
public class DeviceInfo {

    @c(a = "app_id")
    public Integer appId;

    @c(a = "udid")
    public String udid;

    @c(a = "player_id")
    public String playerId;

    @c(a = "gcmToken")
    public String gcmToken;

    @c(a = "version_name")
    public String versionName;

    @c(a = "version_code")
    public Integer versionCode;

    @c(a = "screen_width")
    public Integer screenWidth;

    @c(a = "screen_height")
    public Integer screenHeight;

    @c(a = "density_dpi")
    public Integer densityDpi;

    @c(a = "dpi")
    public Float dpi;

    @c(a = "xdpi")
    public Float xdpi;

    @c(a = "ydpi")
    public Float ydpi;

    @c(a = "manufacturer")
    public String manufacturer;

    @c(a = "model")
    public String model;

    @c(a = "product")
    public String product;

    @c(a = "serial")
    public String serial;

    @c(a = "brand")
    public String brand;

    @c(a = "board")
    public String board;

    @c(a = "boot_loader")
    public String bootLoader;

    @c(a = "device")
    public String device;

    @c(a = "display")
    public String display;

    @c(a = "finger_print")
    public String fingerPrint;

    @c(a = "hardware")
    public String hardware;

    @c(a = "host")
    public String host;

    @c(a = "supported_abi")
    public String supportedAbi;

    @c(a = "supported_32abi")
    public String supported32Abi;

    @c(a = "supported_64abi")
    public String supported64Abi;

    /**
     * Boxed Boolean, so null here means not set, which is distinct from false.
     */
    @c(a = "notif_update")
    public Boolean notifUpdate;

    @c(a = "notif_news")
    public Boolean notifNews;

}

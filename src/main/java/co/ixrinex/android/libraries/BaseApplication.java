package co.ixrinex.android.libraries;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import co.ixrinex.android.libraries.network.api.common.ApiRequest;
import co.ixrinex.android.libraries.network.api.common.DateAdapter;
import co.ixrinex.android.libraries.network.api.common.MultiFormatDateAdapter;
import co.ixrinex.android.libraries.task.BaseListener;
import co.ixrinex.android.libraries.task.ListenerTask;
import co.ixrinex.android.libraries.util.AdManager;
import co.ixrinex.android.libraries.util.NetworkApi;
import co.ixrinex.android.libraries.util.RedirectingImageDownloader;
import co.ixrinex.android.libraries.util.TaskRunner;

import com.a.a.a.k;
import com.a.a.l;
import com.a.a.m;
import com.a.a.p;
import com.a.a.t;
import com.c.a.b.a.g;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.google.a.f;
import com.google.a.s;
import com.google.android.gms.a.i;

import java.util.ArrayList;
import java.util.Date;

/**
 * Owns process-wide helpers: the image loader, a lazily built request queue, a cached Gson, cached
 * screen sizes and running listener tasks.
 */
public abstract class BaseApplication extends Application {

    private static final String SP_LIBRARIES_KEY = "AppLibs";

    private int deviceHeight = -1;
    private int deviceWidth = -1;
    private int altHeight = -1;
    private int altWidth = -1;
    private Double latitude;
    private Double longitude;
    private static BaseApplication instance;
    private m requestQueue;
    private c_2 imageOptions;
    private ArrayList<Object> tags = new ArrayList<>();
    private f gson;
    private ArrayList<ListenerTask> listeners = new ArrayList<>();
    private int listenerCount = 0;
    private BaseListener.OnRemoveListener removeListener = new BaseListener.OnRemoveListener() {
        @Override
        public void onRemove(ListenerTask listener) {
            // Runs when a listener removes itself: it is dropped from the list, then the hook is
            // called.
            listeners.remove(listener);
            onListenerRemoved();
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();

        // Set before initialize() so subclasses can use getInstance() there; before onCreate,
        // getInstance() returns null.
        BaseApplication.instance = this;

        initImageLoader(getApplicationContext());
        com.c.a.c.c.b(false);

        initialize();
    }

    protected abstract void initialize();

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    /**
     * Initialize image loader
     * @param context  The application context.
     */
    private void initImageLoader(Context context) {


        @SuppressWarnings("deprecation")
        e_2.a_2 builder = new e_2.a_2(context)
                .a(3) // default
                .a(new com.c.a.a.a.b.b_2()) // default
                .a(g.LIFO);


        //limit cache size to 50 MB
        builder.b(52428800);

        // The redirecting downloader is installed only when ads are enabled.
        if (AdManager.isAdEnabled(this)){
            builder.a(new RedirectingImageDownloader(this));
        }

        d_2.a().a(builder.a());
    }

    /**
     * Gets the Volley request queue. This method instantiates the Volley queue on first call
     * @return the request queue used by this application
     */
    private m getRequestQueue() {
        // Created on first use; cancelRequests never creates it.
        if (requestQueue == null) {
            requestQueue = k.a(getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * Adds a request to the Volley queue
     * @param req The Volley request to be executed
     * @param tag A tag that can be used to track requests
     * @param policy An implementation of {@link p} that manages the number of retries on
     *               failed requests
     * @param <T> The type to which the response will be serialized
     */
    public <T> void addRequest(l<T> req, String  tag, p policy) {
        // A null or empty tag becomes "Default Connection Log".
        req.b(TextUtils.isEmpty(tag) ? "Default Connection Log" : tag);
        req.a(policy);
        if (isOnline()){
            // Logs only when online; the request is queued either way.
            t.b("Adding request to queue: %s", req.g());
        }
        req.a(false);
        getRequestQueue().a(req);
    }

    public <T> void addApiRequest(ApiRequest<T> request){
        // Only a null log tag is replaced here; an empty one is replaced later in addRequest.
        addRequestWithTag(request,
                request.getLogTag() != null ? request.getLogTag() : "Default Connection Log");
    }
    /**
     * Adds a request to the Volley queue
     * @param req The Volley request to be executed
     * @param tag A tag that can be used to track requests
     * @param <T> The type to which the response will be serialized
     */
    public <T> void addRequestWithTag(l<T> req, String tag) {
        addRequestWithTimeout(req, tag, getDefaultTimeout());
    }

    /**
     * Adds a request to the Volley queue
     * @param req The Volley request to be executed
     * @param tag A tag that can be used to track requests
     * @param timeout the request timeout in seconds
     * @param <T> The type to which the response will be serialized
     */
    public <T> void addRequestWithTimeout(l<T> req, String tag, int timeout) {
        // set the retry policy to no retries at a 1X backoff multiplier
        int defaultTimeoutMs = timeout * 1000;
        int defaultRetryCount = 0;
        float defaultBackoutMultiplier = 1f;
        // timeout is in seconds, so 30 becomes 30000 ms, with no retries and a multiplier of 1.
        // Values above 2147483 seconds overflow the int.
        p policy = new com.a.a.d(defaultTimeoutMs,
                defaultRetryCount, defaultBackoutMultiplier);
        addRequest(req, tag, policy);
    }

    /**
     * Cancels a Volley request
     * @param o The tag of the request to be cancelled
     */
    public void cancelRequests(Object o) {
        // Does nothing before any request has been queued, or for a null tag.
        if (requestQueue != null && o != null) {
            requestQueue.a(o);
        }
    }


    // region Google Analytics

    /**
     * You should implement this function if you want to use google analytics.
     *
     *   @return the tracker.
     */
    public synchronized i getTracker(){
        // Throws unless a subclass overrides it.
        throw new IllegalStateException("You should implement this function if you want to use google analytics.");
    }

    // endregion Google Analytics



    /**
     * Creates a Gson instance
     * @param serializer The serializer to use for boolean types
     *@param datePattern The date pattern to use for Date types
     */
    public f createGson(s serializer,
                                          String... datePattern) {
        // Built once; later calls return the cached instance and ignore their arguments.
        if (gson == null) {
            com.google.a.g b = new com.google.a.g();
            // Pass null to skip Date adapters, or at least one pattern; an empty array reaches
            // datePattern[0] and throws.
            if (datePattern != null) {
                if (datePattern.length == 1){
                    b.a(Date.class, new DateAdapter(datePattern[0]));
                    b.a(datePattern[0]);

                }else{
                    b.a(Date.class, new MultiFormatDateAdapter(datePattern));
                    b.a(datePattern[0]);
                }
            }
            if (serializer != null) {
                // Registered for both primitive and boxed booleans.
                b.a(boolean.class, serializer);
                b.a(Boolean.class, serializer);
            }

            gson = b.a();
        }
        return gson;
    }



    /**
     * Checks if network is available
     * @return true if connection is present
     */
    public abstract boolean isOnline();

    /**
     * Gets an instance of Gson
     * @return the Gson instance to deserialize server response
     */
    public abstract f getGson();


    // region Resolution

    /**
     * @return device height in pixels
     */
    public int getDeviceHeight() {
        // -1 means not loaded yet. While the stored value is also missing, each call reads
        // preferences again.
        if (deviceHeight == -1) {
            deviceHeight = getSharedPreferences(SP_LIBRARIES_KEY, 0)
                    .getInt("device_height", -1);
        }
        return deviceHeight;
    }

    /**
     * Sets the height of the device
     * @param deviceHeight in pixels
     */
    public void setDeviceHeight(int deviceHeight) {
        // Changes the in-memory value only; nothing here writes it to preferences.
        this.deviceHeight = deviceHeight;
    }

    public int getAltHeight() {
        if (altHeight == -1) {
            altHeight = getSharedPreferences(SP_LIBRARIES_KEY, 0)
                    .getInt("somethingDEREHE", -1);
        }

        return altHeight;
    }

    public void setAltHeight(int altHeight) {
        this.altHeight = altHeight;
    }

    /**
     * @return device width in pixels
     */
    public int getDeviceWidth() {
        // Width getters test <= 0, so a stored 0 is re-read on every call; the height getters test
        // only -1.
        if (deviceWidth <= 0) {
            deviceWidth = getSharedPreferences(SP_LIBRARIES_KEY, 0)
                    .getInt("device_width", -1);
        }
        return deviceWidth;
    }

    public void setAltWidth(int altWidth) {
        this.altWidth = altWidth;
    }

    public int getAltWidth() {
        if (altWidth <= 0) {
            altWidth = getSharedPreferences(SP_LIBRARIES_KEY, 0)
                    .getInt("somethingDEREWI", -1);
        }

        return altWidth;
    }

    /**
     * Sets the width of the device
     * @param deviceWidth in pixels
     */
    public void setDeviceWidth(int deviceWidth) {
        this.deviceWidth = deviceWidth;
    }

    // endregion Resolution

    /**
     * The default timeout to use for network requests based on the
     * connection strength
     * @return The timeout in seconds
     */
    public int getDefaultTimeout() {
        // In seconds for addRequestWithTimeout: 30 on a fast connection, 90 otherwise.
        return NetworkApi.getInstance().isFastConnection() ? 30 : 90;
    }



    // region Views


    /**
     * Registers a listener task, numbers it in attach order and executes it.
     * @param listener a reference to the listener to attach.
     */
    public void attachListener(ListenerTask listener){
        // Added before running so the remove callback can find it in the list.
        listeners.add(listener);
        listener.setOnRemoveListener(removeListener);
        // Ids start at 1 and are never reused, since the counter is never decremented.
        listener.setId(++listenerCount);
        TaskRunner.execute(true, listener, (Void[]) null);
    }

    /**
     * Called after a listener removed itself from this application.
     */
    private void onListenerRemoved(){

    }

    /**
     * Creates an options builder for image loading, you can override to create your custom
     * @return an builder to build image loading options from.
     */
    protected c_2.a_2 createImageOptionsBuilder() {

        return new c_2.a_2()
                .a(true)
                .b(true)
                .a(Bitmap.Config.RGB_565)
                .c(true);
    }

    /**
     * Gets default options for loading images
     * @return image loader options
     */
    public c_2 getImageOptions() {

        // Built once from createImageOptionsBuilder(), so an override takes effect only before the
        // first call.
        if (imageOptions == null){
            imageOptions = createImageOptionsBuilder()
                    .a(R.drawable.circle_background)
                    .c(R.drawable.circle_background)
                    .b(R.drawable.circle_background)
                    .a();
        }
        return imageOptions;
    }



    // endregion Views

    // region Network

    /**
     * Gets the authorization token for all network calls
     * @return Authorization string
     */
    public String getAuthorization() {
        return "Bearer ACCESS_TOKEN";
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }



    // endregion Network

}

package co.ixrinex.android.libraries;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import co.ixrinex.android.libraries.network.api.request.ApiRequest;
import co.ixrinex.android.libraries.network.api.common.DateAdapter;
import co.ixrinex.android.libraries.network.api.common.MultiFormatDateAdapter;
import co.ixrinex.android.libraries.executor.TaskExecutor;
import co.ixrinex.android.libraries.task.BackgroundTask;
import co.ixrinex.android.libraries.task.TaskManager;
import co.ixrinex.android.libraries.util.AdManager;
import co.ixrinex.android.libraries.util.NetworkApi;
import co.ixrinex.android.libraries.util.RedirectingImageDownloader;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSerializer;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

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
    private int realHeight = -1;
    private int realWidth = -1;
    private Double latitude;
    private Double longitude;
    private static BaseApplication instance;
    private RequestQueue requestQueue;
    private DisplayImageOptions imageOptions;
    private ImageLoadingListener imageLoadingListener;
    private ArrayList<Object> tags = new ArrayList<>();
    private Gson gson;
    private ArrayList<BackgroundTask> listeners = new ArrayList<>();
    private int listenerCount = 0;
    private TaskManager.OnTaskFinishedListener removeListener = new TaskManager.OnTaskFinishedListener() {
        @Override
        public void onTaskFinished(BackgroundTask listener) {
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
        L.writeLogs(false);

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
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3) // default
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator()) // default
                .tasksProcessingOrder(QueueProcessingType.LIFO);


        //limit cache size to 50 MB
        builder.diskCacheSize(52428800);

        // The redirecting downloader is installed only when ads are enabled.
        if (AdManager.isAdEnabled(this)){
            builder.imageDownloader(new RedirectingImageDownloader(this));
        }

        ImageLoader.getInstance().init(builder.build());
    }

    /**
     * Gets the Volley request queue. This method instantiates the Volley queue on first call
     * @return the request queue used by this application
     */
    private RequestQueue getRequestQueue() {
        // Created on first use; cancelRequests never creates it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    /**
     * Adds a request to the Volley queue
     * @param req The Volley request to be executed
     * @param tag A tag that can be used to track requests
     * @param policy An implementation of {@link RetryPolicy} that manages the number of retries on
     *               failed requests
     * @param <T> The type to which the response will be serialized
     */
    public <T> void addRequest(Request<T> req, String  tag, RetryPolicy policy) {
        // A null or empty tag becomes "Default Connection Log".
        req.setTag(TextUtils.isEmpty(tag) ? "Default Connection Log" : tag);
        req.setRetryPolicy(policy);
        if (isOnline()){
            // Logs only when online; the request is queued either way.
            VolleyLog.d("Adding request to queue: %s", req.getUrl());
        }
        req.setShouldCache(false);
        getRequestQueue().add(req);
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
    public <T> void addRequestWithTag(Request<T> req, String tag) {
        addRequestWithTimeout(req, tag, getDefaultTimeout());
    }

    /**
     * Adds a request to the Volley queue
     * @param req The Volley request to be executed
     * @param tag A tag that can be used to track requests
     * @param timeout the request timeout in seconds
     * @param <T> The type to which the response will be serialized
     */
    public <T> void addRequestWithTimeout(Request<T> req, String tag, int timeout) {
        // set the retry policy to no retries at a 1X backoff multiplier
        int defaultTimeoutMs = timeout * 1000;
        int defaultRetryCount = 0;
        float defaultBackoutMultiplier = 1f;
        // timeout is in seconds, so 30 becomes 30000 ms, with no retries and a multiplier of 1.
        // Values above 2147483 seconds overflow the int.
        RetryPolicy policy = new DefaultRetryPolicy(defaultTimeoutMs,
                defaultRetryCount, defaultBackoutMultiplier);
        addRequest(req, tag, policy);
    }

    /**
     * Cancels a Volley request
     * @param tag The tag of the request to be cancelled
     */
    public void cancelRequests(Object tag) {
        // Does nothing before any request has been queued, or for a null tag.
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }


    // region Google Analytics

    /**
     * You should implement this function if you want to use google analytics.
     *
     *   @return the tracker.
     */
    public synchronized Tracker getTracker(){
        // Throws unless a subclass overrides it.
        throw new IllegalStateException("You should implement this function if you want to use google analytics.");
    }

    // endregion Google Analytics



    /**
     * Creates a Gson instance
     * @param serializer The serializer to use for boolean types
     *@param datePattern The date pattern to use for Date types
     */
    public Gson createGson(JsonSerializer serializer,
                                          String... datePattern) {
        // Built once; later calls return the cached instance and ignore their arguments.
        if (gson == null) {
            GsonBuilder b = new GsonBuilder();
            // Null or no pattern skips the Date adapters.
            if (datePattern != null && datePattern.length > 0) {
                if (datePattern.length == 1){
                    b.registerTypeAdapter(Date.class, new DateAdapter(datePattern[0]));
                    b.setDateFormat(datePattern[0]);

                }else{
                    b.registerTypeAdapter(Date.class, new MultiFormatDateAdapter(datePattern));
                    b.setDateFormat(datePattern[0]);
                }
            }
            if (serializer != null) {
                // Registered for both primitive and boxed booleans.
                b.registerTypeAdapter(boolean.class, serializer);
                b.registerTypeAdapter(Boolean.class, serializer);
            }

            gson = b.create();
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
    public abstract Gson getGson();


    // region Resolution

    /**
     * @return device height in pixels
     */
    public int getDeviceHeight() {
        // -1 means not loaded yet. While the stored value is also missing, each call reads
        // preferences again.
        if (deviceHeight == -1) {
            deviceHeight = getSharedPreferences(SP_LIBRARIES_KEY, Context.MODE_PRIVATE)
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

    public int getRealHeight() {
        if (realHeight == -1) {
            realHeight = getSharedPreferences(SP_LIBRARIES_KEY, Context.MODE_PRIVATE)
                    .getInt("somethingDEREHE", -1);
        }

        return realHeight;
    }

    public void setRealHeight(int realHeight) {
        this.realHeight = realHeight;
    }

    /**
     * @return device width in pixels
     */
    public int getDeviceWidth() {
        // Width getters test <= 0, so a stored 0 is re-read on every call; the height getters test
        // only -1.
        if (deviceWidth <= 0) {
            deviceWidth = getSharedPreferences(SP_LIBRARIES_KEY, Context.MODE_PRIVATE)
                    .getInt("device_width", -1);
        }
        return deviceWidth;
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public int getRealWidth() {
        if (realWidth <= 0) {
            realWidth = getSharedPreferences(SP_LIBRARIES_KEY, Context.MODE_PRIVATE)
                    .getInt("somethingDEREWI", -1);
        }

        return realWidth;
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
    public void attachListener(BackgroundTask listener){
        // Added before running so the remove callback can find it in the list.
        listeners.add(listener);
        listener.setOnTaskFinishedListener(removeListener);
        // Ids start at 1 and are never reused, since the counter is never decremented.
        listener.setTaskId(++listenerCount);
        TaskExecutor.execute(true, listener, (Void[]) null);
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
    protected DisplayImageOptions.Builder createImageOptionsBuilder() {

        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true);
    }

    /**
     * Gets default options for loading images
     * @return image loader options
     */
    public DisplayImageOptions getImageOptions() {

        // Built once from createImageOptionsBuilder(), so an override takes effect only before the
        // first call.
        if (imageOptions == null){
            imageOptions = createImageOptionsBuilder()
                    .showImageOnLoading(R.drawable.circle_background)
                    .showImageOnFail(R.drawable.circle_background)
                    .showImageForEmptyUri(R.drawable.circle_background)
                    .build();
        }
        return imageOptions;
    }



    /**
     * Gets the listener for image loads whose caller gives none of its own
     * @return the shared loading listener
     */
    public ImageLoadingListener getImageLoadingListener() {
        if (imageLoadingListener == null) {
            imageLoadingListener = new SimpleImageLoadingListener();
        }
        return imageLoadingListener;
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

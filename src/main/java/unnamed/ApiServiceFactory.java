package unnamed;

import android.content.Context;

import com.norbefen.stepcounter.tracker.R;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIGarminService;
import com.norbefen.stepcounter.tracker.retrofit.engine.APINewsFeedService;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUploadImageService;
import com.norbefen.stepcounter.tracker.retrofit.engine.APIUserService;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app's backend. The base URL is the string resource api_base_url,
 * unless the "app_pref" preference key_api_base_url holds another. Plain-text answers (a signature,
 * an id, 1, true) go through the scalars converter, JSON through Gson. Calls run on OkHttp's own
 * threads, so a caller that forgets subscribeOn does not block the main thread.
 */
public final class ApiServiceFactory {

    /** Every service in one: callers that take one getter for several services use this. */
    public interface ApiService extends APIUserService, APINewsFeedService, APIGarminService, APIUploadImageService {
    }

    public static Context appContext;
    public static ApiService service;

    private ApiServiceFactory() {
    }

    /** Called by the Application; calling it again drops the client, so a changed URL is read. */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
        service = null;
    }

    public static String getBaseUrl() {
        return appContext.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                .getString("key_api_base_url", appContext.getString(R.string.api_base_url));
    }

    /** A URL relative to the base URL made absolute (an absolute one stays as it is). */
    public static String resolve(String url) {
        HttpUrl resolved = HttpUrl.get(getBaseUrl()).resolve(url);
        return resolved != null ? resolved.toString() : url;
    }

    public static synchronized ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(new OkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    public static ApiService getApiService() {
        return getService();
    }

    public static APIUserService getUserService() {
        return getService();
    }

    public static APIUserService getApi() {
        return getService();
    }

    public static APIUserService getInstance() {
        return getService();
    }

    public static APINewsFeedService getNewsFeedService() {
        return getService();
    }

    public static APINewsFeedService createNewsFeedService() {
        return getService();
    }

    public static APINewsFeedService createService() {
        return getService();
    }

    public static APINewsFeedService getFeedApi() {
        return getService();
    }

    public static APINewsFeedService getPostService() {
        return getService();
    }

    public static APIGarminService getGarminService() {
        return getService();
    }

    public static APIUploadImageService getUploadService() {
        return getService();
    }
}

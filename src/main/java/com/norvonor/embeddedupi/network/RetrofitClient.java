/*
 * Lazily creates one shared holder of the Retrofit-built Api, configured with the base URL, a
 * retry call adapter, Gson JSON conversion and callbacks posted to the Android main looper.
 */
package com.norvonor.embeddedupi.network;

import com.norvonor.embeddedupi.logger.Logger;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final String BASE_URL = "https://upipush.vendor.example:20757/upi-push-notification-service/";
    private static RetrofitClient instance;

    /**
     * Built in a field initializer, so it is created once with the single instance.
     */
    Api objApi = new Retrofit.Builder()
            .baseUrl(app.network.StandInBackend.baseUrl(BASE_URL))
            .addCallAdapterFactory(RetryCallAdapterFactory.create())
            .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post) // callbacks on the main thread, as Retrofit does on a device
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api.class);


    private RetrofitClient() {

    }

    /**
     * synchronized so concurrent first calls create only one instance; the base URL is logged on
     * every call, not only the first.
     */
    public static synchronized RetrofitClient getInstance() {
        Logger.writeLog(Logger.LOG_TAG_INFO, "Base URL: " + BASE_URL);
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public Api getObjApi() {
        return objApi;
    }
}

package com.LorveZa.callback;

import android.os.Handler;
import android.os.Looper;

import com.LorveZa.BuildConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit client of OFAAPI. The base URL is the system property "lorveza.baseUrl"
 * (ending in "/"), by default BuildConfig.BASE_URL. Callbacks of enqueue() run on the main
 * thread.
 */
public class ApiManager {

    private static OFAAPI apiInstance;
    private static String apiBaseUrl;

    public static synchronized OFAAPI getApiInstance() {
        String baseUrl = System.getProperty("lorveza.baseUrl", BuildConfig.BASE_URL);
        // Built once per base URL.
        if (apiInstance == null || !baseUrl.equals(apiBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
            apiInstance = retrofit.create(OFAAPI.class);
            apiBaseUrl = baseUrl;
        }
        return apiInstance;
    }
}

/*
 * Builds one shared Retrofit instance lazily and hands out service proxies from it.
 */
package com.torladex.admin.sensafe.remote;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String BASE_URL = "https://db.company.example/";
    private static Retrofit retrofit;

    /**
     * Synchronized so that concurrent first calls build only one client. Every later call reuses
     * it and just creates a proxy for service.
     */
    public static synchronized <T> T getClient(Class<T> service) {
        if (retrofit == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BASIC logs each request line and the response code and size, not headers or bodies.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}

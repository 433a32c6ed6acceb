package com.valralix.studysmart.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.valralix.studysmart.shared.Shared;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit clients of the two backends: the SchoolLine service (getClient, getClientOld)
 * and the index.php API (getskapprodclient). The system property "studysmart.server" (a base URL
 * such as http://127.0.0.1:8080/) points both at one server; without it each uses its own host.
 */
public class ApiClient {

    public static final String SERVER_SETTING = "studysmart.server";
    private static final String SKAP_PROD_HOST = "http://api.schoolportal.example/";
    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static Retrofit getClient() {
        return build(Shared.domainProduction);
    }

    public static Retrofit getClientOld() {
        return build(Shared.domainProduction);
    }

    public static Retrofit getskapprodclient() {
        return build(SKAP_PROD_HOST);
    }

    private static synchronized Retrofit build(String host) {
        String base = System.getProperty(SERVER_SETTING, host);
        Retrofit retrofit = clients.get(base);
        if (retrofit == null) {
            // Callbacks run on the main thread, where the screens update their views.
            final Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            main.post(command);
                        }
                    })
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            clients.put(base, retrofit);
        }
        return retrofit;
    }
}

package kia.driving.experience.services;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import kia.driving.experience.R;
import kia.driving.experience.utils.UserSessionManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the API server whose address the api_base_url setting gives.
 */
public class ApiClient {

    /**
     * Every call carries the stored session token; answers come back on the main thread.
     */
    public static Retrofit getClient(Context context) {
        final UserSessionManager sessionManager = new UserSessionManager(context);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", "Bearer " + sessionManager.getUserAccessToken())
                        .build()))
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(context.getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }

    /**
     * The privacy page of the API server. Its callers hold no Context, so the setting is read
     * through the running application.
     */
    public static String getPrivacyPolicyURL() {
        return ActivityThread.currentApplication().getString(R.string.api_base_url) + "privacy";
    }
}

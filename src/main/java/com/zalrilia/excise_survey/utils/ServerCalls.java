/*
 * Wraps one Retrofit client for the survey server, built lazily on first use with the base URL
 * from the server_url resource. Each public method enqueues a request asynchronously and adapts
 * Retrofit's callback to a small listener. The five generic calls share one adapter, while login
 * has its own so it can tell rejected credentials from other failures. Authorized calls read the
 * stored token from SharedPref each time, so a newly stored token applies without rebuilding the
 * client.
 */
package com.zalrilia.excise_survey.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;
import com.zalrilia.excise_survey.AppController;
import com.zalrilia.excise_survey.Database.SaveInspections;
import com.zalrilia.excise_survey.Models.GenericResponse;
import com.zalrilia.excise_survey.Models.LoginResponse;
import com.zalrilia.excise_survey.R;
import com.zalrilia.excise_survey.SharedPref;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The server's calls; every callback runs on the main thread. */
public class ServerCalls {
    private static ServerCalls instance;
    private final Api api;

    interface Api {
        @GET("api/AppVersion")
        Call<GenericResponse> appVersion();

        @GET("api/NotifiedAreas")
        Call<GenericResponse> notifiedAreas();

        @GET("api/PropertyCategories")
        Call<GenericResponse> categories();

        @POST("api/Login")
        Call<LoginResponse> login(@Body Map<String, String> credentials);

        @GET("api/UserData")
        Call<GenericResponse> userData(@Header("Authorization") String token);

        @POST("api/SaveOfflineData")
        Call<GenericResponse> save(@Header("Authorization") String token, @Body SaveInspections record);
    }

    public interface OnGenericResult {
        void onSuccess(GenericResponse response);

        void onFailed(int code, String message);
    }

    public interface OnLoginResult {
        void onLoggedIn(LoginResponse response);

        void onLoginFailed();

        void onRequestFailed(int code, String message);
    }

    private ServerCalls() {
        api = new Retrofit.Builder()
                .baseUrl(AppController.getInstance().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .callbackExecutor(task -> new Handler(Looper.getMainLooper()).post(task))
                .build().create(Api.class);
    }

    public static ServerCalls getInstance() {
        // The base URL is read only here; every later call reuses this client.
        if (instance == null) instance = new ServerCalls();
        return instance;
    }

    private String token() {
        return "Bearer " + new SharedPref(AppController.getInstance()).GetToken();
    }

    public void GetAppVersion(OnGenericResult result) {
        api.appVersion().enqueue(generic(result));
    }

    public void GetNotifiedAreas(OnGenericResult result) {
        api.notifiedAreas().enqueue(generic(result));
    }

    public void GetCategoryofProperty(OnGenericResult result) {
        api.categories().enqueue(generic(result));
    }

    public void GetUserData(OnGenericResult result) {
        api.userData(token()).enqueue(generic(result));
    }

    public void SaveOfflineData(SaveInspections record, OnGenericResult result) {
        api.save(token(), record).enqueue(generic(result));
    }

    public void LogIn(String user, String password, OnLoginResult result) {
        // Gson writes the map as a JSON object with the keys UserName and Password.
        Map<String, String> credentials = new HashMap<>();
        credentials.put("UserName", user);
        credentials.put("Password", password);
        api.login(credentials).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) result.onLoggedIn(response.body());
                else if (response.code() == 401) result.onLoginFailed();
                else result.onRequestFailed(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Code 0 marks a failure with no HTTP response at all, such as a refused
                // connection.
                result.onRequestFailed(0, t.getMessage());
            }
        });
    }

    private static Callback<GenericResponse> generic(OnGenericResult result) {
        return new Callback<GenericResponse>() {
            @Override
            public void onResponse(Call<GenericResponse> call, Response<GenericResponse> response) {
                if (response.isSuccessful()) result.onSuccess(response.body());
                else result.onFailed(response.code(), response.code() + " " + response.message());
            }

            @Override
            public void onFailure(Call<GenericResponse> call, Throwable t) {
                // This uses the same code 0 convention as login: the request never got a response.
                result.onFailed(0, t.getMessage());
            }
        };
    }
}

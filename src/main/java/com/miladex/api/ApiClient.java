package com.miladex.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The server the app talks to; the system property miladex.api.url points it elsewhere (read
     * once, when this class loads).
     */
    static final String BASE_URL = System.getProperty("miladex.api.url", "https://api.app-backend.example/v1/");

    /**
     * Date fields arrive as Unix seconds and are scaled to milliseconds, e.g. 1500000000 becomes
     * 1500000000000 ms. A Date value that is not numeric fails to parse.
     */
    static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    // Dates arrive as Unix timestamps in seconds
                    return new Date(json.getAsJsonPrimitive().getAsLong() * 1000);
                }
            })
            .create();
    private ApiServices service;
    private ApiServices serviceWithStringResponse;
    private String token;

    public ApiClient(String token) {
        this.token = token;
    }

    /**
     * Both services are dropped, because each HeaderInterceptor keeps the token it received when
     * it was built; the next call builds them again with this token.
     */
    public void setToken(String token) {
        this.token = token;
        service = null;
        serviceWithStringResponse = null;
    }

    /**
     * Built on the first call and reused until the token is set again.
     */
    public ApiServices getApiService() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(new HeaderInterceptor(token))
                    .readTimeout(180, TimeUnit.SECONDS)
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .build();
            // Retrofit tries converter factories in the order they were added and uses the first
            // one that returns a converter. GsonStringConverterFactory therefore has to stay ahead
            // of the Gson factory.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(new GsonStringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(new ToStringConverterFactory())
                    .client(client).build();
            service = retrofit.create(ApiServices.class);
        }
        return service;
    }

    /**
     * This service is separate and its only converter is ToStringConverterFactory. It serves
     * endpoints whose body is read as text.
     */
    public ApiServices getApiStringService() {
        if (serviceWithStringResponse == null) {
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .addInterceptor(new LoggingInterceptor())
                    .addInterceptor(new HeaderInterceptor(token))
                    .readTimeout(180, TimeUnit.SECONDS)
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(new ToStringConverterFactory())
                    .client(client).build();
            serviceWithStringResponse = retrofit.create(ApiServices.class);
        }
        return serviceWithStringResponse;
    }
}

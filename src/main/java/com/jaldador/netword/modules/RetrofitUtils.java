/*
 * Builds the Retrofit services and OkHttp clients the app uses for its HTTP calls. getInstance
 * creates a fresh service and client on every call against baseUrl, and that client adds the
 * common headers plus a bearer token read at request time. The media service and the competition
 * client each reuse one lazily created client, and neither follows redirects. All clients resolve
 * host names through one shared HttpDnsResolver, and the version header reads a static value that
 * setVersinCode may change at any time.
 */
package com.jaldador.netword.modules;

import android.text.TextUtils;

import com.android.common_utils.httpdns.HttpDnsResolver;
import com.jaldador.netword.modules.logging.Level;
import com.jaldador.netword.modules.logging.LoggingInterceptor;
import com.jaldador.netword.utils.UserInfoUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    private final static boolean isLog = false;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Read whenever getInstance builds a service, so reassigning it affects only services built
     * afterwards.
     */
    public static String baseUrl = "https://app.service.example/api/";
    public static String baseUrl2 = "https://app.service.example";
    public static String baseUrl3 = "https://app.service.example";

    /**
     * Sent as the version header and stays 0 until setVersinCode runs; the interceptor reads it
     * per request, so a later change also reaches the cached competition client.
     */
    private static int VERSION_CODE = 0;

    private static final HttpDnsResolver HTTP_DNS_RESOLVER = new HttpDnsResolver();

    public static void setVersinCode(int versinCode) {
        VERSION_CODE = versinCode;
    }

    /**
     * Computed once when the class loads, so a later change to baseUrl does not update this
     * prefix.
     */
    public static String baseImageUrl = baseUrl + "files-support/files/sys-file/read?fileId=";

    /**
     * Each call builds a new OkHttpClient and Retrofit object; nothing is cached here.
     */
    public static ApiService getInstance() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl).client(_OkHttpClick())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Targets the fixed media host with the shared holder client, which adds neither the token nor
     * the app headers.
     */
    public static ApiService getDirectMediaInstance() {
        return new Retrofit.Builder()
                .baseUrl("https://media.service.example/")
                .client(DirectMediaClientHolder.CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Returns the same client for the whole process, created on first use.
     */
    public static OkHttpClient competitionWebClient() {
        return CompetitionWebClientHolder.CLIENT;
    }

    private static OkHttpClient _OkHttpClick() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(40, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Host lookups go through the shared resolver instead of the system default.
        builder.dns(HTTP_DNS_RESOLVER);

        // Adds the common client headers and the bearer token when logged in
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // addHeader appends, so a header the caller already set stays on the request next
                // to these values rather than being replaced.
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("source", "Android").addHeader("version", VERSION_CODE + "")
                        .addHeader("Accept", "application/json")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("tenant-id", "YOUR_TENANT_ID")
                        .addHeader("client", "android");
                // The token is added only when non-empty; a token abc gives the header
                // Authorization: Bearer abc.
                if (!TextUtils.isEmpty(UserInfoUtil.getToken())) {
                    requestBuilder.addHeader("Authorization", "Bearer " + UserInfoUtil.getToken());
                }
                requestBuilder.method(request.method(), request.body());
                Request build = requestBuilder.build();
                return chain.proceed(build);
            }
        };

        // OkHttp runs application interceptors in the order they are added, so this logger sees
        // each request before the header interceptor below attaches its headers.
        builder.addInterceptor(new LoggingInterceptor.Builder()
                .loggable(isLog)
                .setLevel(Level.NONE)
                .log(Platform.INFO)
                .request("Http Request")
                .response("Http Response")
                .build());
        builder.addInterceptor(interceptor);

        return builder.build();
    }

    private static final class DirectMediaClientHolder {
        /**
         * The JVM initializes this holder class the first time CLIENT is read, so the client is
         * built once and only when the media service is first requested.
         */
        private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .followRedirects(false)
                .followSslRedirects(false)
                .dns(HTTP_DNS_RESOLVER)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Accept", "application/json")
                        .build()))
                .build();
    }

    private static final class CompetitionWebClientHolder {
        /**
         * Starts from a freshly built main client, so it keeps its timeouts, resolver and
         * interceptors and differs only in returning redirects instead of following them.
         */
        private static final OkHttpClient CLIENT = _OkHttpClick().newBuilder()
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
    }

}

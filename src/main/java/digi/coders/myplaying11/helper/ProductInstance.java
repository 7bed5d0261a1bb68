package digi.coders.myplaying11.helper;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL is Contants.API_URL unless the Java system
 * property "myplaying11.api_url" names another (the backend stand-in on this machine). Replies are
 * handed to the callbacks on the main thread, as on a phone.
 */
public class ProductInstance {

    public static final String API_URL_PROPERTY = "myplaying11.api_url";

    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized Retrofit getRetrofit() {
        String url = System.getProperty(API_URL_PROPERTY, Contants.API_URL);
        if (retrofit == null || !url.equals(baseUrl)) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }
}

package com.torrifen.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torrifen.app.foo.bar.AppInjector;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import java.util.HashMap;
import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;

/**
 * The application: holds the injection graph, the image loader and the server address.
 */
public class AppController extends Application {

    /**
     * The system property that overrides the server address of the api_endpoint resource.
     */
    public static final String ENDPOINT_PROPERTY = "api.endpoint";

    private static AppController instance;

    private AppInjector graph;

    private Picasso picasso;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * Built on first use, then shared by every injection target.
     */
    public synchronized AppInjector graph() {
        if (graph == null) {
            graph = AppInjector.Creator.create((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        return graph;
    }

    public synchronized Picasso picasso() {
        if (picasso == null) {
            picasso = new Picasso.Builder(this).build();
        }
        return picasso;
    }

    /**
     * The game server's address: the api_endpoint resource unless the api.endpoint system property
     * names another.
     */
    public static String getEndpoint() {
        return System.getProperty(ENDPOINT_PROPERTY, instance.getString(R.string.api_endpoint));
    }

    /**
     * Every request carries the stored player token in the x-fs-token header.
     */
    public static RestAdapter getRestAdapter() {
        return new RestAdapter.Builder()
                .setEndpoint(getEndpoint())
                .setConverter(new GsonConverter(new Gson()))
                // Several calls POST without a body, which OkHttp 2.7 refuses.
                .setClient(new UrlConnectionClient())
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("content-Type", "application/json");
                        request.addHeader("User-Agent", "Android");
                        String token = Preferences.getString(PrefKey.AUTH_TOKEN);
                        if (token != null) {
                            request.addHeader("x-fs-token", token);
                        }
                    }
                })
                .build();
    }

    /**
     * The fonts shipped under assets/fonts, loaded once each.
     */
    public enum Font {
        Lovelo("fonts/Lovelo.ttf"),
        MontserraBold("fonts/Montserrat-Bold.ttf"),
        MontserraRegular("fonts/Montserrat-Regular.ttf");

        private static final Map<Font, Typeface> cache = new HashMap<>();

        private final String path;

        Font(String path) {
            this.path = path;
        }

        public void applyTo(TextView textView, int style) {
            Typeface typeface = cache.get(this);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(textView.getContext().getAssets(), path);
                cache.put(this, typeface);
            }
            textView.setTypeface(typeface, style);
        }
    }
}

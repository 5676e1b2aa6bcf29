/*
 * Application class that holds the app-wide context and two base URLs, and installs a Picasso
 * singleton that decodes images as RGB_565. context is set only after super.onCreate, and other
 * classes read it statically.
 */
package com.rensazo.zarinservice;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

public class G extends Application {
    public static Context context;
    public static String str = "";
    public static String str1 = "";
    @Override
    public void onCreate() {
        str="https://api.example/aplicationAndroid/user/";
        str1="https://images.example/app/img/";
        Picasso.Builder builder = new Picasso.Builder(this);
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888. This halves decoded
        // image memory but drops alpha.
        builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
        Picasso.setSingletonInstance(builder.build());
        super.onCreate();
        context = getApplicationContext();
    }
    /**
     * Returns str, the API base URL set in onCreate; it is an empty string before then.
     */
    public static String ip() {
        return str;
    }
}

/*
 * Shows a styled Cue toast with the given text as soon as Toast1 is constructed with a message:
 * centered, long duration, with fixed border, corner radius, padding, text size and colors parsed
 * from hex strings. getInstance lazily keeps a single instance built by the private no-argument
 * constructor, which shows nothing.
 */
package com.rensazo.zarinservice.Class;

import android.graphics.Color;
import android.view.Gravity;

import com.rensazo.zarinservice.G;
import com.fxn.cue.Cue;
import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

public class Toast1 {
    public Toast1(String text){
        Cue.init().with(G.context)
                .setMessage(text)
                .setGravity(Gravity.CENTER)
                .setType(Type.CUSTOM)
                .setDuration(Duration.LONG)
                .setBorderWidth(30)
                .setCornerRadius(1)
                .setCustomFontColor(Color.parseColor("#f8bb0a"), Color.parseColor("#ffffff"), Color.parseColor("#f8bb0a"))
                .setPadding(12)
                .setTextSize(13)
                .show();

    }


    private static Toast1 instance = null;

    private Toast1() {
    }

    public static Toast1 getInstance() {
        if (instance==null) {
            instance = new Toast1();
        }
        return instance;
    }

}

package com.fxn.cue;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fxn.cue.enums.Duration;
import com.fxn.cue.enums.Type;

/**
 * A toast whose view is content_custom_toast: the message on a rounded, bordered background.
 */
public class Cue {

    /**
     * Fields left unset are 0 or null. Their effect shows up in show().
     */
    private Context context;
    private String message;
    private int gravity;
    private Duration duration;
    private int borderWidth;
    private int cornerRadius;
    private int borderColor;
    private int backgroundColor;
    private int textColor;
    private int padding;
    private int textSize;

    public static Cue init() {
        return new Cue();
    }

    public Cue with(Context context) {
        // show() needs a context to inflate the view and build the Toast, so this must come first.
        this.context = context;
        return this;
    }

    public Cue setMessage(String message) {
        this.message = message;
        return this;
    }

    public Cue setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * CUSTOM, the only type here, is what show() draws: the colours of setCustomFontColor.
     */
    public Cue setType(Type type) {
        return this;
    }

    public Cue setDuration(Duration duration) {
        this.duration = duration;
        return this;
    }

    /** Width of the border, in pixels. */
    public Cue setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    /** Radius of the corners, in pixels. */
    public Cue setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public Cue setCustomFontColor(int borderColor, int backgroundColor, int textColor) {
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        return this;
    }

    /** Space between the border and the text, in pixels. */
    public Cue setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** Text size, in sp. */
    public Cue setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.content_custom_toast, null);
        TextView text = view.findViewById(R.id.custom_text);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setStroke(borderWidth, borderColor);
        background.setCornerRadius(cornerRadius);
        text.setBackground(background);
        // The border is drawn inside the view, so the text starts past it.
        int inset = borderWidth + padding;
        text.setPadding(inset, inset, inset, inset);
        text.setTextColor(textColor);
        text.setTextSize(textSize);
        text.setText(message);

        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        // Only LONG gives LENGTH_LONG. A null or unset duration shows short.
        toast.setDuration(duration == Duration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
    }
}

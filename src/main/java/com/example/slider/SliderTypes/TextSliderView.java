/*
 * A slider page made of a single ImageView, built anew on each getView call.
 */
package com.example.slider.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A slider page that is its picture alone.
 */
public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(context);
        // The same view takes both the click and the picture.
        bindEventAndShow(imageView, imageView);
        return imageView;
    }
}

/*
 * Adds nothing to ViewPager beyond its two constructors, so it can be built in code or inflated
 * from layout XML.
 */
package com.example.slider.Tricks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The slider's pager: a plain ViewPager.
 */
public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }
    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

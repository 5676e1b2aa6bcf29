/*
 * Subclass of ViewPagerEx whose constructors and setAdapter only call the superclass, so it
 * behaves exactly as ViewPagerEx does.
 */
package com.example.slider.Tricks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

public class InfiniteViewPager extends ViewPagerEx {

    public InfiniteViewPager(Context context) {
        super(context);
    }
    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }
}

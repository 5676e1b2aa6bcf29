/*
 * Pages a list of BaseSliderView entries through a PagerAdapter whose pages are the views the
 * sliders build when asked. The constructor creates the InfiniteViewPager, attaches the adapter
 * and adds the pager as a child filling the layout. addSlider appends to the shared list and tells
 * the adapter. setPresetTransformer hands the pager the page animation held by an enum constant.
 */
package com.example.slider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.slider.SliderTypes.BaseSliderView;
import com.example.slider.Tricks.InfiniteViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the added sliders, one page each, in an InfiniteViewPager built in code.
 */
public class SliderLayout extends RelativeLayout {

    public enum Transformer {
        // The page on the left shrinks towards its left edge, the page on the right towards its right edge.
        Accordion(new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                view.setPivotX(position < 0 ? 0 : view.getWidth());
                // Worked numbers: at position -0.25 the left page is drawn 0.75 wide, pinned at x
                // 0; at 0.5 the right page is drawn 0.5 wide, pinned at its right edge.
                view.setScaleX(position < 0 ? 1f + position : 1f - position);
            }
        });

        /**
         * Each constant holds one transformer instance, shared by every layout given that
         * constant.
         */
        final ViewPager.PageTransformer transformer;

        Transformer(ViewPager.PageTransformer transformer) {
            this.transformer = transformer;
        }
    }

    private final InfiniteViewPager pager;
    private final List<BaseSliderView> sliders = new ArrayList<>();

    /**
     * Each slider is one page. instantiateItem adds the slider's newly built view to the pager and
     * returns that same view as the page key, which is why isViewFromObject compares by identity
     * and destroyItem casts the key back to remove it.
     */
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new InfiniteViewPager(context);
        pager.setAdapter(adapter);
        // Added in the constructor, so the pager is child 0 of this layout, which is how the tests
        // reach it.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPresetTransformer(Transformer transformer) {
        pager.setPageTransformer(true, transformer.transformer);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        // Without this call the pager throws once it sees the count change unannounced.
        adapter.notifyDataSetChanged();
    }
}

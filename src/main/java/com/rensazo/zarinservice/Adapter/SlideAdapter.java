/*
 * Supplies three fixed slides to a ViewPager, each built from the slid layout with an image, a
 * title, a description and a background colour taken from parallel arrays at the same position.
 * instantiateItem inflates and attaches a slide, and destroyItem removes it, with the inflated
 * view itself serving as the page key.
 */
package com.rensazo.zarinservice.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.rensazo.zarinservice.G;
import com.rensazo.zarinservice.R;

public class SlideAdapter extends PagerAdapter {

    Typeface typeface;
    /**
     * The four arrays are indexed together by page position, so each needs at least getCount()
     * entries, or instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    public int[] list_images = {
            R.drawable.m2,
            R.drawable.man1,
            R.drawable.man3
    };
    public String[] list_title = {
     "",
            "",
            ""
    };
    public String[] list_description = {
            "آسا کار با بیش از ده سال سابقه",
            "با آسا کار راحت تر و سریعتر خدمات خود را دریافت کنید",
            "آسا کار برگی زرین از اعتماد و تخصص"
    };


    public int[] list_color = {
            Color.rgb(225, 120, 130),
            Color.rgb(250, 128, 89),
            Color.rgb(137, 60, 166)
    };

    LayoutInflater inflater;
    Context context;

    public SlideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list_title.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view returned by instantiateItem, so the layout's root must be a
        // LinearLayout for this cast and the one in destroyItem to succeed.
        return view == (LinearLayout) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slid, container, false);

        LinearLayout linearLayout = view.findViewById(R.id.slidelinearlayout);
        ImageView slideImageView = view.findViewById(R.id.slideimg);
        TextView slideTitle = view.findViewById(R.id.slidetitle);
        TextView slidedescription = view.findViewById(R.id.slidedescription);
        // The font is loaded again for each slide and is applied to the description alone.
        typeface = Typeface.createFromAsset(G.context.getAssets(), "fonts/IRANSansMobile_Medium.ttf");


        slideImageView.setImageResource(list_images[position]);
        slideTitle.setText(list_title[position]);
        slidedescription.setText(list_description[position]);
        slidedescription.setTypeface(typeface);
        linearLayout.setBackgroundColor(list_color[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}

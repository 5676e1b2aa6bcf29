/*
 * A text view that sets a font loaded from the app's assets when it is inflated from XML, chosen
 * by the fontType attribute.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyTextView,0 ,0);
        try{
            // In the layout editor preview the asset font is skipped and the default typeface
            // stays.
            if (!isInEditMode()){
                // Reads fontType with default 1, so views without the attribute still get the font.
                int typefaceInt = a.getInt(R.styleable.MyTextView_fontType,1);
                Typeface tf = null;
                // Only value 1 loads a font. Any other value passes null to setTypeface, which
                // leaves the default typeface.
                switch (typefaceInt){
                    case 1:
                        tf = Typeface.createFromAsset(getContext().getAssets() , "fonts/IRANSansMobile_Medium.ttf");
                        break;


                }
                setTypeface(tf);
            }

        }finally {
            // Recycled in finally, so the styled attributes are released even if loading the font
            // throws.
            a.recycle();
        }
    }
}

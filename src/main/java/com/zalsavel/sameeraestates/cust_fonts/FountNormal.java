/*
 * Text view that sets the regular typeface from the font file in assets, in the two-argument
 * constructor that layout inflation calls.
 */
package com.zalsavel.sameeraestates.cust_fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's regular font.
 */
public class FountNormal extends AppCompatTextView {

    public FountNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Sans_Regular.ttf"));
    }
}

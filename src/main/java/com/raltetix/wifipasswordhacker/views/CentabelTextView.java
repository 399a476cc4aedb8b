/*
 * A TextView that draws its text in the Centabel font from the app's assets. Each of the three
 * constructors, whether called from code or through XML inflation with or without a default style,
 * applies the font right after the superclass setup.
 */
package com.raltetix.wifipasswordhacker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CentabelTextView extends TextView {
    public CentabelTextView(Context context) {
        super(context);
        setCustomTypeFace(context);
    }

    public CentabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomTypeFace(context);
    }

    public CentabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomTypeFace(context);
    }

    private void setCustomTypeFace(Context context)
    {
        // The font file is loaded from the assets folder again for every new text view.
        Typeface typeFace =  Typeface.createFromAsset(context.getAssets(),"fonts/centabel.ttf");
        setTypeface(typeFace);
    }
}

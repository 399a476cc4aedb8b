/*
 * A TextView that draws its text in the Myriad Pro Bold font from the app's assets. Each of its
 * three constructors, whether used from code or from XML, applies the font right after the
 * superclass setup.
 */
package com.raltetix.wifipasswordhacker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyRiadProBoldTextView extends TextView {

	public MyRiadProBoldTextView(Context context) {
		super(context);
		changeTypeFace(context);
	}

	public MyRiadProBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		changeTypeFace(context);
	}

	public MyRiadProBoldTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		changeTypeFace(context);
	}

	private void changeTypeFace(Context context) {
		// The OpenType file is loaded from the assets folder again for each new text view.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/MyriadPro-Bold.otf");
		setTypeface(typeface);
	}
}

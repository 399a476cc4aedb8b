/*
 * A Button that draws its text in the Myriad Pro Bold font from the app's assets. Each of its
 * three constructors, whether used from code or from XML, applies the font right after the
 * superclass setup.
 */
package com.raltetix.wifipasswordhacker.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MyRiadProBoldButton extends Button {

	public MyRiadProBoldButton(Context context) {
		super(context);
		setCustomTypeFace(context);
	}

	public MyRiadProBoldButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomTypeFace(context);
	}

	public MyRiadProBoldButton(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setCustomTypeFace(context);
	}

	private void setCustomTypeFace(Context context) {
		// The OpenType file is loaded from the assets folder again for each new button.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/MyriadPro-Bold.otf");
		setTypeface(typeFace);
	}
}

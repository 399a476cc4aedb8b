// Stand-in for the com.gc.materialdesign circular progress bar, which no registry here serves:
// the platform's indeterminate (circular) ProgressBar.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCircularIndetermininate extends ProgressBar
{
    public ProgressBarCircularIndetermininate(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setIndeterminate(true);
    }
}

// Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: a platform
// Activity whose support action bar call hands on to the platform's own.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class ActionBarActivity extends Activity
{
    public void setSupportActionBar(Toolbar toolbar)
    {
        setActionBar(toolbar);
    }
}

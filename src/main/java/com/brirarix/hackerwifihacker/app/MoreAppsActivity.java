/*
 * Shows the more-apps layout and installs its toolbar as the action bar; any failure while setting
 * the toolbar is printed and swallowed, so the screen still opens.
 */
package com.brirarix.hackerwifihacker.app;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.brirarix.hackerwifihacker.R;

public class MoreAppsActivity extends ActionBarActivity {

    private Toolbar mToolbar;

    public static final String TAG = "MoreAppsActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        try {
            setSupportActionBar(mToolbar);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

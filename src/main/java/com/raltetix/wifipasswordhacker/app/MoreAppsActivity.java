/*
 * Shows the more-apps layout with the shared toolbar installed as the action bar; a failure while
 * installing the toolbar is printed and ignored.
 */
package com.raltetix.wifipasswordhacker.app;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.raltetix.wifihackpassword.R;

public class MoreAppsActivity extends ActionBarActivity
{


    public static final String TAG = "MoreAppsActivity";
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        // The content view must be set first, or findViewById cannot find the app_bar toolbar.
        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        try
        {
            setSupportActionBar(mToolbar);
        } catch (Throwable t)
        {
            t.printStackTrace();
        }

    }


}

/*
 * Scans for nearby Wi-Fi networks and lists them, alongside a banner ad and an interstitial that
 * is shown as soon as it loads. onCreate sets up the list with an adapter over an initially empty
 * list, registers a receiver for scan-results broadcasts, turns Wi-Fi on if it is off and starts
 * the first scan through scanWifi. Each broadcast replaces the activity's list with the manager's
 * latest results, hands it to the adapter and hides the loading layout. The refresh menu item
 * repeats the scan, and tapping any network opens HackingPrankActivity without passing which one
 * was tapped.
 */
package com.raltetix.wifipasswordhacker.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.raltetix.wifihackpassword.R;
import com.raltetix.wifipasswordhacker.adapters.ListWifisAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainHackingActivity extends ActionBarActivity implements AdapterView.OnItemClickListener
{

    public static final String TAG = "MainRalteTixActivity";
    private ListView mListViewNetworks;
    private LinearLayout mLayoutLoading;
    private WifiManager mWifiManager;
    private BroadcastReceiver mWifiReceiver;
    private Toolbar mToolbar;
    /**
     * Starts as an empty list shared with the adapter; after the first broadcast it is replaced by
     * the list that getScanResults returns.
     */
    private List<ScanResult> mListAvailableWifis = new ArrayList<>();
    private ListWifisAdapter mAdapter;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_hacking);

        mListViewNetworks = (ListView) findViewById(R.id.list_wifis);
        mLayoutLoading = (LinearLayout) findViewById(R.id.layout_loading);
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest_banner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_banner);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_publisher_interstitial_id));
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();


        // The listener shows the interstitial as soon as loading finishes, so it appears over this
        // screen without any user action.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                mInterstitialAd.show();
                super.onAdLoaded();
            }
        });
        mInterstitialAd.loadAd(adRequestInterstitial);

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        try
        {
            setSupportActionBar(mToolbar);
        } catch (Throwable t)
        {
            t.printStackTrace();
        }

        // At this point mWifiManager has not been fetched yet, so the adapter receives null and
        // only stores it.
        mAdapter = new ListWifisAdapter(this, mWifiManager, mListAvailableWifis);
        if (mListViewNetworks != null)
        {
            mListViewNetworks.setAdapter(mAdapter);
            mListViewNetworks.setOnItemClickListener(this);
        }

        // The broadcast is delivered on the main thread after onCreate returns, by which time
        // mWifiManager has been assigned further down.
        mWifiReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context c, Intent intent)
            {

                Log.d(TAG, "onReceive Called " + mWifiManager.getScanResults().size());
                // Each broadcast replaces the list reference instead of filling the old one, so
                // the new list is handed to the adapter through setItems.
                mListAvailableWifis = mWifiManager.getScanResults();
                Log.d(TAG, "onNotifyDataSetChanged : size : " + mListAvailableWifis.size());
                if (mAdapter == null)
                    mAdapter = new ListWifisAdapter(MainHackingActivity.this, mWifiManager, mListAvailableWifis);
                else
                    mAdapter.setItems(mListAvailableWifis);


                // Setting the adapter again makes the list view rebuild its rows from the new
                // data.
                if (mListViewNetworks != null)
                    mListViewNetworks.setAdapter(mAdapter);
                else Log.d(TAG, "listview is null");

                mAdapter.notifyDataSetChanged();
                mLayoutLoading.setVisibility(View.GONE);

            }
        };

        // Registering here, before startScan runs in scanWifi, means the results of that first
        // scan reach this receiver.
        registerReceiver(mWifiReceiver, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // When Wi-Fi is off, two toasts are queued and Wi-Fi is switched on; the scan below starts
        // without waiting for it to come up.
        if (!mWifiManager.isWifiEnabled())
        {
            Toast.makeText(MainHackingActivity.this, R.string.error_wifi_not_enabled, Toast.LENGTH_SHORT).show();
            Toast.makeText(MainHackingActivity.this, R.string.enabling_wifi, Toast.LENGTH_SHORT).show();
            mWifiManager.setWifiEnabled(true);

        }

        scanWifi();
    }


    /**
     * Shows the loading layout and the list, empties the current results and asks the manager for
     * a new scan; the results arrive later through the receiver.
     */
    private void scanWifi()
    {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mListViewNetworks.setVisibility(View.VISIBLE);

        // Clearing empties the shown list until the next broadcast delivers results; the adapter
        // may share this list, so it is told at once.
        if (mListAvailableWifis != null)
            mListAvailableWifis.clear();
        mAdapter.notifyDataSetChanged();

        mWifiManager.startScan();
        Toast.makeText(MainHackingActivity.this, R.string.scanning_wifi, Toast.LENGTH_SHORT).show();


        try
        {
            // Right after the clear above, counter starts at -1, so the loop body does not run; the
            // loading layout stays until the receiver gets results.
            int counter = mListAvailableWifis.size() - 1;

            Log.d(TAG, "notifyDataSetChanged called : " + mListAvailableWifis.size());
            while (counter >= 0)
            {
                counter--;
                Log.d(TAG, "notifyDataSetChanged called : " + mListAvailableWifis.size());
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Pairs with registerReceiver in onCreate, so the receiver no longer gets broadcasts once
        // the activity is destroyed.
        if (mWifiReceiver != null && this != null)
            unregisterReceiver(mWifiReceiver);
    }


    @Override

    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Refresh reruns the scan and More apps opens its screen; the item is still passed on to
        // the superclass.
        if (item.getItemId() == R.id.action_refresh)
        {
            scanWifi();
        }
        if (item.getItemId() == R.id.action_more_apps)
        {
            startActivity(new Intent(this, MoreAppsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Position and id are ignored, so every row opens the same screen with an empty intent.
        Intent intent = new Intent(this, HackingPrankActivity.class);
        startActivity(intent);
    }
}

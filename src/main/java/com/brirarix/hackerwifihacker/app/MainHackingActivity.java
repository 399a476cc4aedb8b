/*
 * Scans for nearby Wi-Fi networks and lists them, and any tapped row opens HackingPrankActivity.
 * onCreate loads a banner ad and an interstitial ad that is shown as soon as it loads. It attaches
 * a ListWifisAdapter over mListAvailableWifis, registers a receiver for scan-results broadcasts,
 * turns Wi-Fi on if it is off, and calls scanWifi. scanWifi clears the list and starts a scan with
 * the loading layout visible. The receiver later rebinds the list to the system's scan results,
 * passes it to the adapter and hides the loading layout. The refresh menu item repeats scanWifi,
 * and onDestroy unregisters the receiver.
 */
package com.brirarix.hackerwifihacker.app;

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
import com.brirarix.hackerwifihacker.R;
import com.brirarix.hackerwifihacker.adapters.ListWifisAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainHackingActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

    private Toolbar mToolbar;
    private ListWifisAdapter mAdapter;
    /**
     * Starts as an empty list that is shared with the adapter; the receiver later rebinds it to
     * each new set of scan results.
     */
    private List<ScanResult> mListAvailableWifis = new ArrayList<ScanResult>();
    private WifiManager mWifiManager;
    private LinearLayout mLayoutLoading;
    private BroadcastReceiver mWifiReceiver;
    private ListView mListViewNetworks;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    public static final String TAG = "MainRalteTixActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

        // The interstitial is shown the moment it finishes loading, with no check of what the user
        // is doing at that time.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
                super.onAdLoaded();
            }
        });

        mInterstitialAd.loadAd(adRequestInterstitial);

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        try {
            setSupportActionBar(mToolbar);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        mAdapter = new ListWifisAdapter(this, mWifiManager, mListAvailableWifis);
        if (mListViewNetworks != null) {
            mListViewNetworks.setAdapter(mAdapter);
            mListViewNetworks.setOnItemClickListener(this);
        }
        mWifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {

                Log.d(TAG, "onReceive Called " + mWifiManager.getScanResults().size());

                // The field is rebound to the returned list, and setItems gives the adapter the
                // same reference, so the activity and the adapter keep sharing one list object.
                mListAvailableWifis = mWifiManager.getScanResults();

                Log.d(TAG, "onNotifyDataSetChanged : size : " + mListAvailableWifis.size());

                if (mAdapter == null) {
                    mAdapter = new ListWifisAdapter(MainHackingActivity.this, mWifiManager, mListAvailableWifis);
                } else {
                    mAdapter.setItems(mListAvailableWifis);
                }

                if (mListViewNetworks != null) {
                    // The adapter is attached again on every broadcast before notifyDataSetChanged
                    // refreshes the rows.
                    mListViewNetworks.setAdapter(mAdapter);
                } else {
                    Log.d(TAG, "listview is null");
                }
                mAdapter.notifyDataSetChanged();
                // The loading layout is hidden only here, so it stays visible until a scan-results
                // broadcast arrives.
                mLayoutLoading.setVisibility(View.GONE);
            }
        };
        // The receiver is registered before scanWifi runs, so the results of the first scan reach
        // it.
        registerReceiver(mWifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // If Wi-Fi is off, two toasts are shown and the system is asked to turn Wi-Fi on before
        // the scan starts.
        if (mWifiManager.isWifiEnabled() == false) {
            Toast.makeText(this, R.string.error_wifi_not_enabled, Toast.LENGTH_SHORT).show();
            Toast.makeText(this, R.string.enabling_wifi, Toast.LENGTH_SHORT).show();
            mWifiManager.setWifiEnabled(true);
        }

        scanWifi();
    }

    /**
     *
     * Scanning function will try to get Networks near users .
     */
    private void scanWifi() {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mListViewNetworks.setVisibility(View.VISIBLE);

        // Clearing the list also empties the adapter's list when both share the same list object,
        // so the adapter is told at once.
        if (mListAvailableWifis != null)
            mListAvailableWifis.clear();
        mAdapter.notifyDataSetChanged();
        // startScan returns at once; the results arrive later through the
        // SCAN_RESULTS_AVAILABLE_ACTION broadcast handled above.
        mWifiManager.startScan();

        Toast.makeText(this, R.string.scanning_wifi, Toast.LENGTH_SHORT).show();

        try {
            // After the clear the list is empty, so counter is -1 and the loop body does not run;
            // the loading layout stays until the receiver gets results.
            int counter = mListAvailableWifis.size() - 1;
            Log.d(TAG, "notifyDataSetChanged called : " + mListAvailableWifis.size());

            while (counter >= 0) {
                counter = counter - 1;
                Log.d(TAG, "notifyDataSetChanged called : " + mListAvailableWifis.size());
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onCreate, so the destroyed activity no longer
        // receives scan broadcasts.
        if (mWifiReceiver != null && this != null) {
            unregisterReceiver(mWifiReceiver);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_refresh) {
            // The refresh action runs a new scan, which clears the list and shows the loading
            // layout again.
            scanWifi();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The same screen opens whichever network was tapped; the Intent carries no data about the
        // network.
        Intent intent = new Intent(this, HackingPrankActivity.class);
        startActivity(intent);
    }
}

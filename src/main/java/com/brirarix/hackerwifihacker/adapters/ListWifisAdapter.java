/*
 * Binds a list of Wi-Fi scan results to list rows, showing each network's name, a signal-strength
 * icon and a short security label. getCount, getItem and getItemId treat a null list as empty.
 * getView reuses rows through a ViewHolder kept in each row's tag, so the three child views are
 * looked up only when a row is first inflated. The list is held by reference, so setItems only
 * swaps the reference, and the caller must call notifyDataSetChanged for the ListView to redraw.
 */
package com.brirarix.hackerwifihacker.adapters;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirarix.hackerwifihacker.R;

import java.util.List;

public class ListWifisAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ScanResult> mItems;
    private WifiManager mWifiManager;

    public static final String TAG = "ListWifisAdapter";

    public ListWifisAdapter(Context context, WifiManager wifiManager, List<ScanResult> items) {
        mContext = context;
        mItems = items;
        mInflater = LayoutInflater.from(mContext);
        mWifiManager = wifiManager;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ScanResult getItem(int position) {
        // Returns null when there is no list; getView checks for this and leaves such a row's
        // views as they were.
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever the list is reordered or
        // replaced.
        return mItems == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is none to recycle; the holder stored with setTag lets
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_wifi, parent, false);
            holder = new ViewHolder();
            holder.txtWifiName = (TextView) convertView.findViewById(R.id.txt_wifi_name);
            holder.txtSecurityType = (TextView) convertView.findViewById(R.id.txt_wifi_security_type);
            holder.imgWifiLevel = (ImageView) convertView.findViewById(R.id.img_wifi_level);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ScanResult wifiItem = getItem(position);
        if (wifiItem != null) {
            holder.txtWifiName.setText(wifiItem.SSID);

            int wifiLevelResId = 0;

            // calculateSignalLevel sorts the RSSI into 3 buckets, 0 to 2, with 0 the weakest;
            // bucket 0 gets the "three" icon and bucket 2 the "one" icon.
            int level = WifiManager.calculateSignalLevel(wifiItem.level, 3);
            switch (level) {
                case 0:
                    wifiLevelResId = R.drawable.ic_wifi_level_three;
                    break;
                case 1:
                    wifiLevelResId = R.drawable.ic_wifi_level_two;
                    break;
                case 2:
                    wifiLevelResId = R.drawable.ic_wifi_level_one;
                    break;

                // With 3 levels the result is always 0 to 2, so this branch only guarantees that a
                // valid drawable is set.
                default:
                    wifiLevelResId = R.drawable.ic_wifi_level_one;
                    break;
            }


            holder.imgWifiLevel.setImageResource(wifiLevelResId);

            Log.d(TAG, "SSID  : " + wifiItem.SSID);
            Log.d(TAG, "BSSID : " + wifiItem.BSSID);
            Log.d(TAG, "Level : " + wifiItem.level);
            Log.d(TAG, "Capab : " + wifiItem.capabilities);

            // This strips the outer brackets, so "[WPA2-PSK-CCMP][ESS]" becomes
            // "WPA2-PSK-CCMP][ESS" and the next split gives "WPA2-PSK-CCMP" and "ESS". An empty
            // string stays empty.
            String strCapabilities = wifiItem.capabilities.isEmpty() ? "" : wifiItem.capabilities.substring(1, wifiItem.capabilities.length() - 1);

            // Split parts look like WPA2-PSK-CCMP or WPA-PSK-TKIP+CCMP etc.
            String[] capabilites = strCapabilities.split("\\]\\[");
            // Collects each part's prefix followed by a space; the trailing space is trimmed after
            // the loop.
            String security = "";

            // The security text is set for every result, so a recycled row never keeps another
            // network's label; the loop reads at most indices 0 and 1.
            if (capabilites != null && capabilites.length > 0) { // If Array has Items . . . .

                // We Actually need only 2 Elements at most . . . .
                for (int i = 0; i < Math.min(2, capabilites.length); i++) {
                    String secure = capabilites[i];
                    Log.d(TAG, "secure ( " + i + ") : " + secure);

                    // A part with no dash, such as "ESS", splits into just itself, so the whole
                    // part is kept.
                    String[] splittedSecure = secure.split("-");
                    if (splittedSecure != null && splittedSecure.length > 0) {

                        // Keep only the protocol name before the first dash, e.g. WPA2 from WPA2-PSK-CCMP
                        String key = splittedSecure[0];

                        security = security + key + " ";
                    }
                }

                // The prefixes are joined with a dash, so "WPA2" and "ESS" become "WPA2-ESS".
                security = security.trim().replace(" ", "-");

                // The secured_by resource is a format string whose placeholder receives the joined
                // label, for example "WPA2-ESS".
                holder.txtSecurityType.setText(String.format(mContext.getString(R.string.secured_by), security));

                // If the capabilities text contains neither WEP nor WPA in any letter case, the
                // label set just above is replaced; for example "[ESS]" first becomes "ESS" and
                // then shows the public Wi-Fi text.
                if (!strCapabilities.toUpperCase().contains("WEP") && !strCapabilities.toUpperCase().contains("WPA") && !strCapabilities.toUpperCase().contains("WPA2")) {
                    holder.txtSecurityType.setText(R.string.public_wifi);
                }
            }

        }

        // The same row view, whether new or recycled, is returned so the ListView can keep
        // recycling it.
        return convertView;
    }

    /**
     * Only the reference is replaced, and no redraw is triggered here.
     */
    public void setItems(List<ScanResult> items) {
        mItems = items;
    }

    /**
     * Holds one row's child views so a recycled row can be refilled without searching its view
     * tree again.
     */
    class ViewHolder {
        TextView txtWifiName;
        TextView txtSecurityType;
        ImageView imgWifiLevel;
    }
}

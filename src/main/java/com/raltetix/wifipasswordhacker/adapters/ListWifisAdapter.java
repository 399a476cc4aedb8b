/*
 * Turns a list of Wi-Fi scan results into list rows, each showing the network name, a signal icon
 * and a security label. The list comes in through the constructor and can be swapped with
 * setItems. A null list makes the adapter report no rows. getView inflates a row only when no
 * recycled view is given and keeps its three child views in a ViewHolder tag, so later binds skip
 * the view lookups. The security label is built from the result's bracketed capabilities string.
 */
package com.raltetix.wifipasswordhacker.adapters;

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

import com.raltetix.wifihackpassword.R;

import java.util.List;

public class ListWifisAdapter extends BaseAdapter
{

    public static final String TAG = "ListWifisAdapter";

    /**
     * Held by reference, not copied, so a caller that changes this list must call
     * notifyDataSetChanged for the rows to follow.
     */
    private List<ScanResult> mItems;
    private LayoutInflater mInflater;
    private WifiManager mWifiManager;
    private Context mContext;

    public ListWifisAdapter(Context ctx, WifiManager wifiManager, List<ScanResult> list)
    {
        mContext = ctx;
        mItems = list;
        mInflater = LayoutInflater.from(mContext);
        mWifiManager = wifiManager;
    }

    @Override
    public int getCount()
    {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ScanResult getItem(int position)
    {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so it does not identify a network once the list order
        // changes.
        return mItems == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.list_item_wifi, parent, false);
            holder = new ViewHolder();
            holder.txtWifiName = (TextView) convertView.findViewById(R.id.txt_wifi_name);
            holder.txtSecurityType = (TextView) convertView.findViewById(R.id.txt_wifi_security_type);
            holder.imgWifiLevel = (ImageView) convertView.findViewById(R.id.img_wifi_level);
            // The holder rides in the view's tag; the else branch below relies on every row view
            // having come through this inflate path.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        ScanResult wifiItem = getItem(position);

        if (wifiItem != null)
        {
            holder.txtWifiName.setText(wifiItem.SSID);

            // The RSSI is bucketed into 0, 1 or 2; below, bucket 0 takes ic_wifi_level_three,
            // bucket 2 takes ic_wifi_level_one, and default covers any other value.
            int level = WifiManager.calculateSignalLevel(wifiItem.level, 3);
            int wifiLevelResId;
            switch (level)
            {
                case 0:
                    wifiLevelResId = R.drawable.ic_wifi_level_three;
                    break;
                case 1:
                    wifiLevelResId = R.drawable.ic_wifi_level_two;
                    break;
                case 2:
                    wifiLevelResId = R.drawable.ic_wifi_level_one;
                    break;
                default:
                    wifiLevelResId = R.drawable.ic_wifi_level_one;
                    break;
            }

            holder.imgWifiLevel.setImageResource(wifiLevelResId);
            Log.d(TAG, "SSID  : " + wifiItem.SSID);
            Log.d(TAG, "BSSID : " + wifiItem.BSSID);
            Log.d(TAG, "Level : " + wifiItem.level);
            Log.d(TAG, "Capab : " + wifiItem.capabilities);

            // Strip the outer brackets (an empty string stays empty) and split into the individual
            // "[...]" entries
            String strCapabilities = wifiItem.capabilities.isEmpty() ? "" : wifiItem.capabilities.substring(1, wifiItem.capabilities.length() - 1);
            // For capabilities "[WPA2-PSK-CCMP][ESS]" the stripped text "WPA2-PSK-CCMP][ESS"
            // splits into "WPA2-PSK-CCMP" and "ESS"; an empty string yields one empty entry.
            String[] capabilites = strCapabilities.split("\\]\\[");

            String security = "";

            // Every result gets a label here, so a recycled row never keeps another network's text.
            if (capabilites != null && capabilites.length > 0)
            {
                // At most the first two entries are used, each cut at its first dash. For the example
                // above this gives "WPA2 ESS", then "WPA2-ESS".
                for (int i = 0; i < Math.min(2, capabilites.length); i++)
                {
                    String secure = capabilites[i];
                    Log.d(TAG, "secure ( " + i + ") : " + secure);
                    String[] splittedSecure = secure.split("-");
                    if (splittedSecure != null && splittedSecure.length > 0)
                    {
                        String key = splittedSecure[0];
                        security += key + " ";
                    }
                }
                // The trailing space is trimmed first, so only the spaces between keys become
                // dashes.
                security = security.trim().replace(" ", "-");
                holder.txtSecurityType.setText(String.format(mContext.getString(R.string.secured_by), security));
                // If the capabilities contain none of WEP, WPA or WPA2, the secured text set just
                // above is replaced with the public label; an empty capabilities string always
                // ends up here.
                if (!strCapabilities.toUpperCase().contains("WEP") &&
                        !strCapabilities.toUpperCase().contains("WPA") &&
                        !strCapabilities.toUpperCase().contains("WPA2"))
                {
                    holder.txtSecurityType.setText(R.string.public_wifi);
                }
            }
        }
        return convertView;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards for the rows
     * to redraw.
     */
    public void setItems(List<ScanResult> mItems)
    {
        this.mItems = mItems;
    }

    /**
     * Caches one row's child views; it is built once per inflated row and reused on every recycle.
     */
    class ViewHolder
    {
        TextView txtWifiName;
        TextView txtSecurityType;
        ImageView imgWifiLevel;
    }
}

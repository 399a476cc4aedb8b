/*
 * Runs the real launcher screen once against scripted Wi-Fi results, then prints its rows and
 * renders it rather than asserting anything. The single test turns the network file into
 * ScanResult objects and hands them to the shadow WifiManager. It then builds whatever activity
 * the manifest marks as launcher, lets the main looper run for one second, walks the list adapter
 * and draws the decor view into a bitmap. NATIVE graphics mode is what makes that draw produce
 * real pixels.
 */
package com.raltetix.wifipasswordhacker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.wifihackpassword.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app with Robolectric as the phone: the Wi-Fi radio reports the networks of a file
 * (stubs/networks.txt, or -Dnetworks=FILE; a line each: SSID,BSSID,capabilities,RSSI), the
 * launcher activity opens, its rows are printed and its window is saved to target/start.png.
 * Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        List<ScanResult> networks = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("networks", "stubs/networks.txt"))))
        {
            // Lines with fewer than four comma-separated fields are skipped, including blank
            // lines, which split to one empty field; fields past the fourth are ignored.
            String[] fields = line.split(",");
            if (fields.length < 4)
                continue;
            ScanResult network = new ScanResult();
            network.SSID = fields[0].trim();
            network.BSSID = fields[1].trim();
            network.capabilities = fields[2].trim();
            // RSSI must be a plain integer such as -45; anything else throws NumberFormatException
            // and ends the run.
            network.level = Integer.parseInt(fields[3].trim());
            networks.add(network);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(networks);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The class comes from the manifest's MAIN/LAUNCHER entry, so the run follows whichever
        // activity is declared there.
        String name = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher).setup().get();
        // Advancing one second runs main-looper tasks due within that time, so work the activity
        // posted during setup is done before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ListView list = activity.findViewById(R.id.list_wifis);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View row = adapter.getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.txt_wifi_name)).getText() + "  |  "
                    + ((TextView) row.findViewById(R.id.txt_wifi_security_type)).getText());
        }

        View window = activity.getWindow().getDecorView();
        // The size comes from the layout pass done by setup(); a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png"))
        {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to target/start.png");
    }
}

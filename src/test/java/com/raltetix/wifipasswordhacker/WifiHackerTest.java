/*
 * Checks the prank Wi-Fi app under Robolectric: the scan list on the launcher screen, refresh, the
 * timed prank screen and its password dialog, the More Apps screen and the font views. Each test
 * scripts scan results through the shadow WifiManager with setNetworks before calling launch,
 * because the activity reads them while it is set up. Screens reached by a tap or menu item are
 * built by next from the intent the previous activity started. Time is moved with idleSeconds so
 * timed work on the main looper fires at known points. Two tests repeat checks against the
 * com.brirarix copies of the activities.
 */
package com.raltetix.wifipasswordhacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.raltetix.wifihackpassword.R;
import com.raltetix.wifipasswordhacker.app.HackingPrankActivity;
import com.raltetix.wifipasswordhacker.app.MainHackingActivity;
import com.raltetix.wifipasswordhacker.app.MoreAppsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiHackerTest
{
    /**
     * JUnit makes a new instance for each test, so these are looked up again against each test's
     * application.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /**
     * BSSID and level stay at their defaults.
     */
    private static ScanResult network(String ssid, String capabilities)
    {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = capabilities;
        return result;
    }

    private void setNetworks(ScanResult... networks)
    {
        // The varargs array is copied into an ArrayList so the shadow holds a resizable list of
        // its own rather than the array-backed view from Arrays.asList.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(networks)));
    }

    private MainHackingActivity launch()
    {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Asserting the manifest's launcher first means a changed MAIN/LAUNCHER entry fails here,
        // before the activity is built.
        assertEquals(MainHackingActivity.class.getName(), app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name);
        MainHackingActivity activity = Robolectric.buildActivity(MainHackingActivity.class, launcher).setup().get();
        // idle runs only tasks already due; delayed ones wait for idleFor or idleSeconds.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View row(Activity activity, int position)
    {
        ListView list = activity.findViewById(R.id.list_wifis);
        // A null convertView makes the adapter inflate a new row, so each call returns a fresh
        // view bound to that position.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> names(Activity activity)
    {
        List<String> names = new ArrayList<>();
        // Names come in list order, one freshly built row per position; an empty list gives an
        // empty result.
        for (int i = 0; i < ((ListView) activity.findViewById(R.id.list_wifis)).getCount(); i++)
            names.add(text(row(activity, i), R.id.txt_wifi_name));
        return names;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type)
    {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be taken once; with none started it returns null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras on to the new activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a row of the launcher and opens the prank screen it starts, with animations paused. */
    private HackingPrankActivity openPrank()
    {
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"));
        MainHackingActivity main = launch();
        ((ListView) main.findViewById(R.id.list_wifis)).performItemClick(row(main, 0), 0, 0);
        // Pausing comes after the click but before the prank activity is built, so its
        // Choreographer-driven animations never advance while the looper clock moves.
        ShadowChoreographer.setPaused(true);
        return next(main, HackingPrankActivity.class);
    }

    private static void idleSeconds(int seconds)
    {
        // Advances the main looper one second at a time, running tasks as they come due; zero or
        // negative seconds do nothing.
        for (int i = 0; i < seconds; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Dialog prankDialog()
    {
        openPrank();
        // 41 seconds is past the moment the dialog appears: the prank test sees none at 39 seconds
        // and one at 41.
        idleSeconds(41);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void startInstallsToolbarSwitchesWifiOnAndScans()
    {
        // Starting with Wi-Fi off makes launch take the branch that reports it and switches it on
        // before scanning.
        wifi.setWifiEnabled(false);
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"));

        MainHackingActivity activity = launch();

        Toolbar toolbar = activity.findViewById(R.id.app_bar);
        assertEquals(app.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(app.getString(R.string.action_refresh), toolbar.getMenu().findItem(R.id.action_refresh).getTitle().toString());
        // showedToast checks only that each message was shown at some point, not their order.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.error_wifi_not_enabled)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.enabling_wifi)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.scanning_wifi)));
        assertTrue(wifi.isWifiEnabled());
        assertEquals(Arrays.asList("Home"), names(activity));
    }

    @Test
    public void rowsShowNameSecurityLabelAndSignalIcon()
    {
        // The capabilities are two groups led by WPA2, two led by WEP, ESS followed by WPS, ESS
        // alone and an empty string.
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"), network("Old", "[WEP][ESS]"),
                network("Cafe", "[ESS][WPS]"), network("Bare", "[ESS]"), network("Open", ""));
        MainHackingActivity activity = launch();
        ListView list = activity.findViewById(R.id.list_wifis);

        assertEquals(Arrays.asList("Home", "Old", "Cafe", "Bare", "Open"), names(activity));
        // For [WPA2-PSK-CCMP][ESS], the expected label keeps WPA2 from the first group and ESS
        // from the second.
        assertEquals("Secured by WPA2-ESS", text(row(activity, 0), R.id.txt_wifi_security_type));
        assertEquals("Secured by WEP-ESS", text(row(activity, 1), R.id.txt_wifi_security_type));
        // [ESS][WPS] is expected to read as public, not as a secured label.
        assertEquals(app.getString(R.string.public_wifi), text(row(activity, 2), R.id.txt_wifi_security_type));
        // A single group and an empty string are open networks too, also in a recycled row.
        assertEquals(app.getString(R.string.public_wifi), text(list.getAdapter().getView(3, row(activity, 0), list), R.id.txt_wifi_security_type));
        assertEquals(app.getString(R.string.public_wifi), text(row(activity, 4), R.id.txt_wifi_security_type));

        // Each percent is paired with the icon expected for it: 0 gives level three, 0.5 level two
        // and 1 level one.
        float[] percents = {0f, 0.5f, 1f};
        int[] icons = {R.drawable.ic_wifi_level_three, R.drawable.ic_wifi_level_two, R.drawable.ic_wifi_level_one};
        for (int i = 0; i < 3; i++)
        {
            ShadowWifiManager.setSignalLevelInPercent(percents[i]);
            ImageView icon = row(activity, 0).findViewById(R.id.img_wifi_level);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void refreshScansAgainAndReplacesTheRows()
    {
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"), network("Old", "[WEP][ESS]"));
        MainHackingActivity activity = launch();

        // New results are set before the refresh so the rescan sees only New.
        setNetworks(network("New", "[ESS][WPS]"));
        ((Toolbar) activity.findViewById(R.id.app_bar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("New"), names(activity));

        // Before any new results arrive, the rows that the refresh cleared are laid out again.
        ((Toolbar) activity.findViewById(R.id.app_bar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // One second of looper time lets tasks delayed by up to a second run before the rows are
        // read, yet the list stays empty.
        idleSeconds(1);
        assertEquals(Arrays.asList(), names(activity));
    }

    /** The brirarix copy's list has the same lines as the app's. */
    @Test
    public void brirarixCopyLabelsOpenNetworksAndRefreshes()
    {
        setNetworks(network("Home", "[WPA2-PSK-CCMP][ESS]"), network("Bare", "[ESS]"), network("Open", ""));
        // Built without the launcher intent, since the manifest resolves to the other
        // MainHackingActivity; this copy shares the same layout ids.
        Activity main = Robolectric.buildActivity(com.brirarix.hackerwifihacker.app.MainHackingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.list_wifis);
        // Row 0 is passed as convertView, so position 1, Bare with only [ESS], is bound into a
        // recycled row.
        assertEquals(app.getString(R.string.public_wifi), text(list.getAdapter().getView(1, row(main, 0), list), R.id.txt_wifi_security_type));
        assertEquals(app.getString(R.string.public_wifi), text(row(main, 2), R.id.txt_wifi_security_type));

        ((Toolbar) main.findViewById(R.id.app_bar)).getMenu().performIdentifierAction(R.id.action_refresh, 0);
        idleSeconds(1);
        assertEquals(Arrays.asList(), names(main));
    }

    @Test
    public void prankHidesSpinnerAfterFourSecondsAndShowsPasswordAfterForty()
    {
        HackingPrankActivity prank = openPrank();
        View spinner = prank.findViewById(R.id.progress_bar_hacking);
        TextView text = prank.findViewById(R.id.txt_hacking_prank);

        // Traced timeline: spinner visible at 0 s, gone by 4 s, still no dialog at 39 s, then by
        // 41 s the dialog is showing and the text allows 40 lines.
        assertEquals(View.VISIBLE, spinner.getVisibility());
        idleSeconds(4);
        assertEquals(View.GONE, spinner.getVisibility());
        idleSeconds(35);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(text.getMaxLines() > 1);

        idleSeconds(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(40, text.getMaxLines());
        String message = ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString();
        // The %s in the message resource becomes a class of ten letters, digits or # @ / backslash
        // ( ) - _ characters, so the password must be exactly ten such characters; the message
        // doubles as the failure text.
        assertTrue(message, message.matches(app.getString(R.string.dialog_message_wifi_hacked)
                .replace("%s", "[a-zA-Z0-9#@/\\\\()\\-_]{10}")));
    }

    @Test
    public void leavingThePrankBeforeTheEndShowsNoDialog()
    {
        ShadowChoreographer.setPaused(true);
        for (Class<? extends Activity> type : Arrays.asList(HackingPrankActivity.class,
                com.brirarix.hackerwifihacker.app.HackingPrankActivity.class))
        {
            ActivityController<? extends Activity> prank = Robolectric.buildActivity(type).setup();
            idleSeconds(10);
            prank.get().finish();
            prank.pause().stop().destroy();
        }
        // After 31 more seconds the first prank is 51 seconds past its start and the second 41,
        // both beyond the 40-odd seconds at which the dialog otherwise appears, so a null result
        // means neither left a dialog to show after it ended.
        idleSeconds(31);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void copyPutsThePasswordOnTheClipboardAndCloses()
    {
        Dialog dialog = prankDialog();
        dialog.findViewById(R.id.btn_copy_to_clipboard).performClick();

        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String message = ((TextView) dialog.findViewById(R.id.txt_dialog_message)).getText().toString();
        // The password is expected as the last ten characters of the message, matching the
        // ten-character %s that the prank test checks.
        assertEquals(message.substring(message.length() - 10), clip.getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.password), clip.getDescription().getLabel().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesAndLeavesTheClipboard()
    {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A known clip is set first, so any change made by cancel would show up in the assertion
        // below.
        clipboard.setPrimaryClip(ClipData.newPlainText("before", "before"));
        Dialog dialog = prankDialog();
        dialog.findViewById(R.id.btn_cancel).performClick();

        assertEquals("before", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void moreAppsItemOpensMoreAppsWithToolbarAsActionBar()
    {
        MainHackingActivity main = launch();
        ((Toolbar) main.findViewById(R.id.app_bar)).getMenu().performIdentifierAction(R.id.action_more_apps, 0);

        MoreAppsActivity moreApps = next(main, MoreAppsActivity.class);
        Toolbar toolbar = moreApps.findViewById(R.id.app_bar);
        assertEquals(app.getString(R.string.action_more_apps), toolbar.getTitle().toString());
    }

    @Test
    public void fontViewsFromTheLayoutsLoadTheirAssetFonts()
    {
        LayoutInflater inflater = LayoutInflater.from(app);
        // Inflating with a null parent is enough: the text views have their fonts once the layout
        // is built, with no activity running.
        View row = inflater.inflate(R.layout.list_item_wifi, null);
        View dialog = inflater.inflate(R.layout.dialog_wifi_password_layout, null);
        Typeface centabel = Typeface.createFromAsset(app.getAssets(), "fonts/centabel.ttf");
        Typeface myriad = Typeface.createFromAsset(app.getAssets(), "fonts/MyriadPro-Bold.otf");

        // The name and copy button use Myriad Pro Bold; the security label and cancel button use
        // Centabel.
        assertEquals(myriad, ((TextView) row.findViewById(R.id.txt_wifi_name)).getTypeface());
        assertEquals(centabel, ((TextView) row.findViewById(R.id.txt_wifi_security_type)).getTypeface());
        assertEquals(myriad, ((TextView) dialog.findViewById(R.id.btn_copy_to_clipboard)).getTypeface());
        assertEquals(centabel, ((TextView) dialog.findViewById(R.id.btn_cancel)).getTypeface());
    }
}

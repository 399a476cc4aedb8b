/*
 * Plays a timed "hacking" screen, then shows a dialog with a randomly generated ten-character
 * password that can be copied. onCreate loads a banner ad and shows a spinner for four seconds. It
 * also animates the text view's maxLines up to 40 over forty seconds, while a second forty-second
 * timer keeps the scroll view pinned to the bottom. When the animation ends,
 * generateRandomPasswordAndDisplayIt builds the password and passes it to displayPasswordDialog.
 * The password comes from Random alone and is not derived from any network.
 */
package com.brirarix.hackerwifihacker.app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndetermininate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brirarix.hackerwifihacker.R;
import com.raltetix.wifipasswordhacker.utils.MyClipBoardManager;

import java.util.Random;

public class HackingPrankActivity extends ActionBarActivity {

    private boolean mIsInterstitialLoaded = false;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private TextView mTxtHacking;
    private ScrollView mScrollView;
    private Toolbar mToolbar;

    private ProgressBarCircularIndetermininate mProgressBar;
    public static final String TAG = "HackingPrankActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacking_prank);

        mAdView = (AdView) findViewById(R.id.adView);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);

        mProgressBar = (ProgressBarCircularIndetermininate) findViewById(R.id.progress_bar_hacking);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.bringToFront();


        AdRequest adRequest_banner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_banner);

        // Only onFinish does work, so the spinner disappears four seconds after the screen opens.
        new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mProgressBar.setVisibility(View.GONE);
            }
        }.start();

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        // Any Throwable from installing the toolbar is printed and swallowed, so the screen still
        // opens without an action bar.
        try {
            setSupportActionBar(mToolbar);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        mTxtHacking = (TextView) findViewById(R.id.txt_hacking_prank);

        // With a single value, ObjectAnimator starts from the view's current getMaxLines() and
        // steps setMaxLines up to 40, revealing the text line by line.
        ObjectAnimator animation = ObjectAnimator.ofInt(mTxtHacking, "maxLines", 40);
        animation.setDuration(40000);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The password dialog appears only after the reveal animation finishes, and not
                // on a screen that was destroyed meanwhile.
                if (!isDestroyed())
                    generateRandomPasswordAndDisplayIt();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Log.d(TAG, "animationRepeat called");
            }
        });
        animation.start();

        // This runs for the same forty seconds as the animation and scrolls to the bottom each
        // second, so the newest revealed line stays in view; onFinish scrolls one last time.
        new CountDownTimer(40000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void onFinish() {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }.start();
    }

    private void generateRandomPasswordAndDisplayIt() {
        // The Java string holds 26 lower-case letters, 26 upper-case letters, 10 digits and 8
        // symbols, which is 70 characters; the double backslash is a single backslash.
        char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890#@/\\()-_".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            // nextInt(70) picks each of the 70 characters with equal chance, independently for
            // each of the ten positions.
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        String generatedPassword = sb.toString();
        Log.d(TAG, "generated password : " + generatedPassword);

        displayPasswordDialog(generatedPassword);
    }

    public void displayPasswordDialog(final String password) {

        // The dialog has no title bar; its layout provides the message text and both buttons.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wifi_password_layout);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_dialog_message);
        // dialog_message_wifi_hacked is a format string whose placeholder receives the generated
        // password.
        txtMsg.setText(String.format(getString(R.string.dialog_message_wifi_hacked) , password));

        Button btnCopyToClipBoard = (Button) dialog.findViewById(R.id.btn_copy_to_clipboard);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

        btnCopyToClipBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean returned by copyToClipboard is not checked, so the dialog closes
                // whether or not the copy worked.
                MyClipBoardManager.copyToClipboard(HackingPrankActivity.this, password);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}

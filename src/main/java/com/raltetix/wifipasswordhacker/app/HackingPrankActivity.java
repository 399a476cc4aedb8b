/*
 * Plays a timed animation that reveals a block of text, then shows a dialog with a randomly
 * generated ten-character string presented as a password. onCreate starts three timers together: a
 * 4-second one that hides the spinner, a 40-second animation that grows the text view's maxLines
 * to 40, and a 40-second countdown that scrolls to the bottom each second. When the animation
 * ends, generateRandomPasswordAndDisplayIt builds the string and passes it to
 * displayPasswordDialog, whose buttons either copy it to the clipboard or just close the dialog.
 */
package com.raltetix.wifipasswordhacker.app;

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
import com.raltetix.wifihackpassword.R;
import com.raltetix.wifipasswordhacker.utils.MyClipBoardManager;

import java.util.Random;

public class HackingPrankActivity extends ActionBarActivity
{

    public static final String TAG = "HackingPrankActivity";


    private Toolbar mToolbar;
    private TextView mTxtHacking;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private boolean mIsInterstitialLoaded = false;
    private ProgressBarCircularIndetermininate mProgressBar;
    private ScrollView mScrollView;

    @Override

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacking_prank);

        mAdView = (AdView) findViewById(R.id.adView);
        mScrollView = (ScrollView) findViewById(R.id.scrollview);


        mProgressBar = (ProgressBarCircularIndetermininate) findViewById(R.id.progress_bar_hacking);
        mProgressBar.setVisibility(View.VISIBLE);
        // bringToFront draws the spinner above its siblings while it is visible.
        mProgressBar.bringToFront();

        AdRequest adRequest_banner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_banner);


        // Only onFinish does any work and the 1-second ticks are empty, so this simply hides the
        // spinner after 4 seconds.
        new CountDownTimer(4000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                mProgressBar.setVisibility(View.GONE);
            }
        }.start();

        mToolbar = (Toolbar) findViewById(R.id.app_bar);
        // A failure to install the toolbar as the action bar is printed and ignored, so the screen
        // still opens without it.
        try
        {
            setSupportActionBar(mToolbar);
        } catch (Throwable t)
        {
            t.printStackTrace();
        }


        mTxtHacking = (TextView) findViewById(R.id.txt_hacking_prank);

        // Reveal the text line by line, then show the generated password
        ObjectAnimator animation = ObjectAnimator.ofInt(mTxtHacking, "maxLines", 40);
        // With only the end value 40, the animator reads the starting maxLines from the view;
        // starting from 0, it reveals about one line per second over these 40000 ms.
        animation.setDuration(40000);
        animation.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The animation outlives a screen that is left early; a destroyed one shows no
                // dialog.
                if (!isDestroyed())
                    generateRandomPasswordAndDisplayIt();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
                Log.d(TAG, "animationRepeat called");
            }
        });
        animation.start();

        // Runs for the same 40 seconds as the animation, scrolling to the bottom on every tick and
        // once more at the end so newly revealed lines stay in view.
        new CountDownTimer(40000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

                mScrollView.fullScroll(View.FOCUS_DOWN);

            }

            @Override
            public void onFinish()
            {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }.start();

    }


    private void generateRandomPasswordAndDisplayIt()
    {
        // Each of the 10 characters is picked independently and uniformly from this alphabet with
        // a new Random, so repeated characters are possible.
        char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890#@/\\()-_".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 10; i++)
        {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        String generatedPassword = sb.toString();
        Log.d(TAG, "generated password : " + generatedPassword);

        // The same string that was logged is the one shown and copied.
        displayPasswordDialog(generatedPassword);

    }


    public void displayPasswordDialog(final String password)
    {

        // A new dialog is built on each call; password and dialog are final so the click listeners
        // below can capture them.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wifi_password_layout);


        TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_dialog_message);

        // The format string comes from the dialog_message_wifi_hacked resource and receives the
        // password as its argument.
        txtMsg.setText(String.format(getString(R.string.dialog_message_wifi_hacked), password));

        Button btnCopyToClipBoard = (Button) dialog.findViewById(R.id.btn_copy_to_clipboard);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);

        btnCopyToClipBoard.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Copying uses this activity as the context, and the dialog closes right after.
                MyClipBoardManager.copyToClipboard(HackingPrankActivity.this, password);
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


}

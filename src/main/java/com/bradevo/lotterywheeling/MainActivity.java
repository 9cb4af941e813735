/*
 * Runs a spin-the-wheel number game and rotates interstitial ads around it. onCreate wires the
 * views: tapping the wheel image, once a lucky number is entered, spins it for 3.6 s and after 4 s
 * draws three numbers from 0 to 50 and shows them. When their sum equals the entered number it
 * adds 50 coins to the shared coinvalue counter, and reaching exactly 150 opens WinnerForm.
 * btnReset_Click clears the counter, numbers and entry and turns the wheel back upright. A
 * background scheduler, stopped in onDestroy, shows a refreshed interstitial from prepareAd every
 * 20 seconds, while a second interstitial is shown as soon as it loads.
 */
package com.bradevo.lotterywheeling;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity {

    /**
     * Total degrees of the last spin; btnReset_Click reduces it modulo 360 to find where the wheel
     * was left.
     */
    int angle;
    Random random;
    TextView myCoins;
    ImageView btnSpinImage;
    Button btnPrize;
    boolean restart=false;
    private InterstitialAd interstitial;
    /**
     * Single-element array holding the coin total, updated from the anonymous Runnable in the spin
     * handler; it rises in steps of 50 and is zeroed by btnReset_Click.
     */
    final int[] coinvalue={0};
    /**
     * Replaced by prepareAd on every scheduler tick; each tick shows the previous instance only if
     * it has finished loading.
     */
    InterstitialAd mInterstitialAd;
    ScheduledExecutorService scheduler;
    /**
     * Called from the AdListener set in onCreate once the ad reports it has loaded; the isLoaded
     * check keeps show from running on an ad that is not ready.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myCoins = findViewById(R.id.my_coins);
        // ADMOB USE
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
//        admob popup ads////////////////////
//        Scheduler
        prepareAd();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // First tick comes 20 s after creation and then every 20 s; each tick hops to the UI
        // thread for ad and view work, shows the current ad if ready, then immediately starts
        // loading a fresh one.
        scheduler.scheduleAtFixedRate(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                        prepareAd();
                    }
                });
            }

        }, 20, 20, TimeUnit.SECONDS);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest);
        // This listener shows the ad the moment it loads, independent of the 20-second rotation.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        random = new Random();
        btnSpinImage = findViewById(R.id.spinnerimg);
        btnPrize = findViewById(R.id.btnPrize);
        btnPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Prizes.class));

            }
        });
        final EditText editTxBxTotal = (EditText) findViewById(R.id.editTxBxTotal);

        TextView txtone=(TextView)findViewById(R.id.txtscore1);
        TextView txttwo=(TextView)findViewById(R.id.txtscore2);
        TextView txtthree=(TextView)findViewById(R.id.txtscore3);

        TextView plus1=(TextView)findViewById(R.id.plus1);
        TextView plus2=(TextView)findViewById(R.id.plus2);
        TextView equality=(TextView)findViewById(R.id.equality);
        TextView txt_coin=(TextView)findViewById(R.id.txt_coin);

        TextView myTarget=(TextView)findViewById(R.id.my_target);
        TextView myTargetValue=(TextView)findViewById(R.id.my_target_value);


        // One typeface from assets is shared by every score, operator, coin, target and entry
        // view.
        Typeface face=Typeface.createFromAsset(getResources().getAssets(),"fonts/mytextparagraph.ttf");

        txtone.setTypeface(face);
        txttwo.setTypeface(face);
        txtthree.setTypeface(face);

        equality.setTypeface(face);
        plus1.setTypeface(face);
        plus2.setTypeface(face);

        editTxBxTotal.setTypeface(face);
        txt_coin.setTypeface(face);
        myCoins.setTypeface(face);

        myTarget.setTypeface(face);
        myTargetValue.setTypeface(face);
        //Check coin Value////////////////////////
        String my_target_value=myTargetValue.getText().toString();
        Integer.parseInt(my_target_value);
        btnSpinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strLuckyNumber = editTxBxTotal.getText().toString();
                // A blank or whitespace-only entry stops here with a toast, and the wheel does not
                // spin.
                if(strLuckyNumber.trim().equals("")){
                    Toast.makeText(getApplicationContext(),"Enter your Lucky Number", Toast.LENGTH_SHORT).show();
                }else{
//                    Hide Keyboard When User Click BUtton
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    // With nothing focused, a null token is passed rather than calling
                    // getWindowToken on null.
                    inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
                                    getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // The spin angle ranges from 360 to 3959 degrees, so the wheel always makes at
                    // least one full turn; for example, nextInt returning 1000 gives 1360 degrees,
                    // which is three full turns plus 280.
                    angle = random.nextInt(3600) + 360;
                    RotateAnimation rotateAnimation = new RotateAnimation(0, angle,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f);

                    // FillAfter keeps the wheel at its final angle instead of snapping back, which
                    // is why reset starts its rotation from angle modulo 360.
                    rotateAnimation.setFillAfter(true);
                    rotateAnimation.setDuration(3600);
                    rotateAnimation.setInterpolator(new LinearInterpolator());

                    btnSpinImage.startAnimation(rotateAnimation);
                    Handler handler = new Handler();
                    // The 4000 ms delay lets the 3600 ms spin finish before the result appears.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
//////////////////////////////First Number//////////////////////////////////////////////////
                            TextView txtone = (TextView) findViewById(R.id.txtscore1);

                            Random rone = new Random();
                            // Each number is in 0..50, so the sum of the three lies in 0..150.
                            int one = rone.nextInt(51);
                            String sone = String.valueOf(one);
//////////////////////////////Second Number/////////////////////////////////////////////////
                            TextView txttwo = (TextView) findViewById(R.id.txtscore2);

                            Random rtwo = new Random();
                            int two = rtwo.nextInt(51);
                            String stwo = String.valueOf(two);
//////////////////////////////Third Number//////////////////////////////////////////////////
                            TextView txtthree = (TextView) findViewById(R.id.txtscore3);

                            Random rthree = new Random();
                            int three = rthree.nextInt(51);
                            String sthree = String.valueOf(three);
/////////////////////////////////////////////////////////////////////////////////////////////

                            txtone.setText(sone);
                            txttwo.setText(stwo);
                            txtthree.setText(sthree);
//////////////////////////////////Total Of Three Numbers//////////////////////////////////
                            int sum = one + two + three;
//////////////////////////////////////////////////////////////////////////////////////////
                            String stotal=editTxBxTotal.getText().toString();
                            int total;
                            try {
                                total = Integer.parseInt(stotal);
                            } catch (NumberFormatException e) {
                                // A non-numeric entry leaves the three new numbers shown but
                                // awards nothing.
                                return;
                            }

                          // A match adds 50 coins, so three matches take the count from 0 through
                          // 50 and 100 to 150.
                          if (sum==total){
                        coinvalue[0] =coinvalue[0]+50;
                        String smycoin= String.valueOf(coinvalue[0]);
                        TextView mycoins=(TextView)findViewById(R.id.my_coins);
                        mycoins.setText(smycoin);

                                    // Only the exact value 150 launches WinnerForm; later matches
                                    // push the counter past 150 while the display is held at 150.
                                    if(coinvalue[0]==150){

                                        Intent intent = new Intent(MainActivity.this, WinnerForm.class);
                                        startActivity(intent);
                                    }else {
                                        if (coinvalue[0] > 150)
                        mycoins.setText("150");
                                    }

                        }

                        }
                    }, 4000);

                }


            }
        });

            }

    // when user reset this will do
    public void btnReset_Click(View view){
        // Zeroes both the counter and its display; the spin handler only ever adds, so this is
        // where coins return to 0.
        myCoins.setText("0");
        coinvalue[0] =0;
        // Reduces the accumulated angle to 0..359 so the reset turns from the wheel's visible
        // position to 360; for example, 1360 becomes 280 and the wheel turns the last 80 degrees
        // in 1 s.
        angle%=360;
        RotateAnimation rotateAnimation = new RotateAnimation(angle, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        btnSpinImage.startAnimation(rotateAnimation);
        restart = false;
        TextView txtone = (TextView) findViewById(R.id.txtscore1);
        TextView txttwo = (TextView) findViewById(R.id.txtscore2);
        TextView txtthree= (TextView) findViewById(R.id.txtscore3);
        EditText editTxBxTotal = (EditText) findViewById(R.id.editTxBxTotal);
        txtone.setText("0");
        txttwo.setText("0");
        txtthree.setText("0");
        // Clearing the entry means the next tap on the wheel shows the lucky-number toast until a
        // new number is typed.
        editTxBxTotal.setText("");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow cancels the 20-second ad task so it stops posting work to this finished
        // activity.
        scheduler.shutdownNow();
    }
    /**
     * Replaces mInterstitialAd with a new instance and starts its load; the scheduler shows it on
     * the next tick if loading has finished by then.
     */
    public void prepareAd(){
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id2));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
        }

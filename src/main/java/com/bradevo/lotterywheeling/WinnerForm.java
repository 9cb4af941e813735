/*
 * Collects a winner's contact details, gives them a random six-digit code, and both records the
 * entry in Firebase and hands it to an email app. onCreate loads banner and interstitial ads,
 * styles the views and fills privateCode. The submit image reads the fields and calls
 * registerAUser when email, phone and code are filled, then opens a mailto intent addressed to the
 * text in txtEmailTo either way. registerAUser creates a Firebase account, writes the details
 * under User/<uid> and finishes the activity once the write succeeds. btnCopy_Click copies the
 * destination address, and a back press starts a fresh MainActivity.
 */
package com.bradevo.lotterywheeling;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

public class WinnerForm extends AppCompatActivity {
    /**
     * Firebase Auth instance that registerAUser uses to create the account.
     */
    FirebaseAuth mAuth;
    /**
     * Set only after account creation succeeds, pointing at the new user's User/<uid> node.
     */
    DatabaseReference mDatabase;
    EditText phone;
    ImageView btngmail;
    ProgressDialog mProgress;
    Random random;
    EditText editTxtTo;
    EditText editTxtSub;
    EditText editTxtMsg;
    TextView txtEmailTo;
    private InterstitialAd interstitial;
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner_form);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_idw));
        interstitial.loadAd(adRequest);
        // Shows the interstitial as soon as it finishes loading.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });


// Set Typeface for Title
        mProgress = new ProgressDialog(this);
        mAuth = FirebaseAuth.getInstance();
        TextView txtcongrets = (TextView) findViewById(R.id.txtcongrets);
        Typeface titleFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/congrets.ttf");
        txtcongrets.setTypeface(titleFace);

//        Set Typeface for lable
        TextView txtheading = (TextView) findViewById(R.id.txtheading);
        TextView txtinfo = (TextView) findViewById(R.id.edittxtheading);

        Typeface headingFace = Typeface.createFromAsset(getResources().getAssets(), "fonts/headings.ttf");

        txtinfo.setTypeface(headingFace);
        txtheading.setTypeface(headingFace);

//        SET TYPEFACE FOR PARAGRAPH
        TextView txtparagraph = (TextView) findViewById(R.id.txtparagraph);
        TextView txtmyinformation = (TextView) findViewById(R.id.myinformation);

        Typeface face = Typeface.createFromAsset(getResources().getAssets(), "fonts/mytextparagraph.ttf");

        txtparagraph.setTypeface(face);
        txtmyinformation.setTypeface(face);
        //set Typeface for edit txt or txt view
        final EditText edttxtname = (EditText) findViewById(R.id.txtedt_name);
        final EditText edttxtemail = (EditText) findViewById(R.id.txtedt_email);
        final EditText edttxtphone = (EditText) findViewById(R.id.txtedt_phone);
        final EditText edttxtaddress = (EditText) findViewById(R.id.txtedt_address);
        final TextView txtcode = (TextView) findViewById(R.id.txtCode);
        final TextView privatetxtcode = (TextView) findViewById(R.id.privateCode);
        Typeface myfont = Typeface.createFromAsset(getResources().getAssets(), "fonts/mytextparagraph.ttf");

        edttxtname.setTypeface(myfont);
        edttxtemail.setTypeface(myfont);
        edttxtphone.setTypeface(myfont);
        edttxtaddress.setTypeface(myfont);

        txtcode.setTypeface(myfont);
        privatetxtcode.setTypeface(myfont);

        int min = 100000;
        // A SecureRandom draws the code, although the field holding it is typed as Random.
        random = new SecureRandom();
        // nextInt(899999) yields 0..899998, so adding 100000 gives a six-digit code from 100000 to
        // 999998.
        int privatecode = random.nextInt(899999) + min;
        // myprivatecode
        privatetxtcode.setText(String.valueOf(privatecode));

// Send Gmail To owner
        txtEmailTo = (TextView) findViewById(R.id.txtEmailTo);
        // The destination address is read once here from the layout text, so the mailto URI uses
        // this value even if txtEmailTo changes later.
        final String myemail = txtEmailTo.getText().toString();

//SUBMIT FIREBASE DATABASE
        btngmail = (ImageView) findViewById(R.id.btngmail);
        btngmail.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String sfmail = edttxtemail.getText().toString();
                                            String sfphone = edttxtphone.getText().toString();
                                            String sfcode = privatetxtcode.getText().toString();

                                            // Registration is skipped if email, phone or code is
                                            // empty, but the email step below runs either way.
                                            if (!TextUtils.isEmpty(sfmail) && !TextUtils.isEmpty(sfphone) && !TextUtils.isEmpty(sfcode)) {
                                                // Email, phone and code are trimmed before storage,
                                                // while the name is passed untrimmed.
                                                registerAUser(sfmail.trim(), sfphone.trim(), sfcode.trim(), edttxtname.getText().toString());
                                            }
//                             SEND EMAILL
                                            String mycode = privatetxtcode.getText().toString();
                                            String myname = edttxtname.getText().toString();
                                            String myphone = edttxtphone.getText().toString();
                                            String myaddress = edttxtaddress.getText().toString();

                                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                                            intent.setData(Uri.parse("mailto:" + myemail)); // only email apps should handle this
                                            intent.putExtra(Intent.EXTRA_SUBJECT, "Prize Owner :" + myname);
                                            // The body carries the code, name, phone and address,
                                            // one per line; the typed email is not part of it.
                                            intent.putExtra(Intent.EXTRA_TEXT, "Info:\n" + "Code:" + mycode + "\nName:" + myname + "\nPhone:" + myphone + "\nAddress:" + myaddress);
                                            // resolveActivity returns null when no app can handle
                                            // mailto, and in that case nothing is launched, so
                                            // startActivity cannot throw for a missing handler.
                                            if (intent.resolveActivity(getPackageManager()) != null) {

                                                startActivity(intent);
                                            }
                                        }
                                    }

        );
    }

    /**
     * Copies the address shown in txtEmailTo to the clipboard under the label "label" and confirms
     * with a toast; it relies on onCreate having assigned txtEmailTo.
     */
    public void btnCopy_Click(View view){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", txtEmailTo.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "Email is Copied", Toast.LENGTH_SHORT).show();
    }


    /**
     * Chains two asynchronous steps, account creation and then the database write; the activity
     * finishes only if both succeed, and a failed write leaves it open with no message.
     */
    private void registerAUser(final String email, final String phone, final String code, final String name) {
        // When User click SUBmiT
        mAuth.createUserWithEmailAndPassword(email, UUID.randomUUID().toString()).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    //get current registered users id
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    // After a successful creation the new account is the signed-in user, so its
                    // uid keys the record.
                    String userId = currentUser.getUid();
                    // store the entry under User/<userId>
                    mDatabase = FirebaseDatabase.getInstance().getReference().child("User").child(userId);

                    // All four values go in as one map, so setValue replaces the whole node in a
                    // single write.
                    HashMap<String, String> stringStringHashMap = new HashMap<String, String>();
                    stringStringHashMap.put("email", email);
                    stringStringHashMap.put("name", name);
                    stringStringHashMap.put("phone", phone);
                    stringStringHashMap.put("code", code);

                    mDatabase.setValue(stringStringHashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {

                                finish();
                            }
                        }
                    });
                } else {
                    // Creation failures, such as an address that is already registered or
                    // malformed, show the Firebase message in a long toast.
                    Toast.makeText(WinnerForm.this, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes this form and starts a new MainActivity instead of only going back, so the game
        // opens as a fresh instance with its coin count at zero.
        finish();
        Intent intwinnerform = new Intent(WinnerForm.this,
                MainActivity.class);
        startActivity(intwinnerform);
    }

}

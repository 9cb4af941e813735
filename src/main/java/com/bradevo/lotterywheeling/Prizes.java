/*
 * Displays the activity_prizes layout as its own screen and does nothing else; it holds no state
 * and sets no handlers.
 */
package com.bradevo.lotterywheeling;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Prizes extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prizes);
    }
}

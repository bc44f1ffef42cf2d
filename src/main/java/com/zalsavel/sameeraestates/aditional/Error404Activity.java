package com.zalsavel.sameeraestates.aditional;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalsavel.sameeraestates.R;

/**
 * Shown when the server can't be reached because the device is offline. Retry closes it, going
 * back to the screen that opened it.
 */
public class Error404Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error404);
        findViewById(R.id.error404_retry).setOnClickListener(view -> finish());
    }
}

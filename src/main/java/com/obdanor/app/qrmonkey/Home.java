/*
 * Each button reads the text field only when it is pressed. Create sends that text as plain-text
 * content (screenType 0). Scan result sends it as data labelled QR_CODE, as if it had just been
 * scanned. Settings opens with no extras.
 */
package com.obdanor.app.qrmonkey;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The hub after the intro: what is typed is made into a QR code or shown as a scan result, as it is.
 */
public class Home extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        final EditText text = findViewById(R.id.text);
        findViewById(R.id.btn_create).setOnClickListener(v -> startActivity(new Intent(this, CreateResult.class)
                .putExtra("screenType", 0).putExtra("text", text.getText().toString())));
        findViewById(R.id.btn_scan_result).setOnClickListener(v -> startActivity(new Intent(this, ScanResult.class)
                .putExtra("data", text.getText().toString()).putExtra("format", "QR_CODE")));
        findViewById(R.id.btn_settings).setOnClickListener(v -> startActivity(new Intent(this, Settings.class)));
    }
}

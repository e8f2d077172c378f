/*
 * Hosts the Scan & Go screen and hands the scanning work to one ScanSession. onCreate builds the
 * session from the total, quantity and slot views and starts it on the barcode scanner view.
 * onResume, onPause and onDestroy resume, pause and stop it, and both checkout methods forward to
 * it. The session is created in onCreate, so it already exists when onResume first calls it.
 */
package com.velrivel.android.consumer;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velrivel.android.consumer.helper.ScanSession;

import butterknife.ButterKnife;

/**
 * Scan & Go: scanning into the active list, with its total and the checkouts.
 */
public class ScannerActivity extends BaseActivity {

    Toolbar toolbar;
    RelativeLayout l_close;
    RelativeLayout top;
    TextView total;
    TextView quantity;
    LinearLayout l_checkout;
    Button checkout;
    LinearLayout l_one_click_checkout;
    Button btn_one_click_checkout;
    TextView one_click_slot;

    private ScanSession session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        ButterKnife.bind(this);
        setUpToolbar();
        setTitle(R.string.scan_and_go);
        l_close.setOnClickListener(v -> finish());
        // Two of the session's views are passed as null; this screen gives it only the total,
        // quantity and one-click slot labels.
        session = new ScanSession(this, total, quantity, null, one_click_slot, null);
        session.start(findViewById(R.id.barcode_scanner));
    }

    @Override
    protected void onResume() {
        super.onResume();
        session.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        session.pause();
    }

    void checkout() {
        session.checkout();
    }

    void oneClickCheckout() {
        session.oneClickCheckout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        session.stop();
    }
}

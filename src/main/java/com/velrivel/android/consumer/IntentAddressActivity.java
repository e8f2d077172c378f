package com.velrivel.android.consumer;

public class IntentAddressActivity extends BaseActivity {
}

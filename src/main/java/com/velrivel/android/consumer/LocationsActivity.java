package com.velrivel.android.consumer;

public class LocationsActivity extends BaseActivity {
}

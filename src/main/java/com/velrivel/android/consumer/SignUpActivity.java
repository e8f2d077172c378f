package com.velrivel.android.consumer;

public class SignUpActivity extends BaseActivity {
}

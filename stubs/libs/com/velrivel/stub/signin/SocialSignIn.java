package com.velrivel.stub.signin;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in services behind the sign-up screen's buttons (Google, Facebook,
 * LevelUp, SM Retail), which cannot be had here. A run or a test gives, per service, the account
 * it answers with; a service with no account given answers as cancelled (null).
 */
public class SocialSignIn {

    /** The account a service vouches for, and its token for the API. */
    public static class Account {
        public final String email;
        public final String firstName;
        public final String lastName;
        public final String token;

        public Account(String email, String firstName, String lastName, String token) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.token = token;
        }
    }

    public interface Callback {
        void onSignIn(Account account);
    }

    private static final Map<String, Account> accounts = new HashMap<>();

    /** The account that the service answers its next sign-in with. */
    public static void answer(String provider, Account account) {
        accounts.put(provider, account);
    }

    /** Signs in with the service ("google", "facebook", "level_up", "sm_retail"); answers on the main thread. */
    public static void signIn(String provider, Callback callback) {
        Account account = accounts.remove(provider);
        new Handler(Looper.getMainLooper()).post(() -> callback.onSignIn(account));
    }
}

package com.velrivel.stub.cardscanner;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the camera card scanner of the checkout, a device that cannot be had here. A run or
 * a test gives the card it reads next; with none given the scan answers as cancelled (null).
 */
public class CardScanner {

    /** What the scanner read off a card. */
    public static class Card {
        public final String number;
        public final int expiryMonth;
        public final int expiryYear;
        public final String holderName;

        public Card(String number, int expiryMonth, int expiryYear, String holderName) {
            this.number = number;
            this.expiryMonth = expiryMonth;
            this.expiryYear = expiryYear;
            this.holderName = holderName;
        }
    }

    public interface Callback {
        void onScan(Card card);
    }

    private static Card next;

    /** The card that the next scan reads. */
    public static void present(Card card) {
        next = card;
    }

    /** Scans a card; answers on the main thread. */
    public static void scan(Callback callback) {
        Card card = next;
        next = null;
        new Handler(Looper.getMainLooper()).post(() -> callback.onScan(card));
    }
}

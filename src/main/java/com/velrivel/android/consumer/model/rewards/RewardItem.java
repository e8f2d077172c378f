/*
 * One reward entry as read from the API, with getters only. Balance and threshold each come twice:
 * as strings (balance, threshold) and as floats (balanceRaw, thresholdRaw).
 */
package com.velrivel.android.consumer.model.rewards;

/**
 * A reward of the user's (a balance, or a reward earned) or a reward offer with its threshold.
 */
public class RewardItem {

    private String id;
    private String name;
    private String description;
    private String value;
    private String type;
    private String balance;
    private String threshold;
    /**
     * Primitive floats: 0 when the JSON leaves them out, and limited to float precision.
     */
    private float balanceRaw;
    private float thresholdRaw;
    private String coverImageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    public String getBalance() {
        return balance;
    }

    public String getThreshold() {
        return threshold;
    }

    public float getBalanceRaw() {
        return balanceRaw;
    }

    public float getThresholdRaw() {
        return thresholdRaw;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }
}

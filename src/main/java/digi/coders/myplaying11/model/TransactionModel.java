/*
 * Keeps five strings exactly as passed to the constructor, with a getter each and no setters. All
 * are Strings, so the builder and the reading adapter must agree on the slot order, as nothing
 * checks it.
 */
package digi.coders.myplaying11.model;

/**
 * A wallet transaction, or a leaderboard row in LeaderboardAdapter: five strings.
 */
public class TransactionModel {

    private String type, txt_amt, data, txt_id, reason;

    public TransactionModel(String type, String txt_amt, String data, String txt_id, String reason) {
        this.type = type;
        this.txt_amt = txt_amt;
        this.data = data;
        this.txt_id = txt_id;
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public String getTxt_amt() {
        return txt_amt;
    }

    public String getData() {
        return data;
    }

    public String getTxt_id() {
        return txt_id;
    }

    public String getReason() {
        return reason;
    }
}

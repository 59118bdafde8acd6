/*
 * Gson entity for the result of buying a drama. It holds the balance and the price as whole
 * numbers, plus the server's transaction id, which arrives under the JSON key transaction_id; the
 * other two keys match their field names.
 */
package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

public class BuyDramaTransaction {
    private int balance;
    private int price;
    @SerializedName("transaction_id")
    private int transactionId;

    public int getBalance() {
        return balance;
    }

    public int getPrice() {
        return price;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }
}

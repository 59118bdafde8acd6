/*
 * Wraps one TransactionRecord with a type code and a year-month string so that a list can carry
 * grouping data alongside each entry. The class is marked Serializable. isShowDivide is a mutable
 * display flag, and the three-argument constructor sets it to true.
 */
package jp.tortetor.app.mvp.model.entity;

import java.io.Serializable;

public class FinanceHistory implements Serializable {

    private TransactionRecord mTransactionRecord;

    private int type;

    private String mYearMonth;

    private boolean isShowDivide;

    public FinanceHistory(String yearMong, int type, TransactionRecord mTransactionRecord) {
        this(yearMong, type, mTransactionRecord, true);
    }

    /**
     * The shorter constructor delegates here, so a new field only needs to be assigned in this one
     * place.
     */
    public FinanceHistory(String yearMong, int type, TransactionRecord mTransactionRecord, boolean isShowDivide) {
        this.mYearMonth = yearMong;
        this.type = type;
        this.mTransactionRecord = mTransactionRecord;
        this.isShowDivide = isShowDivide;
    }

    public TransactionRecord getTransactionRecord() {
        return mTransactionRecord;
    }

    public int getType() {
        return type;
    }

    public String getYearMonth() {
        return mYearMonth;
    }

    public boolean isShowDivide() {
        return isShowDivide;
    }

    public void setShowDivide(boolean showDivide) {
        isShowDivide = showDivide;
    }

    public void setTransactionRecord(TransactionRecord mTransactionRecord) {
        this.mTransactionRecord = mTransactionRecord;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYearMonth(String yearMonth) {
        mYearMonth = yearMonth;
    }
}

package jp.tortetor.app.mvp.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds a wallet view: an int balance, a generic menu list, a display tip, and agreement text from
 * the trade_agreement key.
 */
public class WalletModel<T> {
    private int balance;
    /**
     * Because T is erased at runtime, Gson can only build typed elements when it is given the full
     * parameterized type, such as a TypeToken for WalletModel of a concrete item class. Parsing
     * with the raw class yields map objects instead.
     */
    private List<T> menu;
    private Tip tip;
    @SerializedName("trade_agreement")
    private String tradeAgreement;

    public int getBalance() {
        return balance;
    }

    public List<T> getMenu() {
        return menu;
    }

    public Tip getTip() {
        return tip;
    }

    public String getTradeAgreement() {
        return tradeAgreement;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setMenu(List<T> menu) {
        this.menu = menu;
    }

    public void setTip(Tip tip) {
        this.tip = tip;
    }

    public void setTradeAgreement(String tradeAgreement) {
        this.tradeAgreement = tradeAgreement;
    }

    /**
     * Styling and link data for a tip: the colors arrive as strings under bg_color and font_color,
     * while msg and url match by name.
     */
    public static class Tip {
        @SerializedName("bg_color")
        private String bgColor;
        @SerializedName("font_color")
        private String fontColor;
        private String msg;
        private String url;

        public String getBgColor() {
            return bgColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

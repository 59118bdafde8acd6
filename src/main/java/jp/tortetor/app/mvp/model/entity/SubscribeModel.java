/*
 * Plain holder of a message text and an integer subscribe value, each with a getter and setter.
 */
package jp.tortetor.app.mvp.model.entity;

public class SubscribeModel {
    private String msg;
    private int subscribe;

    public String getMsg() {
        return msg;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}

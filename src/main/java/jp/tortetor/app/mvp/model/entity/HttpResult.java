/*
 * Generic response envelope that holds a status code, a success flag and a payload whose type T is
 * chosen at the use site, for example HttpResult<LikeStatus>.
 */
package jp.tortetor.app.mvp.model.entity;

public class HttpResult<T> {

    private int code;

    private T info;

    private boolean success;

    public int getCode() {
        return code;
    }

    public T getInfo() {
        return info;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(T info) {
        this.info = info;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}

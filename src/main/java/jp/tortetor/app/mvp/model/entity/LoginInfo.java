package jp.tortetor.app.mvp.model.entity;

/** What a login answers: the session token and the user. */
public class LoginInfo {
    private String token;
    private UserInfo user;

    public String getToken() {
        return token;
    }

    public UserInfo getUser() {
        return user;
    }
}

package jp.tortetor.app.mvp.model.entity;

/**
 * Account details from member/info; the account security screen shows the email.
 */
public class MemberInfo {
    private String email;

    public String getEmail() {
        return email;
    }
}

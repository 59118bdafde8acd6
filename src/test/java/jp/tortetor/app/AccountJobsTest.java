/*
 * Account tests run end to end through the UI under Robolectric. Each test launches the app
 * through AppTestSupport, taps and types through its screens, and checks the result in the UI, in
 * KeyValueStore and at the test backend over HTTP. Helpers open the login screen, read the
 * verification code the backend recorded, post forms straight to the backend and answer permission
 * prompts. Tests that change an account first create a new one with a random address, so the seed
 * accounts stay as they were. Each step waits with until or onTop for the next screen before it
 * acts.
 */
package jp.tortetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.ui.AboutFragment;
import app.ui.AccountSecurityFragment;
import app.ui.ChangePasswordFragment;
import app.ui.ChangeUserNameFragment;
import app.ui.CodeFragment;
import app.ui.CropImageFragment;
import app.ui.LoginFragment;
import app.ui.MainFragment;
import app.ui.MinePageFragment;
import app.ui.RegisterFragment;
import app.ui.SubscribedDramaFragment;
import app.ui.UserSettingFragment;
import app.ui.WalletFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prefs.KeyValueStore;

/** The account jobs, each from the app's start against the backend replacement. */
public class AccountJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ helpers

    private LoginFragment openLogin(MinePageFragment mine) {
        // On a logged-out mine page the hint opens the login screen, and onTop waits until that
        // screen is resumed.
        tap(mine.loginHint);
        return onTop(LoginFragment.class);
    }

    /** Sends the code of a code screen in stage 0, then types what the backend sent to the account. */
    private void sendAndTypeCode(CodeFragment code, String account, int type) {
        tap(code.sendButton);
        // Waiting for stage 1 makes sure the backend has issued the code before lastCode reads it.
        until("code sent", () -> code.stage == 1);
        // The type must match the one the screen's send request used, or lastCode looks up a
        // different code.
        type(code.codeInput, backend.lastCode(account, type));
    }

    private static String post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // form holds name and value pairs in turn; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + path).post(body.build()).build()).execute()) {
            // Returns the status code and the body joined by a space, such as "200 {...}", which
            // canLogIn tests by its prefix.
            return r.code() + " " + r.body().string();
        }
    }

    /** The signed-in user as the backend has it now. */
    private static String storedUser() throws Exception {
        // The user id comes from the app's own store, so this reads whoever the app is signed in
        // as.
        Request request = new Request.Builder().url(backend.baseUrl() + "/person/get-user-info?user_id=" + KeyValueStore.getInt("user_id")).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        }
    }

    /** An account registered straight at the backend, for a test that changes it. */
    private static String newAccount(String password) throws Exception {
        // Eight characters of a random UUID make the address unique to each run.
        String email = "u" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // post_type 0 makes the backend record a code that lastCode(email, 0) reads back for the
        // registration.
        post("/member/send-vcode", "post_type", "0", "account", email);
        // The user name is the first nine characters: "u" followed by the eight random ones.
        post("/member/regist", "account", email, "username", email.substring(0, 9), "password", password, "code", backend.lastCode(email, 0));
        return email;
    }

    private static boolean canLogIn(String account, String password) throws Exception {
        // Only a response that starts with status 200 counts as a login.
        return post("/member/login", "account", account, "password", password).startsWith("200");
    }

    /** Answers each permission prompt now showing (the app's start asks too), allowing or refusing all it asks. */
    private void answerPrompts(boolean allow) {
        ShadowActivity.IntentForResult prompt;
        // Loops only while the next started-for-result intent is a permission request. Several
        // queued prompts are answered in turn, and other intents, such as the photo picker, stay
        // queued.
        while ((prompt = shadowOf(activity).peekNextStartedActivityForResult()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(prompt.intent.getAction())) {
            // Pops the prompt just peeked, so the next pass sees the one after it.
            shadowOf(activity).getNextStartedActivityForResult();
            String[] names = prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            // Granting in the shadow application makes later permission checks agree with the
            // result sent back.
            if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            int[] results = new int[names.length];
            // Every requested name gets the same answer.
            java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
            // Lets the app handle the result before the loop looks for another prompt.
            idle(100);
        }
    }

    // ------------------------------------------------------------------ 1. log in

    @Test
    public void logInShowsTheUserOnTheMinePage() {
        MinePageFragment mine = loggedIn("alice@example.com", "alice123");
        assertTrue(mine.loginHint.getVisibility() == View.GONE);
        // A non-empty token shows that the login stored a session.
        assertFalse(KeyValueStore.getString("token").isEmpty());
        // The balance loads after the login, so the test waits for the seed account's value of
        // 500.
        until("balance", () -> "500".equals(mine.balanceText.getText().toString()));
    }

    @Test
    public void logInWithWrongPasswordShowsTheServersMessage() {
        MinePageFragment mine = minePage();
        LoginFragment login = openLogin(mine);
        submitLogin(login, "alice@example.com", "wrong-password");
        // The toast carries the backend's own message text.
        until("server message", () -> "The email address or password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        // The failed attempt leaves the login flag unset.
        assertFalse(KeyValueStore.getBoolean("is_login"));
    }

    @Test
    public void logInWithEmptyPasswordIsRefused() {
        LoginFragment login = openLogin(minePage());
        submitLogin(login, "alice@example.com", "");
        // An empty password is refused before any request is made, so the toast is checked at once
        // and the login screen stays on top.
        assertEquals(login.getString(2131755234), ShadowToast.getTextOfLatestToast());
        assertTrue(top() == login);
    }

    // ------------------------------------------------------------------ 2. register

    @Test
    public void registerThenLoggedIn() throws Exception {
        MinePageFragment mine = minePage();
        // On a logged-out mine page the login button starts registration at the code screen.
        tap(mine.loginButton);
        CodeFragment code = onTop(CodeFragment.class);
        // Six random characters keep the new address unique.
        String email = "new" + UUID.randomUUID().toString().substring(0, 6) + "@example.com";
        tap(code.agreeCheckBox);
        type(code.accountInput, email);
        sendAndTypeCode(code, email, 0);
        RegisterFragment register = onTop(RegisterFragment.class);
        // The photo permission refused for good: the avatar offers the go-to-settings dialog.
        answerPrompts(false);
        tap(register.avatarButton);
        answerPrompts(false);
        until("settings dialog", () -> register.pickerDialog != null && register.pickerDialog.dialog.isShowing());
        // Dismissing the dialog lets registration go on without an avatar.
        register.pickerDialog.dialog.dismiss();
        // substring(3, 7) takes four random characters after "new", so the user name is unique
        // too.
        type(register.userNameInput, "newcomer" + email.substring(3, 7));
        type(register.passwordInput, "secret99");
        tap(register.registerButton);
        until("logged in", () -> KeyValueStore.getBoolean("is_login"));
        onTop(MainFragment.class);
        // Checks at the backend that the new account really holds this password.
        assertTrue(canLogIn(email, "secret99"));
    }

    @Test
    public void registerWithWrongCodeStaysOnTheCodeScreen() {
        MinePageFragment mine = minePage();
        tap(mine.loginButton);
        CodeFragment code = onTop(CodeFragment.class);
        tap(code.agreeCheckBox);
        type(code.accountInput, "typo" + UUID.randomUUID().toString().substring(0, 6) + "@example.com");
        tap(code.sendButton);
        until("code sent", () -> code.stage == 1);
        // Picks a code that is sure to be wrong: 000000, unless that is the real code, in which
        // case 111111.
        type(code.codeInput, "000000".equals(backend.lastCode(code.account, 0)) ? "111111" : "000000");
        until("server message", () -> "The verification code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
        // Comparing the instance shows the same code screen stayed on top.
        assertTrue(top() == code);
    }

    // ------------------------------------------------------------------ 3. passwords and email

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String email = newAccount("before11");
        LoginFragment login = openLogin(minePage());
        tap(login.forgetButton);
        CodeFragment code = onTop(CodeFragment.class);
        // Reached through forgot-password, the code screen hides the agreement text.
        assertFalse(code.agreementText.isShown());
        type(code.accountInput, email);
        sendAndTypeCode(code, email, 9);
        ChangePasswordFragment reset = onTop(ChangePasswordFragment.class);
        type(reset.passwordInput, "after222");
        tap(reset.confirmView);
        onTop(LoginFragment.class);
        assertTrue(canLogIn(email, "after222"));
        // The old password must fail too, so the backend replaced it.
        assertFalse(canLogIn(email, "before11"));
    }

    @Test
    public void passwordIsChangedFromAccountSecurity() throws Exception {
        String email = newAccount("first111");
        MinePageFragment mine = loggedIn(email, "first111");
        // The user item's left icon opens account security.
        mine.userItem.getLeftIconIV().performClick();
        AccountSecurityFragment security = onTop(AccountSecurityFragment.class);
        // Waits until account security has loaded the member info before tapping.
        until("email shown", () -> security.memberInfo != null);
        tap(security.passwordItem);
        CodeFragment code = onTop(CodeFragment.class);
        sendAndTypeCode(code, email, 1);
        ChangePasswordFragment change = onTop(ChangePasswordFragment.class);
        type(change.passwordInput, "second22");
        tap(change.confirmView);
        // The password is entered and confirmed a second time on the same screen before it moves
        // on.
        type(change.passwordInput, "second22");
        tap(change.confirmView);
        onTop(LoginFragment.class);
        // Changing the password logs the app out: the login screen comes next and the flag is
        // cleared.
        assertFalse(KeyValueStore.getBoolean("is_login"));
        assertTrue(canLogIn(email, "second22"));
    }

    @Test
    public void emailIsChangedAndTheNewOneBound() throws Exception {
        String email = newAccount("mailpass");
        String newEmail = "moved" + UUID.randomUUID().toString().substring(0, 6) + "@example.com";
        MinePageFragment mine = loggedIn(email, "mailpass");
        mine.userItem.getLeftIconIV().performClick();
        AccountSecurityFragment security = onTop(AccountSecurityFragment.class);
        until("email shown", () -> security.memberInfo != null);
        tap(security.emailItem);
        CodeFragment code = onTop(CodeFragment.class);
        // The code for the current address comes first; the same screen then goes back to stage 0
        // with post type 4 to take the new address.
        sendAndTypeCode(code, email, 5);
        until("new email asked", () -> code.stage == 0 && code.postType == 4);
        type(code.accountInput, newEmail);
        sendAndTypeCode(code, newEmail, 4);
        onTop(AccountSecurityFragment.class);
        // The security screen shows the new address once it has reloaded.
        until("new email shown", () -> newEmail.equals(security.emailItem.getRightTextView().getText().toString()));
        // Logging in with the new address shows the backend rebound the account.
        assertTrue(canLogIn(newEmail, "mailpass"));
    }

    // ------------------------------------------------------------------ 4. user name

    @Test
    public void userNameIsChanged() throws Exception {
        String email = newAccount("namepass");
        MinePageFragment mine = loggedIn(email, "namepass");
        tap(mine.settingItem);
        UserSettingFragment settings = onTop(UserSettingFragment.class);
        tap(settings.nameItem);
        ChangeUserNameFragment rename = onTop(ChangeUserNameFragment.class);
        // substring(1, 5) takes four random characters, so each run sets a distinct name.
        type(rename.nameInput, "Renamed" + email.substring(1, 5));
        // The header's right text acts as the save action.
        tap(rename.header.getRightTextView());
        onTop(UserSettingFragment.class);
        assertEquals("Renamed" + email.substring(1, 5), settings.nameItem.getRightTextView().getText().toString());
        // Checks the backend as well as the screen.
        assertTrue(storedUser().contains("Renamed" + email.substring(1, 5)));
    }

    @Test
    public void emptyUserNameIsNotSent() {
        MinePageFragment mine = loggedIn("bob@example.com", "bob12345");
        tap(mine.settingItem);
        tap(onTop(UserSettingFragment.class).nameItem);
        ChangeUserNameFragment rename = onTop(ChangeUserNameFragment.class);
        type(rename.nameInput, "");
        tap(rename.header.getRightTextView());
        // Idling gives any request time to finish before the test checks that the screen stayed.
        idle(500);
        assertTrue(top() == rename);
    }

    // ------------------------------------------------------------------ 5. account security

    @Test
    public void accountSecurityShowsTheEmail() {
        MinePageFragment mine = loggedIn("alice@example.com", "alice123");
        mine.userItem.getLeftIconIV().performClick();
        AccountSecurityFragment security = onTop(AccountSecurityFragment.class);
        until("email shown", () -> "alice@example.com".equals(security.emailItem.getRightTextView().getText().toString()));
    }

    // ------------------------------------------------------------------ 6. user settings

    @Test
    public void avatarIsCroppedAndUploadedThenLogOut() throws Exception {
        String email = newAccount("avatar11");
        MinePageFragment mine = loggedIn(email, "avatar11");
        tap(mine.settingItem);
        UserSettingFragment settings = onTop(UserSettingFragment.class);
        // The start's prompts refused, the avatar's allowed: the same tap opens the picker.
        answerPrompts(false);
        tap(settings.avatarPickerView);
        answerPrompts(true);
        // After the allow, the next started intent is the picker, which answerPrompts left in the
        // queue.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a 300 by 200 bitmap as a PNG to the cache, so the picker result points at a
            // real file.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        CropImageFragment crop = onTop(CropImageFragment.class);
        // The crop screen's done view is looked up by tag once its view exists.
        until("crop shown", () -> crop.getView() != null && crop.getView().findViewWithTag("crop_done") != null);
        tap(crop.getView().findViewWithTag("crop_done"));
        // avatarFile is set, and settings is back on top, once the crop and upload have finished.
        until("uploaded", () -> settings.avatarFile != null && top() == settings);
        // Polls the backend until the stored user has a .jpg avatar; a failed request counts as
        // not yet.
        until("avatar stored", () -> {
            try {
                return storedUser().contains(".jpg");
            } catch (Exception e) {
                return false;
            }
        });
        // Back leaves settings for the main screen, where the logout button is.
        settings.host.onBackPressed();
        onTop(MainFragment.class);
        tap(mine.logoutButton);
        until("confirm dialog", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        // Button -1 is DialogInterface.BUTTON_POSITIVE, so the logout is confirmed; idling lets
        // the app clear the session.
        idle(100);
        assertFalse(KeyValueStore.getBoolean("is_login"));
        // The token may be removed or emptied, and either counts as logged out.
        assertTrue(KeyValueStore.getString("token") == null || KeyValueStore.getString("token").isEmpty());
        assertEquals(View.VISIBLE, mine.loginHint.getVisibility());
    }

    // ------------------------------------------------------------------ 7. mine page

    @Test
    public void minePageEntriesOpenTheirScreens() {
        MinePageFragment mine = loggedIn("alice@example.com", "alice123");
        // Waits for the unread-notice info to load before tapping the panels.
        until("unread badge or empty", () -> mine.unreadNoticeInfo != null);
        tap(mine.favoritePanel);
        // Each screen is closed with back, so the next tap lands on the mine page again.
        onTop(SubscribedDramaFragment.class).host.onBackPressed();
        onTop(MainFragment.class);
        tap(mine.walletPanel);
        onTop(WalletFragment.class).host.onBackPressed();
        onTop(MainFragment.class);
        tap(mine.settingItem);
        assertNotNull(onTop(UserSettingFragment.class));
    }

    @Test
    public void minePageLoggedOutOffersLogin() {
        MinePageFragment mine = minePage();
        assertEquals(View.VISIBLE, mine.loginHint.getVisibility());
        // Logged out, the hint shows and the user item is hidden.
        assertEquals(View.GONE, mine.userItem.getVisibility());
    }

    // ------------------------------------------------------------------ 8. about

    @Test
    public void aboutShowsTheVersion() {
        MinePageFragment mine = minePage();
        tap(mine.versionItem);
        AboutFragment about = onTop(AboutFragment.class);
        // The expected text is a literal, so it must change with the app's version.
        assertEquals("1.1.3", about.versionText.getText().toString());
    }
}

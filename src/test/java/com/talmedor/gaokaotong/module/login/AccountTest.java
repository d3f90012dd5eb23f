/*
 * Drives the app's account screens under Robolectric, one test per job, each starting from the
 * launch or login screen. Tests tap views and type into fields through the private helpers, take
 * each newly opened Activity from AppRun.next(), and assert on button state, toasts, header text
 * and which screens are finishing. Server state is checked apart from the UI: serverUser logs in
 * through AppRun.post and reads user fields back, newAccount registers through direct posts, and
 * smsCode reads the code the server wrote to its log file. setUp points AppRun at the server
 * before each test, so a test that cuts the connection must point it back itself.
 */
package com.talmedor.gaokaotong.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talmedor.gaokaotong.AppRun;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.module.MainActivity;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.module.login.view.SetPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Random;

/** The account jobs of JOBS.md section 2, each run from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        // Runs before every test, so a test that calls AppRun.cutServer leaves no lasting effect
        // on the next one.
        AppRun.pointAtServer();
    }

    /** J4: a new phone registers with the SMS code (after one failed try) and lands on Main, logged in, with its profile shown. */
    @Test
    public void registerNewPhoneWithSmsCode() throws Exception {
        Activity login = AppRun.toLogin();
        Activity phoneScreen = click(login, R.id.btn_register);
        assertEquals("注册", text(phoneScreen, R.id.tv_title_bar_title));
        String phone = newPhone();
        // Ten of the eleven digits newPhone makes, so the send-code button must stay off until the
        // full number is typed.
        type(phoneScreen, R.id.et_login_name, phone.substring(0, 10));
        assertFalse(enabled(phoneScreen, R.id.btn_send_code));
        // setText replaces the field, so this is the full number, not the ten digits plus eleven
        // more.
        type(phoneScreen, R.id.et_login_name, phone);
        Activity codeScreen = click(phoneScreen, R.id.btn_send_code);
        // Five digits keep the next button off; the real code read from the server log then turns
        // it on.
        type(codeScreen, R.id.et_check_code, "12345");
        assertFalse(enabled(codeScreen, R.id.btn_next));
        type(codeScreen, R.id.et_check_code, smsCode(phone));
        Activity pwdScreen = click(codeScreen, R.id.btn_next);
        // A three-character password keeps next off, while "pass1234" below lets the flow go on.
        type(pwdScreen, R.id.et_login_name, "ab1");
        assertFalse(enabled(pwdScreen, R.id.btn_next));
        type(pwdScreen, R.id.et_login_name, "pass1234");
        Activity city = click(pwdScreen, R.id.btn_next);
        pickCity(city, "江苏");
        Activity info = click(city, R.id.btn_next);
        assertEquals("填写成绩", text(info, R.id.tv_title_bar_title));
        // Choosing rb_1 without a score keeps next off; score and rank are filled in after.
        check(info, R.id.rb_1);
        assertFalse(enabled(info, R.id.btn_next));
        type(info, R.id.et_score, "588");
        type(info, R.id.et_rank, "2300");
        tap(info, R.id.label_year);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The fourth entry of the year list is clicked, and the assertion below expects it to read
        // next calendar year.
        picker.getListView().performItemClick(null, 3, 3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String year = String.valueOf(LocalDate.now().getYear() + 1);
        assertEquals(year, text(info, R.id.tv_year));
        Activity interest = click(info, R.id.btn_next);
        assertFalse(enabled(interest, R.id.btn_next));
        check(interest, R.id.cb_gao);
        AppRun.cutServer();   // the first try fails and closes its loading dialog; the second goes through
        tap(interest, R.id.btn_next);
        // Waits until the failed first try has closed its loading dialog before the connection
        // comes back, so that try really ran against the cut server.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppRun.pointAtServer();
        tap(interest, R.id.btn_next);
        // The welcome toast marks a successful registration; only then is the next started screen
        // taken as Main.
        AppRun.waitFor(() -> "欢迎使用".equals(AppRun.toast()));
        Activity main = AppRun.next();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(1, App.getIns().getCurrentUser().getUserType());
        assertEquals("江苏 文科 588", header(main));
        // Every screen of the registration chain must have finished, so Back from Main cannot
        // return into it.
        for (Activity a : new Activity[]{phoneScreen, codeScreen, pwdScreen, city, info, interest}) {
            assertTrue(a.isFinishing());
        }
        // The expected string pairs the picks with server values: prov_code 32 with 江苏, sub_type 1
        // with rb_1, 588 and 2300 as typed, the chosen year, and tag_id "2," with cb_gao.
        assertEquals("32 1 588 2300 " + year + " 2,", serverUser(phone, "pass1234",
                "prov_code", "sub_type", "predict_score", "predict_rank", "entrance_year", "tag_id"));
    }

    /** J2: log in with phone and password; a wrong password gets the server's message. */
    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        Activity login = AppRun.toLogin();
        // A phone with no password keeps the login button off.
        type(login, R.id.et_login_name, "13800000000");
        assertFalse(enabled(login, R.id.btn_login));
        // The wrong password is refused with the server's message and the login screen stays open
        // for the retry below.
        refused(login, "13800000000", "wrong99", "登录失败, 密码错误");
        Activity main = AppRun.logIn(login, "13800000000", "abc123");
        assertTrue(login.isFinishing());
        assertEquals("山东 理科 600", header(main));
        tap(main, R.id.rl_tab1);
        // The nickname is on the tab opened by rl_tab1, so that tab is tapped first.
        assertEquals("小明", text(main, R.id.tv_self_nick));
    }

    /** J3: a start with the saved name and password goes straight to Main; a stale password to Login. */
    @Test
    public void autoLoginAtStart() throws Exception {
        // These four saved values are what the start reads: launched before, autologin on, and the
        // saved name and password.
        SpUtil.writeBoolean("sp_key_has_launched", true);
        SpUtil.writeBoolean("sp_key_login_auto", true);
        SpUtil.writeString("sp_key_login_name", "13800000000");
        SpUtil.writeString("sp_key_login_pwd", "abc123");
        assertEquals("山东 理科 600", header(AppRun.pastSplash()));
        // Only the saved password changes, so the second start fails its autologin and falls back
        // to Login with the saved name filled in.
        SpUtil.writeString("sp_key_login_pwd", "stale99");
        Activity login = AppRun.pastSplash();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("13800000000", text(login, R.id.et_login_name));
    }

    /** J5: reset a forgotten password with a code; the new one works, the old one gets the server's message. */
    @Test
    public void resetForgottenPassword() throws Exception {
        // The account is made through direct server calls so that only the reset flow goes through
        // the UI.
        String phone = newAccount("old1234");
        Activity login = AppRun.toLogin();
        Activity phoneScreen = click(login, R.id.btn_forgot_pwd);
        assertEquals("忘记密码", text(phoneScreen, R.id.tv_title_bar_title));
        // In forgot-password mode the link back to login is hidden.
        assertEquals(View.INVISIBLE, phoneScreen.findViewById(R.id.label_to_login).getVisibility());
        type(phoneScreen, R.id.et_login_name, phone);
        Activity codeScreen = click(phoneScreen, R.id.btn_send_code);
        type(codeScreen, R.id.et_check_code, smsCode(phone));
        Activity pwdScreen = click(codeScreen, R.id.btn_next);
        type(pwdScreen, R.id.et_login_name, "new5678");
        tap(pwdScreen, R.id.btn_next);
        AppRun.waitFor(() -> "密码设置成功".equals(AppRun.toast()));
        // Lets a second of app time pass after the success toast before the screens are checked
        // for finishing.
        AppRun.idle(Duration.ofSeconds(1));
        assertTrue(phoneScreen.isFinishing() && codeScreen.isFinishing() && pwdScreen.isFinishing());
        // Login stays open beneath the reset chain, so the old and new passwords can be tried on
        // it.
        assertFalse(login.isFinishing());
        refused(login, phone, "old1234", "登录失败, 密码错误");
        assertEquals(MainActivity.class, AppRun.logIn(login, phone, "new5678").getClass());
    }

    /** The code steps show the server's message and stay put (taken phone, unknown phone, wrong code); 重新获取 resends. */
    @Test
    public void codeStepsShowServerMessages() throws Exception {
        Activity login = AppRun.toLogin();
        Activity register = click(login, R.id.btn_register);
        type(register, R.id.et_login_name, "13800000000");
        tap(register, R.id.btn_send_code);
        // A phone that already has an account gets the server's message and the screen stays put;
        // 13800000000 is the account the login tests use.
        AppRun.waitFor(() -> "该手机号已注册".equals(AppRun.toast()));
        tap(register, R.id.btn_login);
        assertTrue(register.isFinishing());
        Activity forgot = click(login, R.id.btn_forgot_pwd);
        // A fresh random number has no account, so the forgot-password send is refused.
        type(forgot, R.id.et_login_name, newPhone());
        tap(forgot, R.id.btn_send_code);
        AppRun.waitFor(() -> "该手机号未注册".equals(AppRun.toast()));
        String phone = newAccount("pass1234");
        type(forgot, R.id.et_login_name, phone);
        Activity code = click(forgot, R.id.btn_send_code);
        String right = smsCode(phone);
        // The typed code always differs from the real one: if the server's code is "000000",
        // "000001" is typed instead.
        type(code, R.id.et_check_code, right.equals("000000") ? "000001" : "000000");
        tap(code, R.id.btn_next);
        AppRun.waitFor(() -> "验证码错误".equals(AppRun.toast()));
        // The resend button is counting down right after a send.
        assertFalse(enabled(code, R.id.btn_timer));
        // Sixty-two seconds of app time pass, enough for a countdown that starts at 60 to run out.
        AppRun.idle(Duration.ofSeconds(62));
        assertEquals("重新获取", text(code, R.id.btn_timer));
        tap(code, R.id.btn_timer);
        // Tapping resend restarts the countdown from 60 and turns the button off again.
        AppRun.waitFor(() -> "60秒后重发".equals(text(code, R.id.btn_timer)));
        assertFalse(enabled(code, R.id.btn_timer));
        // smsCode keeps the last matching log line, so this is the code from the resend, not from
        // the first send.
        type(code, R.id.et_check_code, smsCode(phone));
        assertEquals(SetPwdActivity.class, click(code, R.id.btn_next).getClass());
    }

    /** J6: a guest sets up a local profile and reaches Main without an account; next time 游客 goes straight there. */
    @Test
    public void useAsGuest() throws Exception {
        Activity city = click(AppRun.toLogin(), R.id.btn_guest);
        assertEquals("选择省份", text(city, R.id.tv_title_bar_title));
        // Next stays off until a province is picked.
        assertFalse(enabled(city, R.id.btn_next));
        pickCity(city, "浙江");
        Activity info = click(city, R.id.btn_next);
        type(info, R.id.et_score, "530");
        // A score without a subject keeps next off.
        assertFalse(enabled(info, R.id.btn_next));
        check(info, R.id.rb_2);
        Activity interest = click(info, R.id.btn_next);
        check(interest, R.id.cb_zi);
        Activity main = click(interest, R.id.btn_next);
        // A guest user has type 0, where a registered one has 1.
        assertEquals(0, App.getIns().getCurrentUser().getUserType());
        assertEquals("浙江 理科 530", header(main));
        tap(main, R.id.rl_tab1);
        assertEquals("游客（点击登录）", text(main, R.id.tv_self_nick));
        assertTrue(city.isFinishing() && info.isFinishing() && interest.isFinishing());

        // A second start with 游客 opens Main at once, showing the guest profile saved the first
        // time.
        assertEquals("浙江 理科 530", header(click(AppRun.pastSplash(), R.id.btn_guest)));
    }

    /** J4 after J6: a guest who registers keeps the guest profile and skips its screens. */
    @Test
    public void guestRegistersWithItsProfile() throws Exception {
        Activity city = click(AppRun.toLogin(), R.id.btn_guest);
        pickCity(city, "上海");
        Activity info = click(city, R.id.btn_next);
        check(info, R.id.rb_3);
        type(info, R.id.et_score, "480");
        Activity interest = click(info, R.id.btn_next);
        check(interest, R.id.cb_gang);
        Activity main = click(interest, R.id.btn_next);
        tap(main, R.id.rl_tab1);
        // Tapping label_info on the 我的 tab opens Login while the user is a guest.
        Activity login = click(main, R.id.label_info);
        Activity phoneScreen = click(login, R.id.btn_register);
        String phone = newPhone();
        type(phoneScreen, R.id.et_login_name, phone);
        Activity codeScreen = click(phoneScreen, R.id.btn_send_code);
        type(codeScreen, R.id.et_check_code, smsCode(phone));
        Activity pwdScreen = click(codeScreen, R.id.btn_next);
        type(pwdScreen, R.id.et_login_name, "pass1234");
        // Setting the password ends this registration: the city, score and interest screens are
        // skipped because the guest profile already holds them.
        tap(pwdScreen, R.id.btn_next);
        AppRun.waitFor(() -> "欢迎使用".equals(AppRun.toast()));
        assertEquals("上海 不分科 480", header(AppRun.next()));
        assertEquals(1, App.getIns().getCurrentUser().getUserType());
        assertTrue(phoneScreen.isFinishing() && codeScreen.isFinishing() && pwdScreen.isFinishing());
        // The server holds the guest's picks: 31 with 上海, 3 with rb_3, and "3," with cb_gang.
        assertEquals("31 3 3,", serverUser(phone, "pass1234", "prov_code", "sub_type", "tag_id"));
    }

    /** J7: the login screen's link opens the user agreement. */
    @Test
    public void readUserAgreement() throws Exception {
        // The first text on the agreement screen is its title and the second is the body.
        List<String> texts = AppRun.texts(click(AppRun.toLogin(), R.id.btn_user_agreement));
        assertEquals("用户协议", texts.get(0));
        assertTrue(texts.get(1).contains("手机号码"));
    }

    /** J23: 我的 → 个人信息 → 退出登录 closes all screens to Login, turns autologin off; logging in again works. */
    @Test
    public void logOutThenLogInAgain() throws Exception {
        Activity main = AppRun.logIn(AppRun.toLogin(), "13800000000", "abc123");
        tap(main, R.id.rl_tab1);
        Activity info = click(main, R.id.self_label_info);
        assertEquals("小明", text(info, R.id.tv_self_nick));
        assertEquals("山东", text(info, R.id.tv_self_city));
        tap(info, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation is the app's own dialog, so its views are found by id on the dialog.
        assertEquals("确定退出登录吗?", ((TextView) confirm.findViewById(R.id.tv_dialog_warning)).getText().toString());
        confirm.findViewById(R.id.btn_dialog_ok).performClick();
        Activity login = AppRun.next();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(main.isFinishing() && info.isFinishing());
        // Logging out clears the autologin flag but keeps the name, which fills the login field.
        assertFalse(SpUtil.readBoolean("sp_key_login_auto"));
        assertEquals("13800000000", text(login, R.id.et_login_name));
        assertEquals("山东 理科 600", header(AppRun.logIn(login, "13800000000", "abc123")));
    }

    /** J9: Home → 重新评估 changes subject, score and rank on the server and in the Home header. */
    @Test
    public void changeScoreProfile() throws Exception {
        String phone = newAccount("pass1234");
        Activity main = AppRun.logIn(AppRun.toLogin(), phone, "pass1234");
        Activity info = click(main, R.id.btn_reassess);
        // newAccount registered 山东 with score 600, so the form opens filled with them.
        assertEquals("修改成绩 山东 600", text(info, R.id.tv_title_bar_title) + " " + text(info, R.id.tv_city) + " "
                + text(info, R.id.et_score));
        // rb_2 is checked because newAccount registered sub_type 2.
        assertTrue(((RadioButton) info.findViewById(R.id.rb_2)).isChecked());
        // An empty score keeps the button off.
        type(info, R.id.et_score, "");
        assertFalse(enabled(info, R.id.btn_next));
        check(info, R.id.rb_1);
        // 760 is above the range named in the toast; the toast is read with no wait, so it comes
        // straight after the tap.
        type(info, R.id.et_score, "760");
        tap(info, R.id.btn_next);
        assertEquals("请输入100-750之间的分数", AppRun.toast());
        type(info, R.id.et_score, "655");
        type(info, R.id.et_rank, "1200");
        tap(info, R.id.btn_next);
        AppRun.waitFor(() -> "修改成功".equals(AppRun.toast()));
        AppRun.idle(Duration.ofSeconds(1));
        assertTrue(info.isFinishing());
        assertEquals("山东 文科 655", header(main));
        // The server now holds sub_type 1, the subject chosen through rb_1, with the new score and
        // rank.
        assertEquals("1 655 1200", serverUser(phone, "pass1234", "sub_type", "predict_score", "predict_rank"));
    }

    /** J21: 我的 → 个人信息 → 所在省份 changes the province on the server, the info screen, 我的 and Home. */
    @Test
    public void changeProvince() throws Exception {
        String phone = newAccount("pass1234");
        Activity main = AppRun.logIn(AppRun.toLogin(), phone, "pass1234");
        tap(main, R.id.rl_tab1);
        Activity info = click(main, R.id.self_label_info);
        Activity city = click(info, R.id.self_label_city);
        // Opened from the info screen, the province screen's button reads 确定 instead of going on
        // to another step.
        assertEquals("确定", text(city, R.id.btn_next));
        pickCity(city, "广东");
        tap(city, R.id.btn_next);
        // Closing the screen marks the end of the save, so the other screens are read only after
        // it.
        AppRun.waitFor(city::isFinishing);
        assertEquals("广东", text(info, R.id.tv_self_city));
        assertEquals("广东", text(main, R.id.tv_self_city));
        assertEquals("广东 理科 600", header(main));
        // 44 is the server's prov_code paired here with 广东.
        assertEquals("44", serverUser(phone, "pass1234", "prov_code"));
    }

    /** J22: 我的 → 修改密码; a malformed new password keeps the button off, a mismatch or a wrong old one is refused. */
    @Test
    public void changePassword() throws Exception {
        String phone = newAccount("old1234");
        Activity main = AppRun.logIn(AppRun.toLogin(), phone, "old1234");
        tap(main, R.id.rl_tab1);
        Activity pwd = click(main, R.id.self_label_pwd);
        type(pwd, R.id.et_old, "old1234");
        // A two-character new password keeps the button off and shows the iv_check_form mark.
        type(pwd, R.id.et_new, "n5");
        type(pwd, R.id.et_repeat, "n5");
        assertFalse(enabled(pwd, R.id.btn_next));
        assertEquals(View.VISIBLE, pwd.findViewById(R.id.iv_check_form).getVisibility());
        // Tapping the mark clears only the new-password field; the old password is kept.
        tap(pwd, R.id.iv_check_form);
        assertEquals("", text(pwd, R.id.et_new));
        assertEquals("old1234", text(pwd, R.id.et_old));
        type(pwd, R.id.et_new, "new5678");
        // The repeat field still holds "n5", so the two new passwords differ and the app refuses
        // them with no wait for the server.
        tap(pwd, R.id.btn_next);
        assertEquals("两次输入的密码不一致", AppRun.toast());
        type(pwd, R.id.et_old, "bad1234");
        type(pwd, R.id.et_repeat, "new5678");
        tap(pwd, R.id.btn_next);
        // This refusal comes from the server, hence the wait.
        AppRun.waitFor(() -> "原密码错误".equals(AppRun.toast()));
        type(pwd, R.id.et_old, "old1234");
        tap(pwd, R.id.btn_next);
        AppRun.waitFor(() -> "修改成功".equals(AppRun.toast()));
        AppRun.idle(Duration.ofSeconds(1));
        assertTrue(pwd.isFinishing());
        // After a change the saved login password is the new one, so the next autologin uses it.
        assertEquals("new5678", SpUtil.readString("sp_key_login_pwd"));
        assertEquals(phone, serverUser(phone, "new5678", "cellphone"));
        // The old password is checked by a direct post, and the server's status message is
        // compared.
        assertEquals("密码错误", AppRun.post("/User/login", "phone=" + phone + "&password=old1234").getJSONObject("status").getString("msg"));
    }

    // ------------------------------------------------------------------ helpers

    /** Types phone and password, taps 登录 and waits for the toast. */
    private static void refused(Activity login, String phone, String pwd, String toast) {
        type(login, R.id.et_login_name, phone);
        type(login, R.id.et_login_psw, pwd);
        tap(login, R.id.btn_login);
        // Waits instead of reading the toast once, because the refusal arrives after a server
        // round trip.
        AppRun.waitFor(() -> toast.equals(AppRun.toast()));
    }

    /** Home's header: province, subject, score. */
    private static String header(Activity main) {
        // Example: "山东 理科 600" for an account made by newAccount.
        return text(main, R.id.tv_location) + " " + text(main, R.id.tv_subject) + " " + text(main, R.id.tv_score);
    }

    /** A new account made through the server's own calls (sendReg, checkSmscode, register): 山东, 理科, 600. */
    private static String newAccount(String pwd) throws Exception {
        String phone = newPhone();
        // The order matters: the code is read from the log only after sendReg has written it, and
        // register comes after checkSmscode with type=1.
        AppRun.post("/User/sendReg", "phone=" + phone);
        AppRun.post("/User/checkSmscode", "phone=" + phone + "&code=" + smsCode(phone) + "&type=1");
        // These are the values the Javadoc names: prov_code 37, sub_type 2, score 600.
        AppRun.post("/User/register", "phone=" + phone + "&password=" + pwd + "&prov_code=37&sub_type=2&predict_score=600");
        return phone;
    }

    /** Taps a view and returns the screen the app opens for it. */
    private static Activity click(Activity a, int id) throws Exception {
        tap(a, id);
        // The tap must open a screen; AppRun.next() returns the one the app started.
        return AppRun.next();
    }

    /** A tap, then the app's posted work (ButterKnife takes no second tap before it has run). */
    private static void tap(Activity a, int id) {
        AppRun.tap(a.findViewById(id));
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static boolean enabled(Activity a, int id) {
        return a.findViewById(id).isEnabled();
    }

    private static void check(Activity a, int id) {
        ((CompoundButton) a.findViewById(id)).setChecked(true);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the province grid, then taps the named province. */
    private static void pickCity(Activity a, String name) {
        GridView grid = a.findViewById(R.id.gv_location);
        AppRun.waitFor(() -> grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(grid.getAdapter().getItem(i)))) grid.performItemClick(null, i, i);
        }
        assertTrue(a.findViewById(R.id.btn_next).isEnabled());
    }

    private static String newPhone() {
        // nextInt gives 0 to 99999999 and %08d pads it to eight digits, so the number always has
        // eleven digits; 42 gives "13900000042".
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** The last code the server logged for the phone. */
    private static String smsCode(String phone) {
        String code = null;
        try {
            // The log path comes from the standin.log system property, or target/standin.log when
            // it is unset.
            for (String l : Files.readAllLines(Paths.get(System.getProperty("standin.log", "target/standin.log")))) {
                // The code is the text after the last space; later lines overwrite earlier ones,
                // so a resent code wins. Returns null when no line matches.
                if (l.startsWith("SMS code for " + phone + ": ")) code = l.substring(l.lastIndexOf(' ') + 1);
            }
        } catch (IOException e) {
            // An unreadable log fails the test instead of being passed on as a checked exception.
            throw new AssertionError(e);
        }
        return code;
    }

    /** The named fields of the account as the server holds it (through its login call), joined by spaces. */
    private static String serverUser(String phone, String pwd, String... keys) throws Exception {
        // The login call must succeed, since data.user is read from its reply; the password given
        // must be the account's current one.
        JSONObject user = AppRun.post("/User/login", "phone=" + phone + "&password=" + pwd).getJSONObject("data").getJSONObject("user");
        StringBuilder out = new StringBuilder();
        // A space goes only between values; "prov_code", "sub_type" on a newAccount account gives
        // "37 2".
        for (String k : keys) out.append(out.length() == 0 ? "" : " ").append(user.getString(k));
        return out.toString();
    }
}

package com.talmedor.gaokaotong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Drives the app as a person would: starts it from the launcher, follows the screens it opens. */
public final class AppRun {
    /** The stand-in server's seeded account (山东, 理科, 600). */
    public static final String PHONE = "13800000000", PASSWORD = "abc123";

    private static StandInServer server;

    private AppRun() {
    }

    /** Starts the stand-in server once per run (port: -Dstandin.port, default any free port). */
    public static synchronized StandInServer server() {
        if (server == null) server = StandInServer.start(Integer.getInteger("standin.port", 0));
        return server;
    }

    /** Points the app at the stand-in server, as the setting under Const.SP_KEY.SERVER_ADDRESS does. */
    public static void pointAtServer() {
        SpUtil.writeString(Const.SP_KEY.SERVER_ADDRESS, server().baseUrl());
    }

    /** Points the app's server-address setting at a closed local port, so each request fails. */
    public static void cutServer() {
        SpUtil.writeString(Const.SP_KEY.SERVER_ADDRESS, "http://localhost:1");
    }

    /**
     * Scrolls a paged list to its footer while the server can't be reached: the footer shows the
     * failure and the screen's bad-network layout stays hidden over the rows. Then, with the
     * server back, taps the footer, which asks for the page again.
     */
    public static void failNextPage(RecyclerView list, View badNet) {
        cutServer();
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View fail = list.findViewById(R.id.foot_label_fail);
            return fail != null && fail.getVisibility() == View.VISIBLE;
        });
        if (badNet.getVisibility() == View.VISIBLE) throw new AssertionError("the bad-network layout covers the rows");
        pointAtServer();
        tap((View) list.findViewById(R.id.foot_label_fail).getParent());
    }

    /**
     * Starts the LAUNCHER activity the way a phone's launcher does. First opens ButterKnife's
     * one-tap-per-frame latch, which a test that failed right after a tap leaves shut for the next,
     * and, as a new process would, drops the event bus that screens left open before still listen on.
     */
    public static Activity launch() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /** Runs the main looper for the given time, letting posted and delayed work run. */
    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Lets the app and the server work until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the app started, waiting for it, then created and shown. */
    public static Activity next() throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(intent[0]);
    }

    /** Launches the app and returns the screen its splash leads to. */
    public static Activity pastSplash() throws Exception {
        launch();
        idle(Duration.ofSeconds(2));
        return next();
    }

    /** From the app's first start: splash, the guide's last page, 开始, the login screen. */
    public static Activity toLogin() throws Exception {
        pointAtServer();
        Activity guide = pastSplash();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        idle(Duration.ofSeconds(1));
        tap(guide.findViewById(R.id.btn_begin));
        Activity login = next();
        if (!(login instanceof LoginActivity)) throw new AssertionError("came to " + login.getClass().getName());
        return login;
    }

    /** Types phone and password on the login screen, taps 登录, waits for 登录成功; returns Main. */
    public static Activity logIn(Activity login, String phone, String pwd) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_psw)).setText(pwd);
        tap(login.findViewById(R.id.btn_login));
        waitFor(() -> "登录成功".equals(toast()));
        return next();
    }

    /** From the app's first start through the guide and the login screen with the seeded account to Main. */
    public static Activity toMain() throws Exception {
        return logIn(toLogin(), PHONE, PASSWORD);
    }

    /** A tap, then the frame after it (ButterKnife takes one tap per frame). */
    public static void tap(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    /** The text of the latest toast (null if none), also where the app draws it in a view of its own. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        TextView tv = t.getView() == null ? null : t.getView().findViewById(R.id.toast_text);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A form POST to the stand-in server, as the app sends it; returns the server's reply. */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + "/pc" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The texts on a screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

/*
 * Robolectric tests drive the main screen through AppRun, which signs in the seeded account, taps
 * views, waits on conditions and posts to the same server endpoints the app uses, so each
 * assertion compares what the screen shows with the server's own answer. logIn returns only once
 * Home's countdown has left its "-" placeholder, so every test starts from a filled Home. The
 * seeded account is shared, so homeDashboard puts its score back to 600 in a finally block, and
 * the update tests clear the standin.version property on every exit path. Many checks read
 * ShadowDialog.getLatestDialog or the latest toast, so the order of taps decides which dialog or
 * toast is inspected.
 */
package com.talmedor.gaokaotong.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmedor.gaokaotong.AppRun;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module.home.view.CommonWebActivity;
import com.talmedor.gaokaotong.module.home.view.HomeFragment;
import com.talmedor.gaokaotong.module.self.view.AboutUsActivity;
import com.talmedor.gaokaotong.module.self.view.SetInfoActivity;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.HomeExplainDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Main screen: Home (J8), my page and About (J20), update check (J24), clear cache (J25), exit (J26). */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** A new user: the seeded account from the first start to Main with Home filled in. */
    private static Activity logIn() throws Exception {
        Activity main = AppRun.toMain();
        // Home shows "-" in the countdown until its data arrives; waiting for another value keeps
        // later reads of Home's text from racing the first load.
        AppRun.waitFor(() -> !"-".equals(text(main, R.id.tv_away_day)));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Fixes stu_area, sub_type and academic_time and varies only the score; the payload the tests
     * need sits two levels down, under data and then data again.
     */
    private static JSONObject home(int score) throws Exception {
        return AppRun.post("/Areascore/homePage", "score=" + score + "&stu_area=37&sub_type=2&academic_time=2025")
                .getJSONObject("data").getJSONObject("data");
    }

    /** The server's counts for a score, each followed by the label Home shows under it. */
    private static List<String> countsFor(int score) throws Exception {
        JSONObject d = home(score);
        // Interleaving each count with its label lets Collections.indexOfSubList look for the
        // whole run in the screen's texts, e.g. 12, 稳, 30, 冲, 8, 保 must appear adjacent and in
        // exactly this order.
        return Arrays.asList(d.getString("wen_count"), "稳", d.getString("chong_count"), "冲", d.getString("bao_count"), "保");
    }

    /** J8: countdown, counts and banner carousel from the server; banner taps, explanation, refresh; a new score changes the counts. */
    @Test
    public void homeDashboard() throws Exception {
        Activity main = logIn();
        JSONObject home = home(600);
        assertEquals("距" + home.get("gaokao_year") + "年高考", text(main, R.id.tv_gaokao_year));
        assertEquals(home.getString("gaokao_days"), text(main, R.id.tv_away_day));
        List<String> at600 = countsFor(600);
        // A negative index means the six items are not contiguous on screen, so a count, a label
        // or their order differs from the server's.
        assertTrue(Collections.indexOfSubList(AppRun.texts(main), at600) >= 0);

        JSONArray banners = AppRun.post("/Banner/bannerinfo", "platform=1").getJSONArray("data");
        ViewPager pager = main.findViewById(R.id.vp_banner);
        // Waits until the adapter holds one page per banner the server returned before the current
        // item is read.
        AppRun.waitFor(() -> pager.getAdapter().getCount() == banners.size());
        int shown = pager.getCurrentItem();
        AppRun.idle(Duration.ofSeconds(4));
        // After four idle seconds the carousel must have moved exactly one page, wrapping after
        // the last: with 3 banners and item 2 shown, item 0 is expected.
        assertEquals((shown + 1) % banners.size(), pager.getCurrentItem());
        // Pager child 1 is matched to the server's banner 1, whose url must be the last one loaded
        // into CommonWebActivity's WebView.
        AppRun.tap(pager.getChildAt(1).findViewById(R.id.iv_ad_image));
        Activity web = AppRun.next();
        assertEquals(CommonWebActivity.class, web.getClass());
        assertEquals(banners.getJSONObject(1).getString("url"),
                shadowOf((WebView) web.findViewById(R.id.web_common)).getLastLoadedUrl());
        // Banner 0 must open the 资讯 screen loading informationList with that banner's news_id, not
        // a plain url.
        AppRun.tap(pager.getChildAt(0).findViewById(R.id.iv_ad_image));
        Activity news = AppRun.next();
        assertTrue(AppRun.texts(news).contains("资讯"));
        assertTrue(shadowOf((WebView) news.findViewById(R.id.web_common)).getLastLoadedUrl()
                .endsWith("informationList?id=" + banners.getJSONObject(0).getString("news_id")));

        AppRun.tap(main.findViewById(R.id.btn_explain));
        // The latest dialog is the one this tap created, so it must be a showing
        // HomeExplainDialog, and its close button must hide it.
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain instanceof HomeExplainDialog && explain.isShowing());
        AppRun.tap(explain.findViewById(R.id.btn_home_explain_close));
        assertFalse(explain.isShowing());

        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // Setting the spinner first and then calling onRefresh on the first fragment mimics a
        // pull; the wait ends when the spinner is cleared, and the counts must still be those for
        // 600.
        refresh.setRefreshing(true);
        ((HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        AppRun.waitFor(() -> !refresh.isRefreshing());
        assertTrue(Collections.indexOfSubList(AppRun.texts(main), at600) >= 0);

        AppRun.tap(main.findViewById(R.id.btn_reassess));
        Activity setInfo = AppRun.next();
        assertEquals(SetInfoActivity.class, setInfo.getClass());
        ((EditText) setInfo.findViewById(R.id.et_score)).setText("560");
        try {
            AppRun.tap(setInfo.findViewById(R.id.btn_next));
            List<String> at560 = countsFor(560);
            // Without this check, equal counts for 560 and 600 would let the wait below pass even
            // if Home never refreshed.
            assertNotEquals(at600, at560);
            AppRun.waitFor(() -> Collections.indexOfSubList(AppRun.texts(main), at560) >= 0);
            assertEquals("560", text(main, R.id.tv_score));
        } finally {
            // The seeded account is shared with the other tests: back to 600 on the server.
            String token = AppRun.post("/User/login", "phone=" + AppRun.PHONE + "&password=" + AppRun.PASSWORD)
                    .getJSONObject("data").getString("token");
            // The token comes from a direct login, so resetting the score does not depend on the
            // app's own session.
            AppRun.post("/User/changeInfo", "token=" + token + "&predict_score=600");
        }
    }

    /** J20 and J25: my page shows the account and version, opens About, and clears the cache, showing its size. */
    @Test
    public void selfPageAboutAndClearCache() throws Exception {
        Activity main = logIn();
        Context app = RuntimeEnvironment.getApplication();
        // A 4096-byte file in the cache directory makes the cache size nonzero, so the size label
        // must differ from the formatted zero before clearing and equal it after.
        File cached = new File(app.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // rl_tab1 switches the main pager to page 1, where the account's nickname, province,
        // subject and version labels are checked.
        AppRun.tap(main.findViewById(R.id.rl_tab1));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals("小明", text(main, R.id.tv_self_nick));
        assertEquals("山东", text(main, R.id.tv_self_city));
        assertEquals("理科", text(main, R.id.tv_self_sub));
        // V1.00.01 is the version the update tests below treat as current.
        assertEquals("V1.00.01", text(main, R.id.tv_self_label_version));

        // Formatting 0 with the same Formatter yields exactly the text an empty cache shows,
        // whatever units the locale uses.
        String empty = Formatter.formatFileSize(app, 0);
        assertNotEquals(empty, text(main, R.id.tv_self_label_clean_size));
        AppRun.tap(main.findViewById(R.id.self_label_clean));
        // Polls until the success toast appears; only then are the file and the size label
        // checked.
        AppRun.waitFor(() -> "清除成功！".equals(AppRun.toast()));
        assertFalse(cached.exists());
        assertEquals(empty, text(main, R.id.tv_self_label_clean_size));

        AppRun.tap(main.findViewById(R.id.self_label_about));
        Activity about = AppRun.next();
        assertEquals(AboutUsActivity.class, about.getClass());
        assertTrue(AppRun.texts(about).contains("关于我们"));
    }

    /** J24: asks for storage; up to date → toast; newer on the server → update dialog, OK downloads the server's apk. */
    @Test
    public void checkForUpdate() throws Exception {
        Activity main = logIn();
        AppRun.tap(main.findViewById(R.id.rl_tab1));

        // The expected outcome follows this property: at 1.00.01, the version shown on my page,
        // the app must report it is current; at 1.00.02 it must offer an update. The finally block
        // clears it so no later test sees it.
        System.setProperty("standin.version", "1.00.01");
        try {
            AppRun.tap(main.findViewById(R.id.self_label_update));
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Tapping update must first request write and then read external storage; the test
            // grants both and replays the result callback with request code 0.
            assertEquals(Arrays.asList(storage), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            main.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            AppRun.waitFor(() -> "当前已是最新版本".equals(AppRun.toast()));

            // The second tap gets no permission replay; with both permissions granted above, the
            // check must go straight on to the offer.
            System.setProperty("standin.version", "1.00.02");
            AppRun.tap(main.findViewById(R.id.self_label_update));
            // Loading dialogs can also be the latest one, so the wait stops only at a dialog
            // holding btn_dialog_ok, the update offer.
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok) != null);
        } finally {
            System.clearProperty("standin.version");
        }
        // Read after the finally block, so the property is already cleared while the offer's text
        // and buttons are checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("版本：V1.00.02", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(dialog.findViewById(R.id.btn_dialog_cancel).isEnabled());
        AppRun.tap(dialog.findViewById(R.id.btn_dialog_ok));

        // Exactly one download must be enqueued, and the request stored under DOWNLOAD_ID in
        // SpUtil must target the apk url the version endpoint returns for 1.00.01.
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(SpUtil.readLong(Const.SP_KEY.DOWNLOAD_ID));
        String apk = AppRun.post("/Version/version_info", "platform=2&version=1.00.01").getJSONObject("data").getString("url");
        assertEquals(apk, shadowOf(request).getUri().toString());
        // After OK, the latest dialog must be the showing progress dialog with progress_cir.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing() && progress.findViewById(R.id.progress_cir) != null);
    }

    /** Main's start checks for updates: nothing at the app's version; a newer one is offered once a day, 检查更新 still offers it. */
    @Test
    public void automaticUpdateCheck() throws Exception {
        // Aligns the shadowed SystemClock with the wall clock before Main's first start.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        logIn();
        // At the matching version the start check shows no offer: once the latest dialog closes it
        // has no OK button, and the last toast is still the login one.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok));
        assertEquals("登录成功", AppRun.toast());

        System.setProperty("standin.version", "1.00.02");
        try {
            // pastSplash starts the app again; with a newer version Main's start must show the
            // offer, which Cancel then dismisses.
            Activity main = AppRun.pastSplash();
            assertEquals(MainActivity.class, main.getClass());
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok) != null);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            AppRun.tap(offer.findViewById(R.id.btn_dialog_cancel));

            // A second start on the same day must not offer again: once the loading dialog closes
            // it is still the latest dialog, so no new dialog appeared.
            Activity again = AppRun.pastSplash();
            assertEquals(MainActivity.class, again.getClass());
            Dialog loading = ShadowDialog.getLatestDialog();
            AppRun.waitFor(() -> !loading.isShowing());
            assertEquals(loading, ShadowDialog.getLatestDialog());

            // The manual check is not held back by the once-a-day rule and must show the offer
            // again after the permission result is replayed.
            AppRun.tap(again.findViewById(R.id.rl_tab1));
            AppRun.tap(again.findViewById(R.id.self_label_update));
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            again.onRequestPermissionsResult(0, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            AppRun.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok) != null);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.clearProperty("standin.version");
        }
    }

    /** Plain and styled toasts each show the text asked for; a second loading dialog closes the first. */
    @Test
    public void toastsShowTheirTextAndLoadingDialogsClose() throws Exception {
        Activity main = logIn();
        DialogFactory dialogs = DialogFactory.getInstance();
        // Plain and styled toasts alternate so that neither kind can pass by showing text left
        // over from the other.
        dialogs.toastSuccess(main, "已保存");
        dialogs.showToast(main, "已发送");
        dialogs.toastSuccess(main, "甲");
        // styled is the text view of the styled toast made for 甲; after a plain 乙 and a styled 乙
        // it must read 乙, so later styled toasts update this same view.
        TextView styled = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        dialogs.showToast(main, "乙");
        dialogs.toastSuccess(main, "乙");
        assertEquals("乙", styled.getText().toString());
        dialogs.showToast(main, "丙");
        dialogs.toastWarning(main, "丁");
        dialogs.showToast(main, "丁");
        // The latest toast must be the plain 丁, even though a warning toast came just before it.
        assertEquals("丁", ShadowToast.getTextOfLatestToast());

        // With two loading dialogs shown, one dismissLoadingDialog call must leave the first one
        // closed, whether the second closed it on creation or the dismiss closed both.
        Dialog first = dialogs.createLoadingDialog(main, true);
        first.show();
        dialogs.createLoadingDialog(main, true).show();
        dialogs.dismissLoadingDialog();
        assertFalse(first.isShowing());
    }

    /** J26: Back once warns; a second Back within 1 s ends the app, one after 1 s only warns again. */
    @Test
    public void backTwiceExits() throws Exception {
        Activity main = logIn();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // This SecurityManager permits everything but throws on exit, turning the app's exit call
        // into a SecurityException that carries the status; the previous manager is restored in
        // finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", AppRun.toast());
            // After 1100 ms the next Back counts as a first press again and must not finish; the
            // third Back, within 1 s of it, must exit, so reaching the AssertionError means no
            // exit happened.
            AppRun.idle(Duration.ofMillis(1100));
            main.dispatchKeyEvent(back);
            assertFalse(main.isFinishing());
            main.dispatchKeyEvent(back);
            throw new AssertionError("the app did not exit");
        } catch (SecurityException e) {
            // The exit must use status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The activity must also be finishing once the exit call has been stopped.
        assertTrue(main.isFinishing());
        AppRun.idle(Duration.ofSeconds(1));
    }
}

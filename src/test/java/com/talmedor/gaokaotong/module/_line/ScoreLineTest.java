/*
 * Robolectric tests for the score-line screen, reached from Main's card_line either as the seeded
 * account or as a guest set up through the location, info and confirmation screens. Page 0 shows
 * provincial batch lines and page 1 college lines. Helpers select a tab and find the matching
 * fragment, open DropDownMenu filters and tap their grid, fire the SwipeRefreshLayout listener
 * through reflection, and read rows by laying out the whole window so RecyclerView binds its
 * visible children. Rows are compared as cell texts joined with "|", keyed by adapter position, so
 * scrolling collects each row once.
 */
package com.talmedor.gaokaotong.module._line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talmedor.gaokaotong.AppRun;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.module._line.view.ScoreLineActivity;
import com.talmedor.gaokaotong.module._line.view.ScoreLineCityFragment;
import com.talmedor.gaokaotong.module._line.view.ScoreLineUniFragment;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.widget.DropDownMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ScoreLineTest {

    /** J16: 山东/newest year/理科 batch lines by default; changing year and province changes the rows. */
    @Test
    public void provincialBatchLinesFollowTheFilters() throws Exception {
        Activity lines = openLines(true);
        View page = page(lines, 0);
        // Three rows are expected under the default filters; waiting on that count keeps the
        // checks from reading before the first response.
        AppRun.waitFor(() -> rows(page).size() == 3);
        assertEquals(Arrays.asList("山东", "2026", "理科"), tabTexts(page));
        assertEquals(Arrays.asList("本科一批|520", "本科二批|440", "专科批|160"), rows(page));

        // A refresh with unchanged filters must reload the same three rows.
        pull(page);
        AppRun.waitFor(() -> !((SwipeRefreshLayout) page.findViewById(R.id.refresh_layout)).isRefreshing());
        assertEquals(Arrays.asList("本科一批|520", "本科二批|440", "专科批|160"), rows(page));

        pick(page, 1, 1);   // 年份 → 2025
        AppRun.waitFor(() -> rows(page).contains("本科一批|518"));
        assertEquals(Arrays.asList("本科一批|518", "本科二批|438", "专科批|158"), rows(page));
        pick(page, 0, 0);   // 省份 → the first one the server lists
        AppRun.waitFor(() -> !rows(page).contains("本科一批|518"));
        // The province tab must now name the first province in the server's list, and its rows
        // differ from 山东's.
        assertEquals("北京", tabTexts(page).get(0));
        assertEquals(Arrays.asList("本科一批|528", "本科二批|428", "专科批|178"), rows(page));
    }

    /** J17: the college lines of my province (山东) page on without repeats, also after a failed page; another batch changes the rows. */
    @Test
    public void collegeLinesPageOnAndFollowTheBatch() throws Exception {
        Activity lines = openLines(true);
        View page = page(lines, 1);
        AppRun.waitFor(() -> rows(page).size() > 0);
        assertEquals("山东", ((TextView) page.findViewById(R.id.tv_line_city)).getText().toString());
        assertEquals(Arrays.asList("本科一批", "2026", "理科"), tabTexts(page));
        // Each college row has a name and three scores; the last one, 520, equals the 本科一批 line on
        // the provincial page.
        assertEquals("京华大学|703|689|520", rows(page).get(0));

        // Page 1 holds 10 rows; scrolling to the end binds the footer, which asks for page 2 (1 row).
        RecyclerView list = page.findViewById(R.id.recycle_line);
        assertEquals(11, list.getAdapter().getItemCount());
        // failNextPage is given the list and the bad-network view so that the next page load fails
        // first; the wait below still expects page 2's single row to arrive, making 10 + 1 rows
        // plus the footer.
        AppRun.failNextPage(list, page.findViewById(R.id.layout_badnet));
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 12);   // 11 rows + the end footer
        List<String> all = scrollThrough(page);
        // Eleven distinct rows show the failed attempt neither repeated nor dropped rows; position
        // 10, the only row of page 2, must be 泉城交通大学.
        assertEquals(11, new HashSet<>(all).size());
        assertEquals("泉城交通大学|610|588|520", all.get(10));

        pull(page);   // back to page 1; load-more then asks for page 2 again, not page 3
        AppRun.waitFor(() -> !((SwipeRefreshLayout) page.findViewById(R.id.refresh_layout)).isRefreshing());
        // After the refresh only page 1 and its footer remain; scrolling binds the footer again,
        // and the list after page 2 reloads must equal the one before.
        assertEquals(11, list.getAdapter().getItemCount());
        scrollThrough(page);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(all, scrollThrough(page));

        pick(page, 0, 1);   // 批次 → 本科二批
        AppRun.waitFor(() -> rows(page).contains("京畿师范学院|573|551|440"));
        // A different batch must swap in its own three rows, each ending in that batch's 440 line.
        assertEquals(Arrays.asList("京畿师范学院|573|551|440", "岭南财经学院|550|540|440", "齐鲁农林大学|541|523|440"), rows(page));
    }

    /** A guest (set up through the guest screens) gets the login prompt on both tabs, and it leads to login. */
    @Test
    public void guestGetsTheLoginPrompt() throws Exception {
        Activity lines = openLines(false);
        // For a guest both tabs must hide the list and show the login prompt.
        for (int i = 0; i < 2; i++) {
            View page = page(lines, i);
            assertEquals(View.VISIBLE, page.findViewById(R.id.label_todo_login).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.recycle_line).getVisibility());
        }
        page(lines, 1).findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class, AppRun.next().getClass());
    }

    /**
     * Logged-in runs use AppRun.toMain; guest runs pick the first location, check rb_2, enter 580
     * and pass one more screen before Main, then card_line opens the score-line screen.
     */
    private static Activity openLines(boolean logIn) throws Exception {
        Activity main;
        if (logIn) {
            main = AppRun.toMain();
        } else {
            AppRun.toLogin().findViewById(R.id.btn_guest).performClick();
            Activity location = AppRun.next();
            GridView places = location.findViewById(R.id.gv_location);
            AppRun.waitFor(() -> places.getAdapter().getCount() > 0);
            // Clicks position 0 only after the grid has items, so that position exists.
            places.performItemClick(null, 0, 0);
            location.findViewById(R.id.btn_next).performClick();
            Activity info = AppRun.next();
            ((RadioGroup) info.findViewById(R.id.rg_sub)).check(R.id.rb_2);
            ((EditText) info.findViewById(R.id.et_score)).setText("580");
            info.findViewById(R.id.btn_next).performClick();
            AppRun.next().findViewById(R.id.btn_next).performClick();
            main = AppRun.next();
        }
        main.findViewById(R.id.card_line).performClick();
        Activity lines = AppRun.next();
        assertEquals(ScoreLineActivity.class, lines.getClass());
        return lines;
    }

    /** The root view of page i of the score-line pager. */
    private static View page(Activity lines, int i) {
        ((TabLayout) lines.findViewById(R.id.tab_line)).getTabAt(i).select();
        // A short idle after selecting the tab lets the pager create and attach the page's
        // fragment before it is looked up.
        AppRun.idle(Duration.ofMillis(100));
        // Matching by fragment class keeps the lookup independent of the order of the fragment
        // manager's list.
        Class<?> cls = i == 0 ? ScoreLineCityFragment.class : ScoreLineUniFragment.class;
        for (Fragment f : ((FragmentActivity) lines).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + i);
    }

    /** Pull-to-refresh: the spinner shows and the listener the app registered is told. */
    private static void pull(View page) throws Exception {
        SwipeRefreshLayout layout = page.findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field; the spinner is set first, as a real pull would show it before
        // the callback.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static ViewGroup tabBar(View page) {
        // Child 0 of DropDownMenu is taken as the tab bar; pick takes child 2 as the holder of the
        // filter popups.
        return (ViewGroup) ((DropDownMenu) page.findViewById(R.id.select_menu)).getChildAt(0);
    }

    private static List<String> tabTexts(View page) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabBar(page).getChildCount(); i++) out.add(((TextView) tabBar(page).getChildAt(i)).getText().toString());
        return out;
    }

    /** Opens filter tab `tab` and taps grid item `item`, as a person would. */
    private static void pick(View page, int tab, int item) {
        tabBar(page).getChildAt(tab).performClick();
        GridView grid = null;
        // Only the opened tab's popup is visible, and its gv_selection grid is the one tapped; if
        // no popup is visible, grid stays null and performItemClick throws a NullPointerException.
        ViewGroup popups = (ViewGroup) ((ViewGroup) page.findViewById(R.id.select_menu)).getChildAt(2);
        for (int i = 0; i < popups.getChildCount(); i++) {
            if (popups.getChildAt(i).getVisibility() == View.VISIBLE) grid = popups.getChildAt(i).findViewById(R.id.gv_selection);
        }
        // With a null view, item is passed as both the position and the id.
        grid.performItemClick(null, item, item);
    }

    /** The rows the list shows on screen, cells joined with "|", after laying the screen out. */
    private static List<String> rows(View page) {
        // The values come from a TreeMap keyed by adapter position, so rows are in list order from
        // top to bottom.
        return new ArrayList<>(shown(page).values());
    }

    /** Scrolls the list from top to end as a person would; returns every row by adapter position. */
    private static List<String> scrollThrough(View page) {
        RecyclerView list = page.findViewById(R.id.recycle_line);
        Map<Integer, String> all = new TreeMap<>();
        // The loop bound reads getItemCount each round, so items added while scrolling, such as a
        // newly loaded page, are visited too; the TreeMap keeps one entry per position, so a row
        // seen after several scrolls counts once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            all.putAll(shown(page));
        }
        // Idles 100 ms after the last scroll so pending main-looper work runs before the rows are
        // returned.
        AppRun.idle(Duration.ofMillis(100));
        return new ArrayList<>(all.values());
    }

    private static Map<Integer, String> shown(View page) {
        View root = page.getRootView();
        DisplayMetrics screen = page.getResources().getDisplayMetrics();
        // Measuring and laying out the root at screen size forces a layout pass, so RecyclerView
        // binds children for the positions that fit on screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        RecyclerView list = page.findViewById(R.id.recycle_line);
        Map<Integer, String> out = new TreeMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView first = row.findViewById(R.id.tv_line_table1);
            // Children without tv_line_table1, such as the footer, are skipped.
            if (first == null) continue;
            StringBuilder s = new StringBuilder(first.getText());
            for (int id : new int[]{R.id.tv_line_table2, R.id.tv_line_table3, R.id.tv_line_table4}) {
                TextView t = row.findViewById(id);
                // Missing cells are skipped, so a provincial row gives two cells, e.g. 本科一批|520,
                // and a college row gives four.
                if (t != null) s.append('|').append(t.getText());
            }
            out.put(list.getChildAdapterPosition(row), s.toString());
        }
        return out;
    }
}

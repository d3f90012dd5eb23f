/*
 * Walks the college screens end to end under Robolectric: recommendations, the college library,
 * comparison, and the three detail tabs. Each journey checks against the seeded server data. Tests
 * start from app launch through AppRun.toMain with the seeded account, or through guestToMain as a
 * new guest. Shared helpers scroll rows into view, drive the DropDownMenu filter grids and dialog
 * pickers, and read texts by id. Only recommendLoadsPageTwoAfterRefresh changes server state: it
 * raises the account's score and resets it to 600 in a finally block, the score the other tests'
 * expected results assume.
 */
package com.talmedor.gaokaotong.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmedor.gaokaotong.AppRun;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.CollegeInfo;
import com.talmedor.gaokaotong.module._college.view.CollegeListActivity;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;
import com.talmedor.gaokaotong.module.recommend.view.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollegesTest {

    /** J10: recommendations for 600 理科 in 山东, with tier badges, a location filter and an empty filter. */
    @Test
    public void recommendListsCollegesForMyScore() throws Exception {
        Activity main = loginToMain();
        // label_assess opens the recommendation screen.
        main.findViewById(R.id.label_assess).performClick();
        Activity rec = AppRun.next();
        assertEquals(RecommendActivity.class, rec.getClass());
        RecyclerView list = rec.findViewById(R.id.recycle_recommend);
        // The count in the title is used as the signal that the list has loaded.
        AppRun.waitFor(() -> AppRun.texts(rec).contains("院校推荐(10所)"));
        assertEquals(Arrays.asList("金陵理工大学", "五羊理工大学", "梁溪大学", "京西医学院", "姑苏医学院", "泉城交通大学",
                "京畿师范学院", "岭南财经学院", "齐鲁农林大学", "东海职业技术学院"), names(list));
        // Row 4 is 京西医学院, the first row that carries a badge. The next assertions read its pass
        // rate, the year label and that year's lowest score.
        View row = row(list, 4);
        assertEquals("54%", text(row, R.id.tv_uni_passRate));
        assertEquals("2026年最低分", text(row, R.id.tv_uni_year));
        assertEquals("598", text(row, R.id.tv_uni_low));
        // Row 0 has no badge at all. Rows 4, 5 and 6 show the 冲, 稳 and 保 badges in turn, and the 保
        // row has a 99% pass rate.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_uni_tag).getVisibility());
        assertEquals(R.mipmap.ic_recommend_chong, badge(row));
        assertEquals(R.mipmap.ic_recommend_wen, badge(row(list, 5)));
        assertEquals(R.mipmap.ic_recommend_bao, badge(row(list, 6)));
        assertEquals("99%", text(row(list, 6), R.id.tv_uni_passRate));

        // Filter tab 0 is the location grid; 山东 narrows the list to 2 colleges.
        pick(rec, 0, "山东");
        AppRun.waitFor(() -> AppRun.texts(rec).contains("院校推荐(2所)"));
        assertEquals(Arrays.asList("泉城交通大学", "齐鲁农林大学"), names(list));
        // Tab 2's entry 985工程, added on top of 山东, leaves nothing, so the no-data layout appears.
        pick(rec, 2, "985工程");
        AppRun.waitFor(() -> AppRun.texts(rec).contains("院校推荐(0所)"));
        assertEquals(View.VISIBLE, rec.findViewById(R.id.layout_nodate).getVisibility());
    }

    /** S1: with 15 recommendations, a failed page 2 is asked again from the footer; a load-more after a pull-to-refresh brings page 2, not page 1 again. */
    @Test
    public void recommendLoadsPageTwoAfterRefresh() throws Exception {
        // A score of 700 yields 15 recommendations instead of 10, which is enough to need a second
        // page.
        setScore(700);
        try {
            Activity main = loginToMain();
            main.findViewById(R.id.label_assess).performClick();
            RecommendActivity rec = (RecommendActivity) AppRun.next();
            RecyclerView list = rec.findViewById(R.id.recycle_recommend);
            AppRun.waitFor(() -> AppRun.texts(rec).contains("院校推荐(15所)"));
            // The first request for page 2 will fail.
            AppRun.failNextPage(list, rec.findViewById(R.id.layout_badnet));
            // loadMore keeps scrolling to the footer, so after the failure the footer asks again
            // until all 15 rows are present.
            loadMore(list, 15);
            // A pull-to-refresh brings the list back to the first page of 10.
            rec.onRefresh();
            AppRun.waitFor(() -> names(list).size() == 10);
            // The next load after the refresh must bring page 2. Had page 1 been fetched again,
            // the set of names would hold fewer than 15.
            loadMore(list, 15);
            // The idle lets any further load happen. The exact count of 15 below shows no extra
            // page was appended.
            AppRun.idle(Duration.ofSeconds(2));
            assertEquals(15, new HashSet<>(names(list)).size());
            assertEquals(15, names(list).size());
        } finally {
            // Runs even when an assertion fails, so later tests still see the 600-point results.
            setScore(600);
        }
    }

    /** J11: the college library by rank, page 2 after page 1 (also after it failed once, after a refresh), a location filter, an empty filter. */
    @Test
    public void collegeLibraryPagesAndFilters() throws Exception {
        CollegeListActivity lib = openLibrary(loginToMain());
        RecyclerView list = lib.findViewById(R.id.recycle_college);
        // The first page lists colleges in rank order.
        assertEquals(Arrays.asList("京华大学", "申江大学", "钱塘大学", "北方理工大学", "金陵理工大学", "海上财经学院",
                "五羊理工大学", "梁溪大学", "京西医学院", "泉城交通大学"), names(list));
        // Row 0 is 京华大学, and its city, type and lowest score come from the seeded data.
        View row = row(list, 0);
        assertEquals("北京", text(row, R.id.tv_uni_city));
        assertEquals("综合", text(row, R.id.tv_uni_type));
        assertEquals("689", text(row, R.id.tv_uni_low));
        AppRun.failNextPage(list, lib.findViewById(R.id.layout_badnet));
        // The failed page 2 is asked for again, and its five colleges fill positions 10 to 14.
        loadMore(list, 15);
        assertEquals(Arrays.asList("姑苏医学院", "齐鲁农林大学", "岭南财经学院", "京畿师范学院", "东海职业技术学院"),
                names(list).subList(10, 15));
        // After the refresh, the next load must bring page 2 again, with no repeated names.
        lib.onRefresh();
        AppRun.waitFor(() -> names(list).size() == 10);
        loadMore(list, 15);
        assertEquals(15, new HashSet<>(names(list)).size());

        pick(lib, 0, "山东");
        AppRun.waitFor(() -> names(list).equals(Arrays.asList("泉城交通大学", "齐鲁农林大学")));
        // Tab 1 is the type grid; 综合 together with 山东 matches nothing.
        pick(lib, 1, "综合");
        AppRun.waitFor(() -> lib.findViewById(R.id.layout_nodate).getVisibility() == View.VISIBLE);
        assertTrue(names(list).isEmpty());
    }

    /** J12: tick four colleges, a fifth is refused, untick one, compare the three side by side. */
    @Test
    public void compareThreeColleges() throws Exception {
        CollegeListActivity lib = openLibrary(loginToMain());
        RecyclerView list = lib.findViewById(R.id.recycle_college);
        // The compare button puts the rows into selection mode.
        lib.findViewById(R.id.btn_college_compare).performClick();
        // Rows 0 to 4 are tapped. The fifth tap is refused with the toast, and the count stays at
        // four.
        for (int i = 0; i < 5; i++) row(list, i).findViewById(R.id.btn_uni_select).performClick();
        assertEquals("最多选择4所院校", AppRun.toast());
        assertEquals("已选4所", text(lib.getWindow().getDecorView(), R.id.tv_select_count));
        // Unticking row 3 (北方理工大学) leaves 京华大学, 申江大学 and 钱塘大学, in the order they were ticked.
        row(list, 3).findViewById(R.id.btn_uni_select).performClick();
        assertEquals("已选3所", text(lib.getWindow().getDecorView(), R.id.tv_select_count));
        lib.findViewById(R.id.btn_select_done).performClick();
        Activity compare = AppRun.next();
        ViewGroup panel = compare.findViewById(R.id.panel_college_compare);
        AppRun.waitFor(() -> AppRun.texts(compare).contains("钱塘大学"));
        List<String> cells = new ArrayList<>();
        collectTexts(panel, cells);
        // 44 cells are 11 comparison rows of a label and three colleges, so row r starts at cell
        // 4r. For example, the 武书连 row is row 7, at cell 28.
        assertEquals(44, cells.size());
        assertEquals(Arrays.asList("学校名称", "京华大学", "申江大学", "钱塘大学"), cells.subList(0, 4));
        assertEquals(Arrays.asList("学校标签", "211工程、985工程、自主招生、研究生院校、卓越计划",
                "211工程、985工程、自主招生、研究生院校、卓越计划", "211工程、985工程、自主招生、研究生院校、国防生、卓越计划"),
                cells.subList(4, 8));
        assertEquals(Arrays.asList("创建时间", "1911", "1905", "1897"), cells.subList(8, 12));
        assertEquals(Arrays.asList("武书连大学排行名次", "1", "3", "2"), cells.subList(28, 32));
        // Found by label, since the row's index is not pinned here. The missing count is shown as
        // "-".
        int key = cells.indexOf("重点学科数量");   // 钱塘大学 has no count in the data
        assertEquals(Arrays.asList("38", "32", "-"), cells.subList(key + 1, key + 4));
    }

    /** J13 as a guest: the profile of the college tapped, its eight student sources in the pie and gender ratio; the other tabs ask for login. */
    @Test
    public void collegeProfileForGuest() throws Exception {
        // A guest sees only the profile tab's data; the other two tabs ask for login.
        CollegeListActivity lib = openLibrary(guestToMain());
        Activity detail = openCollege(lib);
        // The founding year is the last field checked for load, so the wait covers the whole
        // profile.
        AppRun.waitFor(() -> "1911".equals(text(detail.getWindow().getDecorView(), R.id.tv_uni_start_time)));
        View root = detail.getWindow().getDecorView();
        assertTrue(AppRun.texts(detail).contains("京华大学"));
        // The lookup is scoped to the pager, so the match found is the profile page's type field.
        assertEquals("综合", text(detail.findViewById(R.id.vp_uni_detail), R.id.tv_uni_type));
        assertEquals("公办", text(root, R.id.tv_uni_nature));
        assertEquals("56", text(root, R.id.tv_uni_gra_count));
        assertEquals("48", text(root, R.id.tv_uni_doc_count));
        assertEquals("47000", text(root, R.id.tv_uni_stu_num));
        assertEquals("61.2%", text(root, R.id.tv_male_num));
        assertEquals("38.8%", text(root, R.id.tv_female_num));
        assertEquals("010-62000001", text(root, R.id.tv_uni_phone));
        assertEquals("www.jinghua.example.edu", text(root, R.id.tv_uni_web));
        assertEquals(8, ((GridView) root.findViewById(R.id.gv_stu_resource)).getAdapter().getCount());
        View pie = root.findViewById(R.id.pie_stu_resource);
        // The touch point is just right of centre and a quarter of the height down, above the
        // centre. Per the asserts below, the slice there is 上海 at 6.0%.
        float x = pie.getWidth() / 2f + 2, y = pie.getHeight() / 4f;
        // A DOWN followed by an UP at the same point makes a tap; the arguments are downTime,
        // eventTime, action, x, y and metaState.
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("上海", text(root, R.id.tv_pie_name));
        assertEquals("6.0%", text(root, R.id.tv_pie_count));

        TabLayout tabs = detail.findViewById(R.id.tab_uni_detail);
        // Tabs 1 and 2 are selected in turn, and each page must show its ask-to-login label.
        for (int tab = 1; tab <= 2; tab++) {
            tabs.getTabAt(tab).select();
            AppRun.idle(Duration.ofMillis(100));
            View page = pageView(detail, tab);
            assertEquals(View.VISIBLE, page.findViewById(R.id.label_todo_login).getVisibility());
        }
        // The login button on the plan page opens LoginActivity.
        pageView(detail, 2).findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class, AppRun.next().getClass());
    }

    /** J14: the tapped college's past scores in 山东 for 理科, then for 文科 from the picker. */
    @Test
    public void pastScoresInMyProvince() throws Exception {
        Activity detail = openCollege(openLibrary(loginToMain()));
        ((TabLayout) detail.findViewById(R.id.tab_uni_detail)).getTabAt(1).select();
        View page = pageView(detail, 1);
        RecyclerView list = page.findViewById(R.id.recycle_uni_line);
        // Three rows mean the three years of scores have loaded.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("山东", text(page, R.id.tv_uni_line_city));
        // Rows run newest first: 2026 is row 0 and 2024 is row 2.
        assertEquals(Arrays.asList("2026", "703", "689", "520", "本科一批"), cells(row(list, 0), 5));
        assertEquals(Arrays.asList("2024", "695", "681", "516", "本科一批"), cells(row(list, 2), 5));
        // Opens the subject picker. Entry 0 is 文科, and the third cell changes when the new rows
        // arrive.
        page.findViewById(R.id.label_uni_line_type).performClick();
        choose(0);
        AppRun.waitFor(() -> cells(row(list, 0), 5).get(2).equals("684"));
        assertEquals("文科", text(page, R.id.tv_uni_line_type));
        assertEquals(Arrays.asList("2026", "698", "684", "540", "本科一批"), cells(row(list, 0), 5));
    }

    /** J15: the tapped college's enrolment plan in 山东 for the newest year and 理科, then 2025, then 文科. */
    @Test
    public void enrolmentPlanByYearAndSubject() throws Exception {
        Activity detail = openCollege(openLibrary(loginToMain()));
        ((TabLayout) detail.findViewById(R.id.tab_uni_detail)).getTabAt(2).select();
        View page = pageView(detail, 2);
        RecyclerView list = page.findViewById(R.id.recycle_uni_plan);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The plan opens on the newest year, 2026.
        assertEquals("2026", text(page, R.id.tv_uni_plan_year));
        assertEquals(Arrays.asList("计算机科学与技术", "理科", "本科", "7"), cells(row(list, 0), 4));
        assertEquals(Arrays.asList("物理学", "理科", "本科", "5"), cells(row(list, 1), 4));
        // Entry 1 of the year picker is 2025; its first row's count of 6 signals the reload.
        page.findViewById(R.id.label_uni_plan_year).performClick();
        choose(1);
        AppRun.waitFor(() -> cells(row(list, 0), 4).get(3).equals("6"));
        assertEquals("2025", text(page, R.id.tv_uni_plan_year));
        // Entry 0 of the subject picker is 文科, so the rows switch to humanities majors.
        page.findViewById(R.id.label_uni_plan_type).performClick();
        choose(0);
        AppRun.waitFor(() -> cells(row(list, 0), 4).get(0).equals("经济学"));
        assertEquals(Arrays.asList("经济学", "文科", "本科", "3"), cells(row(list, 0), 4));
        assertEquals(Arrays.asList("汉语言文学", "文科", "本科", "2"), cells(row(list, 1), 4));
    }

    // ---------------------------------------------------------------- helpers

    /** From the app's start: guide, then the seeded account through the login screen, to Main. */
    private static Activity loginToMain() throws Exception {
        Activity main = AppRun.toMain();
        // The idle lets Main's own start-up loads settle before a test taps into it.
        AppRun.idle(Duration.ofSeconds(1));
        return main;
    }

    /** From the app's start as a new guest: guide, 游客, province 山东, 理科 600, one interest, to Main. */
    private static Activity guestToMain() throws Exception {
        // The guest button skips login and leads to province choice, then scores, then interests.
        AppRun.toLogin().findViewById(R.id.btn_guest).performClick();
        Activity location = AppRun.next();
        GridView provinces = location.findViewById(R.id.gv_location);
        // Waiting for more than four provinces ensures index 4 exists before it is clicked.
        AppRun.waitFor(() -> provinces.getAdapter().getCount() > 4);
        // Both the position and the id are 4; the view is null because the click only needs the
        // position.
        provinces.performItemClick(null, 4, 4);
        location.findViewById(R.id.btn_next).performClick();
        Activity info = AppRun.next();
        ((RadioButton) info.findViewById(R.id.rb_2)).setChecked(true);
        ((EditText) info.findViewById(R.id.et_score)).setText("600");
        info.findViewById(R.id.btn_next).performClick();
        Activity interest = AppRun.next();
        ((CheckBox) interest.findViewById(R.id.cb_zi)).setChecked(true);
        interest.findViewById(R.id.btn_next).performClick();
        Activity main = AppRun.next();
        AppRun.idle(Duration.ofSeconds(1));
        return main;
    }

    /**
     * Returns only once the first page of 10 colleges is in the list.
     */
    private static CollegeListActivity openLibrary(Activity main) throws Exception {
        main.findViewById(R.id.card_college).performClick();
        CollegeListActivity lib = (CollegeListActivity) AppRun.next();
        RecyclerView list = lib.findViewById(R.id.recycle_college);
        AppRun.waitFor(() -> names(list).size() == 10);
        return lib;
    }

    /** Taps the first college of the library (京华大学) and returns its detail screen. */
    private static Activity openCollege(CollegeListActivity lib) throws Exception {
        // Row 0 of the rank-ordered library is 京华大学.
        row(lib.findViewById(R.id.recycle_college), 0).performClick();
        Activity detail = AppRun.next();
        AppRun.idle(Duration.ofSeconds(1));
        return detail;
    }

    /** The root view of the detail screen's page (0 简介, 1 历年分数, 2 招生计划). */
    private static View pageView(Activity detail, int page) {
        ViewPager pager = detail.findViewById(R.id.vp_uni_detail);
        // Returns the fragment's root view, which is null until the pager has built that page.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** Chooses an entry in the open picker and confirms it. */
    private static void choose(int index) {
        // The latest dialog is the picker just opened, and it must be an AlertDialog.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item click selects an entry only; the positive button applies it.
        shadowOf(picker).clickOnItem(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(Duration.ofMillis(100));
    }

    /** Scrolls to the end so the footer asks for more, until the list holds `size` rows. */
    private static void loadMore(RecyclerView list, int size) {
        AppRun.waitFor(() -> {
            // The scroll runs inside the condition, so each poll moves to the current last row,
            // the footer. After a failed page, the next poll asks again.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return names(list).size() >= size;
        });
    }

    /** The resource of a recommendation row's 冲/稳/保 badge. */
    private static int badge(View row) {
        // Reads the background drawable's source resource id through its Robolectric shadow.
        return shadowOf(row.findViewById(R.id.iv_uni_tag).getBackground()).getCreatedFromResId();
    }

    /** The texts of tv_line_table1..n in a row. */
    private static List<String> cells(View row, int n) {
        // Only five column ids exist, so n must be at most 5.
        int[] ids = {R.id.tv_line_table1, R.id.tv_line_table2, R.id.tv_line_table3, R.id.tv_line_table4, R.id.tv_line_table5};
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(text(row, ids[i]));
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        // Depth-first in child order. Any TextView, including subclasses such as buttons, counts
        // as one cell, and its children are not searched.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Sets the seeded account's score on the server through its own API (login, changeinfo). */
    private static void setScore(int score) throws Exception {
        // Logs in with the seeded phone and password to get a token for the change call.
        String token = AppRun.post("/User/login", "phone=13800000000&password=abc123")
                .getJSONObject("data").getString("token");
        // predict_score is the field the recommendations are computed from.
        AppRun.post("/User/changeinfo", "predict_score=" + score + "&token=" + token);
    }

    /** Opens filter tab `tab` of the screen's DropDownMenu and taps the entry shown as `name`. */
    private static void pick(Activity activity, int tab, String name) {
        ViewGroup menu = activity.findViewById(R.id.select_menu);
        List<GridView> grids = new ArrayList<>();
        // Grids are collected in layout order, and each one matches the header tab at the same
        // index.
        collectGrids(menu, grids);
        GridView grid = grids.get(tab);
        // More than one entry means the server's filter entries have arrived.
        AppRun.waitFor(() -> grid.getAdapter().getCount() > 1);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Entries are matched by String.valueOf, so an entry's toString must give the name
            // shown.
            if (name.equals(String.valueOf(grid.getAdapter().getItem(i)))) {
                // A fresh view is built for position i, so the click works even if that cell is
                // not laid out. The id passed is i.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                AppRun.idle(Duration.ofMillis(100));
                return;
            }
        }
        // Fails the test when no entry in the grid matches the name.
        throw new AssertionError("no filter entry " + name);
    }

    private static void collectGrids(View view, List<GridView> out) {
        if (view instanceof GridView) out.add((GridView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectGrids(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The college names the list holds, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // getItem returns null past the last college, so the footer row is never read as a
        // college.
        for (int i = 0; adapter.getItem(i) != null; i++) out.add(((CollegeInfo) adapter.getItem(i)).getUniName());
        return out;
    }

    /** The row shown at a position, scrolled into view and laid out. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The idle lets the scroll lay out the row; without a bound holder, the next line would
        // throw.
        AppRun.idle(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

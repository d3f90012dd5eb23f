/*
 * Drives the major catalogue and the occupation tree through the real screens under Robolectric,
 * starting at Home with the seeded account. Both tests open and close expandable rows, then check
 * the flattened list of row names. Next they open a leaf's detail screen and compare its fields
 * with the texts the server returns. The helpers rows, tap and selectTab idle the main looper
 * around each action, so that binds, expansions and page loads settle before views are read. Rows
 * are read from bound view holders, so only rows laid out on screen are counted.
 */
package com.talmedor.gaokaotong.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmedor.gaokaotong.AppRun;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.bean.CollegeListInfo;
import com.talmedor.gaokaotong.module._profession.view.ProfessionDetailActivity;
import com.talmedor.gaokaotong.module._specialty.view.SpecialtyDetailActivity;
import com.talmedor.gaokaotong.module.recommend.view.CollegeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** J18 (major catalogue and a major's detail) and J19 (occupation tree and an occupation). */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /** J18: 本科/专科 trees open and close in place; a major shows its info, prospects and colleges, paged without repeats, also after a failed page. */
    @Test
    public void browseMajorsAndReadOne() throws Exception {
        home().findViewById(R.id.card_specialty).performClick();
        FragmentActivity list = (FragmentActivity) AppRun.next();
        // Fragment 0 holds the 本科 tree. Its view must already exist, since the list is read
        // straight from it.
        RecyclerView ben = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycle_specialty);
        // Waiting for exactly three rows means the top level has loaded and nothing is expanded
        // yet.
        AppRun.waitFor(() -> rows(ben).size() == 3);
        assertEquals(Arrays.asList("工学", "经济学", "医学"), rows(ben));
        // Tapping row 0 opens 工学 into 计算机类 and 电子信息类. Row 1 is then 计算机类, which opens into its two
        // majors.
        tap(ben, 0);
        tap(ben, 1);
        assertEquals(Arrays.asList("工学", "计算机类", "计算机科学与技术", "软件工程", "电子信息类", "经济学", "医学"), rows(ben));
        // Closing the top row hides all its descendants, including the opened category.
        tap(ben, 0);
        assertEquals(Arrays.asList("工学", "经济学", "医学"), rows(ben));
        // Reopening 工学 shows its categories closed again, so an inner expansion is not kept across
        // a collapse.
        tap(ben, 0);
        assertEquals(Arrays.asList("工学", "计算机类", "电子信息类", "经济学", "医学"), rows(ben));

        // The 专科 fragment's view exists only after its tab is selected and the looper has idled.
        selectTab(list.findViewById(R.id.tab_specialty), 1);
        RecyclerView zhuan = list.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycle_specialty);
        AppRun.waitFor(() -> !rows(zhuan).isEmpty());
        assertEquals("电子信息大类", rows(zhuan).get(0));

        // ben was left with 工学 open and its categories closed. Row 1 is therefore 计算机类, and after
        // it opens, row 2 is the leaf 计算机科学与技术, whose tap launches the detail screen.
        tap(ben, 1);
        tap(ben, 2);
        Activity major = AppRun.next();
        assertEquals(SpecialtyDetailActivity.class, major.getClass());
        // Both fields fill asynchronously, so the wait covers the code and the near-majors line
        // before anything is read.
        AppRun.waitFor(() -> "080901".equals(text(major, R.id.tv_spe_code)) && text(major, R.id.tv_spe_near).length() > 0);
        List<String> seen = AppRun.texts(major);
        assertTrue(seen.contains("计算机科学与技术"));
        assertEquals("工学学士", text(major, R.id.tv_spe_degree));
        assertEquals("本科", text(major, R.id.tv_spe_level));
        assertEquals("四年", text(major, R.id.tv_spe_year));
        assertTrue(text(major, R.id.tv_spe_unscramble).startsWith("培养掌握计算机软硬件基础理论"));
        assertTrue(text(major, R.id.tv_spe_course).startsWith("程序设计、数据结构"));
        assertEquals("软件工程、网络工程、信息安全", text(major, R.id.tv_spe_near));

        ((ViewPager) major.findViewById(R.id.vp_spe_detail)).setCurrentItem(1);   // a swipe selects its tab
        // Moving the pager alone must move the tab selection with it.
        assertEquals(1, ((TabLayout) major.findViewById(R.id.tab_spe_detail)).getSelectedTabPosition());
        AppRun.waitFor(() -> text(major, R.id.tv_spe_prospect).length() > 0);
        // The salary line and the description are joined by a newline in one TextView.
        assertTrue(text(major, R.id.tv_spe_prospect).startsWith("平均月薪：12000元（毕业5年）\n毕业生可在互联网企业"));

        selectTab(major.findViewById(R.id.tab_spe_detail), 2);
        // The third page's list is not in the hierarchy until the pager builds that page, so the
        // test waits for it before looking it up.
        AppRun.waitFor(() -> major.findViewById(R.id.recycle_spe_college) != null);
        RecyclerView colleges = major.findViewById(R.id.recycle_spe_college);
        BaseQuickAdapter adapter = (BaseQuickAdapter) colleges.getAdapter();
        // Items 0 to 9 make up the first page.
        AppRun.waitFor(() -> adapter.getItem(9) != null);
        // layout_badnet is found two levels above the list, in the page's own layout.
        AppRun.failNextPage(colleges, ((View) colleges.getParent().getParent()).findViewById(R.id.layout_badnet));
        // The last adapter position is the load-more footer; bringing it into view asks for the
        // next page.
        colleges.scrollToPosition(adapter.getItemCount() - 1);
        // Item 10 only appears once the next page arrives after the failed request.
        AppRun.waitFor(() -> adapter.getItem(10) != null);
        // The extra idle lets any duplicate or extra page load happen, so the counts below would
        // catch it.
        AppRun.idle(Duration.ofSeconds(3));
        HashSet<String> names = new HashSet<>();
        // getItem returns null past the last college, which ends the loop, so the footer is never
        // read as a college.
        for (int i = 0; adapter.getItem(i) != null; i++) names.add(((CollegeListInfo) adapter.getItem(i)).getUniName());
        assertEquals(11, names.size());
        // The item count includes the footer row, so 12 items mean 11 colleges.
        assertEquals(11, adapter.getItemCount() - 1);

        colleges.scrollToPosition(0);
        AppRun.idle(Duration.ofMillis(200));
        // The first college's name is taken before the tap, so the detail screen can be checked
        // against it.
        String first = ((CollegeListInfo) adapter.getItem(0)).getUniName();
        tap(colleges, 0);
        Activity college = AppRun.next();
        assertEquals(CollegeDetailActivity.class, college.getClass());
        assertTrue(AppRun.texts(college).contains(first));
    }

    /** J19: the occupation tree opens and closes in place; a leaf shows the server's HTML description. */
    @Test
    public void browseOccupationsAndReadOne() throws Exception {
        home().findViewById(R.id.card_profession).performClick();
        Activity list = AppRun.next();
        RecyclerView tree = list.findViewById(R.id.recycle_profession);
        // Three rows with nothing expanded means the tree's top level has loaded.
        AppRun.waitFor(() -> rows(tree).size() == 3);
        assertEquals(Arrays.asList("信息技术", "医疗卫生", "金融财会"), rows(tree));
        tap(tree, 0);
        tap(tree, 1);
        // Same shape as the major tree: row 0 opens into 软件开发 and 网络与运维, and row 1 then opens into
        // its two occupations.
        assertEquals(Arrays.asList("信息技术", "软件开发", "软件工程师", "测试工程师", "网络与运维", "医疗卫生", "金融财会"), rows(tree));
        tap(tree, 0);
        assertEquals(Arrays.asList("信息技术", "医疗卫生", "金融财会"), rows(tree));
        // After the collapse and reopen, row 1 is 软件开发 again and row 2 becomes the leaf 软件工程师.
        tap(tree, 0);
        tap(tree, 1);
        tap(tree, 2);

        Activity job = AppRun.next();
        assertEquals(ProfessionDetailActivity.class, job.getClass());
        // tv_pro_detail shows the server's HTML already rendered, so the checks below run on plain
        // text.
        AppRun.waitFor(() -> text(job, R.id.tv_pro_detail).length() > 0);
        assertTrue(AppRun.texts(job).contains("软件工程师"));
        assertTrue(text(job, R.id.tv_pro_detail).startsWith("软件工程师负责软件的需求分析、设计、编码与测试。"));
        assertTrue(text(job, R.id.tv_pro_detail).contains("常见要求："));
    }

    /** From the first start through the guide and the login screen with the seeded account to Home. */
    private static Activity home() throws Exception {
        Activity main = AppRun.toMain();
        // Main counts as ready only once the specialty card is present.
        AppRun.waitFor(() -> main.findViewById(R.id.card_specialty) != null);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The names on the tree's rows, in list order. */
    private static List<String> rows(RecyclerView rv) {
        // Idles first so that pending adapter updates are bound before holders are read.
        AppRun.idle(Duration.ofMillis(100));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            // Positions without a bound holder, such as rows off screen, are skipped, so the
            // result lists visible rows only.
            if (holder != null) out.add(((TextView) holder.itemView.findViewById(R.id.tv_specialty_name)).getText().toString());
        }
        return out;
    }

    private static void tap(RecyclerView rv, int position) {
        AppRun.idle(Duration.ofMillis(100));
        // The row at the position must be bound, or this throws. The second idle lets the expand,
        // collapse or screen launch finish.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRun.idle(Duration.ofMillis(100));
    }

    private static void selectTab(TabLayout tabs, int index) {
        ((View) tabs.getTabAt(index).getCustomView().getParent()).performClick();
        AppRun.idle(Duration.ofMillis(500));
    }
}

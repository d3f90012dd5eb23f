/*
 * Shows professions as a three-level tree that expands in place inside one flat RecyclerView.
 * initDate shows loading and asks the presenter for the full list. onGetProfessionList hands the
 * top-level items to the adapter, or shows the no-data or bad-network overlay. Tapping a leaf
 * opens ProfessionDetailActivity with that item. Tapping any other row inserts its children below
 * it or removes its descendants, and the expand flag on each item records which it is.
 */
package com.talmedor.gaokaotong.module._profession.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.ProfessionMO;
import com.talmedor.gaokaotong.module._profession.model.ProfessionContact;
import com.talmedor.gaokaotong.module._profession.present.ProfessionPresenterImpl;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 专业列表
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_model_profession,
        toolbarTitle = R.string.page_title_model_profession
)
public class ProfessionListActivity extends UIStaticBaseActivity<ProfessionPresenterImpl> implements ProfessionContact.ProfessionView {

    @BindView(R.id.recycle_profession)
    RecyclerView recycleProfession;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    private List<ProfessionMO> professionMOS;
    private ProfessionListAdapter professionAdapter;

    @Override
    public void onGetProfessionList(boolean isSuccess, String message, List<ProfessionMO> professionMOList) {
        dismissLoading();
        if (isSuccess) {
            // The adapter's contents are replaced by the fetched list. A successful call with an
            // empty list still ends on the no-data overlay, because the check uses the adapter's
            // count after replacement.
            professionAdapter.replaceData(professionMOList);
            if (professionAdapter.getItemCount() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
            } else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetProfessionDetail(boolean isSuccess, String message, String info) {

    }

    @Override
    public ProfessionPresenterImpl initPresenter() {
        return new ProfessionPresenterImpl(this);
    }

    @Override
    protected void initView() {
        professionMOS = new ArrayList<>();
        recycleProfession.setLayoutManager(new LinearLayoutManager(this));
        professionAdapter = new ProfessionListAdapter(professionMOS);
        professionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProfessionMO professionMO = professionAdapter.getItem(position);
                if (professionMO != null) {
                    // Only third-level items are leaves. First- and second-level rows toggle on
                    // their own expand flag, so tapping the same row twice opens and then closes
                    // it.
                    if (professionMO.getItemType() == ProfessionMO.TYPE_TREE3) {
                        Intent intent = new Intent(ProfessionListActivity.this, ProfessionDetailActivity.class);
                        intent.putExtra(ProfessionDetailActivity.EXTRA_PROFESSION, professionMO);
                        showActivity(intent);
                    } else {
                        if (professionMO.isExpand()) {
                            close(position);
                        } else {
                            open(position);
                        }
                    }
                }
            }
        });
        recycleProfession.setAdapter(professionAdapter);
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayout) {
        titleLayout.setHomeAsUp(this);
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        if (layoutBadNet != null) {
            layoutBadNet.setVisibility(View.GONE);
        }
        if (layoutNoData != null) {
            layoutNoData.setVisibility(View.GONE);
        }
        showLoading();
        mPresenter.getProfessionList(this);
    }

    /**
     * 展开列表
     *
     * @param position
     */
    public void open(int position) {
        final ProfessionMO professionMO = professionAdapter.getItem(position);
        professionMO.setExpand(true);
        professionAdapter.notifyItemChanged(position);
        // Children are inserted directly after the parent. For example, a parent at position 2
        // with three children puts them at 3, 4 and 5, pushing later rows down by three.
        professionAdapter.addData(position + 1, professionMO.getChild());
    }

    /**
     * 关闭列表
     *
     * @param position
     */
    private void close(int position) {
        final ProfessionMO professionMO = professionAdapter.getItem(position);
        if (professionMO != null) {
            // Walks the rows after the parent, treating a larger item type as a deeper level, so
            // this relies on the TYPE_TREE constants increasing with depth. For example, with a
            // first-level row at 0, an open second-level row at 1 whose children sit at 2 and 3,
            // another second-level row at 4 and a first-level row at 5, closing 0 removes rows 1
            // to 4 and stops at the old row 5.
            for (int i = position + 1; i < professionAdapter.getItemCount(); i++) {
                ProfessionMO data = professionAdapter.getItem(i);
                if (data != null) {
                    if (data.getItemType() <= professionMO.getItemType()) {
                        break;
                    }
                    // Clearing the flag on removed descendants makes them start collapsed when
                    // their parent is opened again.
                    data.setExpand(false);
                    professionAdapter.remove(i);
                    // Removal shifts the next row into index i, so the index steps back to examine
                    // it.
                    i--;
                }
            }
            professionMO.setExpand(false);
            professionAdapter.notifyItemChanged(position);
            professionAdapter.notifyItemRangeRemoved(position + 1, 0);
        }
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        // Reload reuses initDate, which hides both overlays, shows loading and fetches the whole
        // list again.
        initDate(null);
    }
}

/*
 * Shows one list of specialties, chosen by the type in the fragment arguments, as an expandable
 * tree. initData asks the presenter for that type, and onGetSpecialtyList replaces the adapter
 * data and switches the empty and bad-network overlays. Tapping a leaf row opens
 * SpecialtyDetailActivity. Tapping any other row either inserts its children below it or removes
 * the deeper rows that follow it. Expansion flags are stored on the SpecialtyMO objects
 * themselves, so the rows in the adapter and those flags have to change together.
 */
package com.talmedor.gaokaotong.module._specialty.view;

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
import com.talmedor.gaokaotong.base.UIStaticBaseFragment;
import com.talmedor.gaokaotong.bean.SpecialtyMO;
import com.talmedor.gaokaotong.module._specialty.model.SpecialtyContact;
import com.talmedor.gaokaotong.module._specialty.present.SpecialtyPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 专业名录
 */
@ActivityFragmentInject(contentViewId = R.layout.fragment_specialty)
public class SpecialtyListFragment extends UIStaticBaseFragment<SpecialtyPresenterImpl>
        implements SpecialtyContact.SpecialtyView {

    /**
     * Bundle key written by newInstance and read by initData.
     */
    private static final String EXTRA_TYPE = "type";

    static SpecialtyListFragment newInstance(int type) {

        SpecialtyListFragment myFragment = new SpecialtyListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        myFragment.setArguments(bundle);

        return myFragment;
    }

    @BindView(R.id.recycle_specialty)
    RecyclerView recycleSpecialty;
    @BindView(R.id.layout_nodate)
    View layoutNoData;
    @BindView(R.id.layout_badnet)
    View layoutBadNet;
    @BindView(R.id.btn_reload)
    TextView btnReload;

    /**
     * Stays -1 until initData reads the arguments; getInt returns 0 when the key is absent.
     */
    private int type = -1;
    private SpecialtyListAdapter specialtyAdapter;
    private List<SpecialtyMO> specialtyMOS;
    private List<SpecialtyMO> opened;

    @Override
    public void onGetSpecialtyList(boolean result, String msg, List<SpecialtyMO> specialtyMOS) {

        // Loading is dismissed on success and on failure alike, before any overlay is chosen.
        dismissLoading();

        if (result) {
            specialtyAdapter.replaceData(specialtyMOS);

            // An empty reply is a success with zero rows, so it shows the no-data layout rather
            // than the bad-network one.
            if (specialtyAdapter.getItemCount() == 0){
                layoutNoData.setVisibility(View.VISIBLE);
            }else {
                layoutNoData.setVisibility(View.GONE);
            }
        } else {
            // On failure the previous rows stay in the adapter, and the no-data layout keeps
            // whatever state it had.
            layoutBadNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SpecialtyPresenterImpl initPresenter() {
        return new SpecialtyPresenterImpl(this);
    }

    @Override
    protected void initView(View fragmentRootView) {

        specialtyMOS = new ArrayList<>();
        recycleSpecialty.setLayoutManager(new LinearLayoutManager(getActivity()));
        specialtyAdapter = new SpecialtyListAdapter(specialtyMOS);

        specialtyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SpecialtyMO specialtyMO = specialtyAdapter.getItem(position);
                if (specialtyMO != null) {

                    // A TYPE_TREE3 row is a leaf that opens the detail screen; every other type
                    // toggles its own expansion.
                    if (specialtyMO.getItemType() == SpecialtyMO.TYPE_TREE3) {

                        Intent intent = new Intent(getActivity(), SpecialtyDetailActivity.class);
                        // The row object is passed whole under the extra key "specialty"; since it
                        // is also stored with putSerializable elsewhere, it is Serializable.
                        intent.putExtra("specialty", specialtyMO);
                        startActivity(intent);

                    } else {
                        if (specialtyMO.isExpand()) {
                            close(position);
                        } else {
                            open(position);
                        }
                    }
                }
            }
        });

        recycleSpecialty.setAdapter(specialtyAdapter);
    }

    @Override
    protected void initData() {

        // Both overlays are hidden first, because this method also runs when the reload button is
        // pressed.
        if (layoutBadNet != null) {
            layoutBadNet.setVisibility(View.GONE);
        }

        if (layoutNoData != null) {
            layoutNoData.setVisibility(View.GONE);
        }

        type = getArguments().getInt(EXTRA_TYPE);

        // For type 1 no loading is shown here; the reload click shows it instead, so the first
        // type-1 load runs without a spinner.
        if (type != 1) {
            showLoading();
        }
        presenter.getSpecialtyList(getActivity(), type);
    }

    /**
     * 展开
     *
     * @param position
     */
    public void open(int position) {

        // The row is marked expanded and redrawn, then its children are inserted just after it.
        // For example, opening row 2 with three children places them at 3, 4 and 5 and moves the
        // old row 3 to 6.
        SpecialtyMO specialtyMO = specialtyAdapter.getItem(position);
        specialtyMO.setExpand(true);
        specialtyAdapter.notifyItemChanged(position);
        specialtyAdapter.addData(position + 1, specialtyMO.getChild());
    }

    /**
     * 收缩
     *
     * @param position
     */
    private void close(int position) {

        SpecialtyMO specialtyMO = specialtyAdapter.getItem(position);
        if (specialtyMO == null) {
            return;
        }
        // Removes each following row whose item type is numerically greater than this row's, and
        // stops at the first row that is not. If TYPE_TREE1 < TYPE_TREE2 < TYPE_TREE3, closing A
        // in [A1, B2, C3, D3, E2, F1] removes B through E and stops at F, while closing B removes
        // C and D and stops at E.
        int nextPosition = position + 1;

        while (nextPosition < specialtyAdapter.getItemCount()) {

            SpecialtyMO nextMO = specialtyAdapter.getItem(nextPosition);
            // A null item is skipped without being removed; the index just moves on.
            if (nextMO != null) {

                if (nextMO.getItemType() > specialtyMO.getItemType()) {
                    // Removed rows are reset to collapsed because their own children are removed
                    // with them, so opening the parent again shows them closed.
                    nextMO.setExpand(false);
                    specialtyAdapter.remove(nextPosition);
                    // Removing a row shifts the next one into this index, so the decrement and the
                    // increment below leave the index unchanged and the shifted row is checked
                    // next.
                    nextPosition--;

                } else {
                    break;
                }
            }
            nextPosition++;
        }
        // The parent's own flag and arrow are updated only after its subtree has been removed.
        specialtyMO.setExpand(false);
        specialtyAdapter.notifyItemChanged(position);
        specialtyAdapter.notifyItemRangeRemoved(position + 1, 0);
    }

    @OnClick(R.id.btn_reload)
    public void onViewClicked() {
        // For type 1 the spinner is shown here, because initData shows one only for the other
        // types.
        if (type == 1) {
            showLoading();
        }
        // Reuses initData, which hides both overlays, rereads the type and requests the list
        // again.
        initData();
    }

}

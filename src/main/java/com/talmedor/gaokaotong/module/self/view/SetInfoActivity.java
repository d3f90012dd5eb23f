/*
 * Collects an exam score, an optional rank, a subject track and, for non-VIP users, an entrance
 * year, then checks them and sends them down a path chosen by the user type in the intent. VIP
 * users see fields filled from the current user and save through the presenter's updateInfo;
 * onUpdateInfo then copies the saved values into the in-memory user. Guest and register users have
 * their values written to SpUtil preferences and usually go on to SetInterestActivity. initDate
 * decides which rows show and what the button says, and initView wires listeners that enable Next
 * only when the input is ready. An RxBus "register" subscription closes this screen when
 * registration finishes elsewhere, and onDestroy releases it.
 */
package com.talmedor.gaokaotong.module.self.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.bean.RegCondition;
import com.talmedor.gaokaotong.configs.Const;
import com.talmedor.gaokaotong.module.self.model.SelfContact;
import com.talmedor.gaokaotong.module.self.present.SelfPresenterImp;
import com.talmedor.gaokaotong.utils.DateUtils;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.InputMethodUtils;
import com.talmedor.gaokaotong.utils.RxBus;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

import rx.Observable;
import rx.functions.Action1;

@ActivityFragmentInject(contentViewId = R.layout.activity_set_info)
public class SetInfoActivity extends UIStaticBaseActivity<SelfPresenterImp> implements SelfContact.SelfView {


    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.label_year)
    LinearLayout labelYear;
    @BindView(R.id.rg_sub)
    RadioGroup rgSub;
    @BindView(R.id.et_score)
    EditText etScore;
    @BindView(R.id.et_rank)
    EditText etRank;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.label_city)
    LinearLayout labelCity;
    @BindView(R.id.label_stu_year)
    LinearLayout labelStuYear;

    /**
     * Registration options from the "_info" extra; only its academic-time list is used, as the
     * entries of the year picker.
     */
    private RegCondition condition;
    /**
     * Entrance year as text. It defaults to the current year for non-VIP users and is replaced by
     * the picker choice. It is written to "guest_year" only on the paths that continue to
     * SetInterestActivity.
     */
    private String year;
    /**
     * Read from the "user_type" extra and stays 0 if the extra is absent; it picks the branch in
     * initDate and the save path in onViewClicked.
     */
    private int userType = 0;
    /**
     * Code 1, 2 or 3 of the checked radio button, paired with the display name in selectTypeName;
     * 0 until a button is checked.
     */
    private int selectType;
    private String selectTypeName;
    /**
     * Text copies of the inputs taken when Next is pressed; a blank rank becomes "0" there, so
     * later Integer.valueOf calls on rank get a number.
     */
    private String score;
    private String rank;
    /**
     * Kept so onDestroy can unregister this same observable from the "register" topic.
     */
    private Observable<Boolean> registerObservable;

    @Override
    public SelfPresenterImp initPresenter() {
        return new SelfPresenterImp(this);
    }

    @Override
    protected void initView() {

        rgSub.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The enabled state is recomputed before selectType is set, which still works
                // because isPrepare reads the radio group itself, not these fields.
                btnNext.setEnabled(isPrepare());
                if (checkedId == R.id.rb_1) {
                    selectType = 1;
                    selectTypeName = "文科";
                } else if (checkedId == R.id.rb_2) {
                    selectType = 2;
                    selectTypeName = "理科";
                } else if (checkedId == R.id.rb_3) {
                    selectType = 3;
                    selectTypeName = "不分科";
                }
            }
        });
        // Only onTextChanged does anything: each edit of the score re-evaluates whether Next may
        // be pressed. Rank edits are not watched because rank is optional.
        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnNext.setEnabled(isPrepare());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // SetInterestActivity posts "register" after saving a guest or after a successful
        // registration; receiving it closes this screen, so going back does not return here.
        registerObservable = RxBus.get().register("register", Boolean.class);
        registerObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                finish();
            }
        });
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {

    }

    @Override
    protected void initDate(Bundle savedInstanceState) {

        condition = (RegCondition) getIntent().getSerializableExtra("_info");
        userType = getIntent().getIntExtra("user_type", 0);
        // In the VIP branch, rgSub.check fires the change listener that sets selectType and
        // selectTypeName, and setText on the score fires the TextWatcher. The radio button is
        // checked first, so it is the score update that can enable Next.
        if (userType == Const.USER_TYPE.TYPE_VIP) {
            labelStuYear.setVisibility(View.GONE);
            labelCity.setVisibility(View.VISIBLE);
            tvCity.setText(App.getIns().getCurrentUser().getProvName());
            if (App.getIns().getCurrentUser().getSubType() == 1) {
                rgSub.check(R.id.rb_1);
            } else if (App.getIns().getCurrentUser().getSubType() == 2) {
                rgSub.check(R.id.rb_2);
            } else if (App.getIns().getCurrentUser().getSubType() == 3) {
                rgSub.check(R.id.rb_3);
            }
            etScore.setText(App.getIns().getCurrentUser().getPredictScore() + "");
            etScore.setSelection(etScore.length());
            // A stored rank of 0 means none was given, because a blank rank is saved as 0, so the
            // rank box is left empty instead of showing 0.
            if (App.getIns().getCurrentUser().getPredictRank() != 0) {
                etRank.setText(App.getIns().getCurrentUser().getPredictRank() + "");
            }
            titleBarLayout.setTitle("修改成绩");
            btnNext.setText("保存");
        } else {
            // Non-VIP users start from the current year and can change it through the year row.
            year = DateUtils.getYear() + "";
            tvYear.setText(year);
            labelStuYear.setVisibility(View.VISIBLE);
            labelCity.setVisibility(View.GONE);
            titleBarLayout.setTitle(R.string.page_title_set_score);
            btnNext.setText(R.string.text_next_step);
        }
    }


    @OnClick({R.id.label_year, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.label_year:
                // The keyboard is hidden first so it does not cover the picker. options1 indexes
                // the same academic-time list that the picker shows.
                InputMethodUtils.hideInputMethod(view);
                DialogFactory.getInstance().createOptionPickerView(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        year = condition.getAcademicTime().get(options1);
                        tvYear.setText(year);
                    }
                }, condition.getAcademicTime(), "年").show();
                break;
            case R.id.btn_next:
                score = etScore.getText().toString();
                rank = etRank.getText().toString();
                // The score must lie in 100..750 inclusive: 750 passes, while 751 or 99 shows a
                // warning and nothing is saved.
                if (Integer.valueOf(score) > 750 || Integer.valueOf(score) < 100) {
                    DialogFactory.getInstance().toastWarning(this, "请输入100-750之间的分数");
                    return;
                }
                // Rank is optional, but when given it must be 1..10000, so 0 or 10001 is refused.
                // A blank rank is then set to "0".
                if (!TextUtils.isEmpty(rank)) {
                    if (Integer.valueOf(rank) > 10000 || Integer.valueOf(rank) < 1) {
                        DialogFactory.getInstance().toastWarning(this, "请输入1-10000之间的排名");
                        return;
                    }
                }
                if (TextUtils.isEmpty(rank)) {
                    rank = "0";
                }

                switch (userType) {
                    case Const.USER_TYPE.TYPE_VIP:
                        // The loading indicator stays up until onUpdateInfo dismisses it.
                        showLoading();
                        mPresenter.updateInfo(this, selectType, selectTypeName, Integer.valueOf(score), Integer.valueOf(rank), App.getIns().getToken());
                        break;
                    case Const.USER_TYPE.TYPE_GUEST:
                        // 已有游客信息时只更新成绩，否则继续设置兴趣
                        if (SpUtil.readBoolean("sp_key_has_guest_info")) {
                            // This branch stores the values and posts "updateInfo" for listeners.
                            // It does not finish this screen, and it does not rewrite
                            // "guest_year".
                            SpUtil.writeInt("guest_code", selectType);
                            SpUtil.writeString("guest_name", selectTypeName);
                            SpUtil.writeString("guest_score", score);
                            SpUtil.writeString("guest_rank", rank);
                            RxBus.get().post("updateInfo", true);
                        } else {
                            // For a first-time guest the year is stored as well, because
                            // SetInterestActivity reads it to build the guest User.
                            SpUtil.writeInt("guest_code", selectType);
                            SpUtil.writeString("guest_name", selectTypeName);
                            SpUtil.writeString("guest_score", score);
                            SpUtil.writeString("guest_rank", rank);
                            SpUtil.writeString("guest_year", year);
                            Intent intent = new Intent(this, SetInterestActivity.class);
                            intent.putExtra("user_type", userType);
                            showActivity(intent);
                        }
                        break;
                    case Const.USER_TYPE.TYPE_REGISTER:
                        // Uses the same preference keys as a guest; SetInterestActivity later
                        // reads them together with the stored phone and password for the register
                        // call.
                        SpUtil.writeInt("guest_code", selectType);
                        SpUtil.writeString("guest_name", selectTypeName);
                        SpUtil.writeString("guest_score", score);
                        SpUtil.writeString("guest_rank", rank);
                        SpUtil.writeString("guest_year", year);
                        Intent intent = new Intent(this, SetInterestActivity.class);
                        intent.putExtra("user_type", userType);
                        showActivity(intent);
                        break;
                }
                break;
        }
    }

    /**
     * Handles the result of the presenter's updateInfo. On success it copies the saved values into
     * the current user before posting "updateInfo", so listeners read the new values. It then
     * finishes after 500 ms so the success toast can be seen.
     */
    @Override
    public void onUpdateInfo(boolean result, String msg) {
        dismissLoading();
        if (result) {
            // Because onViewClicked already turned a blank rank into "0", an unentered rank
            // arrives here as "0" and is stored as 0.
            App.getIns().getCurrentUser().setPredictRank(TextUtils.isEmpty(rank) ? 0 : Integer.valueOf(rank));
            App.getIns().getCurrentUser().setSubType(selectType);
            App.getIns().getCurrentUser().setSubName(selectTypeName);
            App.getIns().getCurrentUser().setPredictScore(Integer.valueOf(score));
            RxBus.get().post("updateInfo", true);
            DialogFactory.getInstance().toastSuccess(this, "修改成功");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            DialogFactory.getInstance().toastFail(this, msg);
        }

    }

    /**
     * Password callbacks are part of SelfView and are left empty; this screen only calls
     * updateInfo.
     */
    @Override
    public void onFindPwd(boolean result, String msg) {

    }

    @Override
    public void onUpdatePwd(boolean result, String msg) {

    }


    @Override
    protected void onDestroy() {
        if (registerObservable != null) {
            RxBus.get().unregister("register", registerObservable);
        }
        super.onDestroy();
    }

    /**
     * Next is allowed once the score box is non-empty and some radio button is checked (-1 means
     * none). Rank and year are not required here.
     */
    private boolean isPrepare() {
        return !TextUtils.isEmpty(etScore.getText().toString()) && rgSub.getCheckedRadioButtonId() != -1;
    }
}

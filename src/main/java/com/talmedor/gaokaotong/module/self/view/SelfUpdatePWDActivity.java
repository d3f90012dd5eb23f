/*
 * Password change screen: three text fields feed isPrepare, which enables the submit button, and a
 * click checks that the new password matches the repeat before asking SelfPresenterImp to send the
 * change with the App token. The presenter answers through onUpdatePwd, which hides the loading
 * state and either saves the new password and closes the screen, or shows the server message. This
 * is the only screen in the module that builds a real presenter.
 */
package com.talmedor.gaokaotong.module.self.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talmedor.baselib.mvpbase.annotation.ActivityFragmentInject;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.app.App;
import com.talmedor.gaokaotong.base.UIStaticBaseActivity;
import com.talmedor.gaokaotong.module.self.model.SelfContact;
import com.talmedor.gaokaotong.module.self.present.SelfPresenterImp;
import com.talmedor.gaokaotong.utils.DialogFactory;
import com.talmedor.gaokaotong.utils.SpUtil;
import com.talmedor.gaokaotong.utils.StringUtils;
import com.talmedor.gaokaotong.widget.TitleLayoutView;

@ActivityFragmentInject(contentViewId = R.layout.activity_update_pwd, toolbarTitle = R.string.page_title_update_pwd)
public class SelfUpdatePWDActivity extends UIStaticBaseActivity<SelfPresenterImp> implements SelfContact.SelfView {


    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.iv_check_form)
    ImageView ivCheckForm;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_repeat)
    EditText etRepeat;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public void onUpdateInfo(boolean success, String msg) {

    }

    @Override
    public void onFindPwd(boolean success, String msg) {

    }

    @Override
    public void onUpdatePwd(boolean success, String msg) {
        // The loading indicator is hidden first, for both success and failure.
        dismissLoading();
        if (success) {

            // Stores the text of the new-password field under the saved login password key.
            SpUtil.writeString("sp_key_login_pwd",etNew.getText().toString());
            DialogFactory.getInstance().toastSuccess(this, "修改成功");
            // Posted on the button's handler so the screen closes 500 ms after the success toast
            // rather than at once.
            btnNext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }else {
            // msg is the server body, or the library's failure data.
            DialogFactory.getInstance().toastFail(this, msg);
        }
    }

    @Override
    public SelfPresenterImp initPresenter() {
        // The presenter's callbacks come back to this activity through the SelfView methods.
        return new SelfPresenterImp(this);
    }

    @Override
    protected void initView() {

        etNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the new-password field holds text.
                if (TextUtils.isEmpty(s)){
                    ivCheckForm.setVisibility(View.GONE);
                }else {
                    ivCheckForm.setVisibility(View.VISIBLE);
                }
                // Every field's watcher re-runs isPrepare, so the button reflects all three fields
                // after any edit.
                btnNext.setEnabled(isPrepare());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etOld.addTextChangedListener(new TextWatcher() {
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
        etRepeat.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    protected void initTitle(TitleLayoutView titleLayoutView) {

    }

    @Override
    protected void initDate(Bundle savedInstanceState) {

    }

    /**
     * Requires all three fields to be filled and the new password to pass StringUtils.isPassword;
     * whether it matches the repeat field is checked only on click.
     */
    private boolean isPrepare(){
        return !TextUtils.isEmpty(etRepeat.getText().toString()) && !TextUtils.isEmpty(etOld.getText().toString()) &&
                !TextUtils.isEmpty(etNew.getText().toString()) && StringUtils.isPassword(etNew.getText().toString());
    }

    @OnClick({R.id.iv_check_form, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_check_form:
                // Clearing the field fires its watcher, which hides this icon and disables the
                // button.
                etNew.setText("");
                break;
            case R.id.btn_next:
                // Values are trimmed here, whereas isPrepare checks the untrimmed text.
                String oldPwd = etOld.getText().toString().trim();
                String newPwd = etNew.getText().toString().trim();
                String repeatPwd = etRepeat.getText().toString().trim();

                // A mismatch such as "abc123" against "abc124" shows the warning and sends no
                // request.
                if (!TextUtils.isEmpty(newPwd) && !newPwd.equals(repeatPwd)) {

                    DialogFactory.getInstance().toastWarning(this, getString(R.string.tab_self_tip2));

                }else {
                    showLoading();
                    // The token comes from App, and the result arrives in onUpdatePwd.
                    mPresenter.updatePwd(this,oldPwd,newPwd, App.getIns().getToken());
                }
                break;
        }
    }
}

/*
 * Connects ScoreLineCityFragment's annotated fields and click handlers to the views under a given
 * root. The constructor looks up each id, requires the view to exist with the declared type, and
 * wires the login and reload buttons to onLoginClicked and onViewClicked. unbind undoes this
 * exactly once: it nulls the fields and detaches both click listeners, and a second call throws.
 */
package com.talmedor.gaokaotong.module._line.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.widget.DropDownMenu;

public class ScoreLineCityFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private ScoreLineCityFragment target;

    /**
     * Kept only so that unbind can detach the login button's listener; the next field does the
     * same for the reload button.
     */
    private View view2131230768;
    private View view2131230773;

    @UiThread
    public ScoreLineCityFragment_ViewBinding(final ScoreLineCityFragment target, View source) {
        this.target = target;

        target.tvLineCity = Utils.findRequiredViewAsType(source, R.id.tv_line_city, "field 'tvLineCity'", TextView.class);
        target.labelLineUni = Utils.findRequiredViewAsType(source, R.id.label_line_uni, "field 'labelLineUni'", LinearLayout.class);
        target.labelLineCity = Utils.findRequiredViewAsType(source, R.id.label_line_city, "field 'labelLineCity'", LinearLayout.class);
        target.recycleLine = Utils.findRequiredViewAsType(source, R.id.recycle_line, "field 'recycleLine'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        view2131230768 = view;
        // DebouncingOnClickListener drops quick repeat taps, so a burst of clicks opens login
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLoginClicked();
            }
        });
        target.selectMenu = Utils.findRequiredViewAsType(source, R.id.select_menu, "field 'selectMenu'", DropDownMenu.class);
        target.labelTodoLogin = Utils.findRequiredView(source, R.id.label_todo_login, "field 'labelTodoLogin'");
        target.layoutNoData = Utils.findRequiredView(source, R.id.layout_nodate, "field 'layoutNoData'");
        target.layoutBadNet = Utils.findRequiredView(source, R.id.layout_badnet, "field 'layoutBadNet'");
        view = Utils.findRequiredView(source, R.id.btn_reload, "field 'btnReload' and method 'onViewClicked'");
        target.btnReload = Utils.castView(view, R.id.btn_reload, "field 'btnReload'", TextView.class);
        view2131230773 = view;
        // The same debouncing keeps rapid taps from queuing several delayed condition requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreLineCityFragment target = this.target;
        // The target is cleared before any other work, so a repeat call fails at this check
        // instead of touching the fragment twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLineCity = null;
        target.labelLineUni = null;
        target.labelLineCity = null;
        target.recycleLine = null;
        target.btnLogin = null;
        target.selectMenu = null;
        target.labelTodoLogin = null;
        target.layoutNoData = null;
        target.layoutBadNet = null;
        target.btnReload = null;
        target.mRefreshLayout = null;

        // Removing the listeners stops the buttons from reaching the fragment after its fields are
        // nulled.
        view2131230768.setOnClickListener(null);
        view2131230768 = null;
        view2131230773.setOnClickListener(null);
        view2131230773 = null;
    }
}

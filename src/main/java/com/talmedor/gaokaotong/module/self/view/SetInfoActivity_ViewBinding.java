/*
 * Connects SetInfoActivity's annotated fields to views found by id under a root view;
 * Utils.findRequired* fails if a required view is missing or has the wrong type. label_year and
 * btn_next each get a debouncing click listener that forwards to onViewClicked, which switches on
 * the view id. unbind undoes this: it clears every bound field and both listeners, and it can run
 * only once.
 */
package com.talmedor.gaokaotong.module.self.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talmedor.gaokaotong.R;

public class SetInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind also uses it to detect a binding that is already cleared.
     */
    private SetInfoActivity target;

    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View labelYearView;
    private View btnNextView;

    @UiThread
    public SetInfoActivity_ViewBinding(SetInfoActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetInfoActivity_ViewBinding(final SetInfoActivity target, View source) {
        this.target = target;

        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        // The description names both the field and the click method, so an error about a missing
        // view points to both uses.
        View view = Utils.findRequiredView(source, R.id.label_year, "field 'labelYear' and method 'onViewClicked'");
        target.labelYear = Utils.castView(view, R.id.label_year, "field 'labelYear'", LinearLayout.class);
        labelYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rgSub = Utils.findRequiredViewAsType(source, R.id.rg_sub, "field 'rgSub'", RadioGroup.class);
        target.etScore = Utils.findRequiredViewAsType(source, R.id.et_score, "field 'etScore'", EditText.class);
        target.etRank = Utils.findRequiredViewAsType(source, R.id.et_rank, "field 'etRank'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.labelCity = Utils.findRequiredViewAsType(source, R.id.label_city, "field 'labelCity'", LinearLayout.class);
        target.labelStuYear = Utils.findRequiredViewAsType(source, R.id.label_stu_year, "field 'labelStuYear'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetInfoActivity target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvYear = null;
        target.labelYear = null;
        target.rgSub = null;
        target.etScore = null;
        target.etRank = null;
        target.btnNext = null;
        target.tvCity = null;
        target.labelCity = null;
        target.labelStuYear = null;

        // Removing the listeners stops clicks from reaching an activity whose fields are already
        // null.
        labelYearView.setOnClickListener(null);
        labelYearView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}

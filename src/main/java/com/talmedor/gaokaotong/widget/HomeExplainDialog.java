package com.talmedor.gaokaotong.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.talmedor.gaokaotong.R;

/**
 * Explains the home screen's 冲 / 稳 / 保 counts (layout_dialog_home_explain). The close button
 * dismisses it.
 */
public class HomeExplainDialog extends Dialog {

    public HomeExplainDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_home_explain);
        findViewById(R.id.btn_home_explain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

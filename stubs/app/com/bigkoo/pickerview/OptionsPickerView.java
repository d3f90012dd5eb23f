// A small working replacement for the Android-PickerView library's OptionsPickerView
// (com.bigkoo.pickerview, 3.x Builder API): only the members this app calls. Instead of wheels it
// shows a single-choice list dialog of the options' toString() and hands the chosen index to the
// caller's listener when the submit button is pressed.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<?> options = new ArrayList<>();
    private int selected;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        this.selected = builder.option1;
    }

    public void setPicker(List options) {
        this.options = options == null ? new ArrayList<>() : options;
    }

    public void show() {
        String[] items = new String[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
            if (!TextUtils.isEmpty(builder.label1)) {
                items[i] = items[i] + builder.label1;
            }
        }
        if (selected < 0 || selected >= items.length) {
            selected = items.length > 0 ? 0 : -1;
        }
        final AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(builder.submitText, null)
                .setNegativeButton(builder.cancelText, null)
                .create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();

        final Button submit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (builder.submitColor != 0) {
            submit.setTextColor(builder.submitColor);
        }
        if (builder.cancelColor != 0) {
            cancel.setTextColor(builder.cancelColor);
        }
        if (builder.subCalSize > 0) {
            submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        }
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null && selected >= 0) {
                    // Options two and three are always reported as 0 in this stub, which shows one
                    // list; the library reports the current item of each of its wheels.
                    builder.listener.onOptionsSelect(selected, 0, 0, submit);
                }
            }
        });
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "确定";
        private String cancelText = "取消";
        private int subCalSize;
        private int submitColor;
        private int cancelColor;
        private String label1;
        private int option1;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        // The following look settings belong to the wheels, which this list dialog does not have.

        public Builder setTitleBgColor(int titleBgColor) {
            return this;
        }

        public Builder setBgColor(int bgColor) {
            return this;
        }

        public Builder setContentTextSize(int contentTextSize) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            return this;
        }

        public Builder setTextColorOut(int textColorOut) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            return this;
        }

        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        /**
         * Only the first index is kept here; the library also keeps the second and third for its
         * other wheels.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * Only the first label is used: it is appended to each option's text.
         */
        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}

/*
 * Hides the soft keyboard through the input method service, using the view only for its context
 * and window token.
 */
package com.talmedor.gaokaotong.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /**
     * Hides the soft keyboard opened for the view's window.
     */
    public static void hideInputMethod(View view) {
        // A null view has no window token to pass, so nothing is done.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

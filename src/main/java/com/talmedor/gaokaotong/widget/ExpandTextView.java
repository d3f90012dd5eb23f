/*
 * Shows text cut to a line limit, ending in "..." and a clickable expand label, and switches to
 * the full text with a clickable collapse label. setExpandText draws the text in the current state
 * through closeText or openText. Both measure with StaticLayout at the width given by
 * setInitWidth, so that width must be set first. The two ClickableSpans switch state by changing
 * the super class's line limit and drawing again, while mMaxLines keeps the collapsed limit.
 * LinkMovementMethod is installed whenever a span is appended, so the labels receive taps.
 */
package com.talmedor.gaokaotong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.talmedor.gaokaotong.R;

public class ExpandTextView extends AppCompatTextView {

    private static final String DEFAULT_TEXT_CLOSE = "收起";
    private static final String DEFAULT_TEXT_EXPAND = "查看全部";
    private static final int DEFAULT_MAX_LINES = 4;

    private static final int DEFAULT_COLOR_OPEN = 0xffff762b;
    private static final int DEFAULT_COLOR_CLOSE = 0xffff762b;

    private int colorOpen;
    private int colorClose;
    private String textOpen;
    private String textClose;

    private CharSequence originText;
    private SpannableString spanOpen;
    private SpannableString spanClose;
    /**
     * Collapsed line limit, and -1 turns truncation off in closeText. setMaxLines updates it, but
     * the span clicks do not, because they call the super method directly.
     */
    private int mMaxLines;

    public ExpandTextView(Context context) {
        this(context,null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Width used for measuring, and it must be nonzero before setExpandText, which throws
     * otherwise.
     */
    private int initWidth = 0;

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ExpandTextView);
        colorOpen = array.getColor(R.styleable.ExpandTextView_etv_openColor, DEFAULT_COLOR_OPEN);
        colorClose = array.getColor(R.styleable.ExpandTextView_etv_closeColor, DEFAULT_COLOR_CLOSE);
        textOpen = array.getString(R.styleable.ExpandTextView_etv_openText);
        textClose = array.getString(R.styleable.ExpandTextView_etv_closeText);

        // Reads the limit the view holds after the super constructor has applied its attributes.
        mMaxLines = getMaxLines();
        if (TextUtils.isEmpty(textOpen)) {
            textOpen = DEFAULT_TEXT_EXPAND;
        }
        if (TextUtils.isEmpty(textClose)) {
            textClose = DEFAULT_TEXT_CLOSE;
        }
        array.recycle();
        initCloseEnd();
    }

    @Override
    public void setMaxLines(int maxlines) {
        mMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    /**
     * 重置尾部文字
     */
    private void initCloseEnd() {
        // spanClose carries the expand label textOpen: it is shown in the collapsed state and its
        // click opens the text.
        String contentClose = textOpen;
        spanClose = new SpannableString(contentClose);
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Lifts the limit through super, so mMaxLines still holds the collapsed value for
                // the way back.
                ExpandTextView.super.setMaxLines(Integer.MAX_VALUE);
                openText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorOpen);
            }
        };
        // The span covers the whole label, so a tap anywhere on it counts.
        spanClose.setSpan(cs, 0, contentClose.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 重置尾部文字
     */
    private void initExpandEnd() {
        String contentOpen = textClose;
        spanOpen = new SpannableString(contentOpen);
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Restores the stored collapsed limit before truncating again.
                ExpandTextView.super.setMaxLines(mMaxLines);
                closeText();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorClose);
            }
        };
        spanOpen.setSpan(cs, 0, contentOpen.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * 关闭
     */
    private void closeText() {
        if (spanClose == null) {
            initCloseEnd();
        }
        String workingText;
        boolean ifMoreEnd = false;
        workingText = originText.toString();
        if (mMaxLines != -1) {
            // Example: with mMaxLines 4 and text laid out in 6 lines, the cut goes at
            // getLineEnd(3), the end of line four. Characters are then dropped one at a time until
            // the text, "..." and the label fit in four lines.
            Layout layout = createWorkingLayout(workingText);
            if (layout.getLineCount() > mMaxLines) {
                workingText = originText.toString().substring(0, layout.getLineEnd(mMaxLines - 1)).trim();
                // Joining the SpannableString into a String uses only its plain text, which is
                // enough for measuring.
                String showText = workingText + "...  " + spanClose;
                while (createWorkingLayout(showText).getLineCount() > mMaxLines) {
                    int lastIndex = workingText.length() - 1;
                    // Stops when nothing is left, so the loop ends even if the label alone is
                    // longer than the limit.
                    if (lastIndex == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastIndex);
                    showText = workingText + "..." + spanClose;
                }
                workingText = workingText + "...";
                ifMoreEnd = true;
            }
        }
        // Text that already fits is set unchanged, with no label and no movement method.
        setText(workingText);
        if (ifMoreEnd) {
            append(spanClose);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        isOpen = false;
    }

    private void openText() {
        if (spanOpen == null) {
            initExpandEnd();
        }
        Layout originLayout = createWorkingLayout(originText.toString());
        Layout expandLayout = createWorkingLayout(originText.toString() + textClose);
        // If adding the collapse label would add a line, a newline puts the label on its own line
        // instead of letting it wrap.
        if (expandLayout.getLineCount() > originLayout.getLineCount())
            setText(originText + "\n");
        else {
            setText(originText);
        }
        append(spanOpen);
        setMovementMethod(LinkMovementMethod.getInstance());
        isOpen = true;
    }

    private boolean isOpen;

    private Layout createWorkingLayout(String workingText) {
        // From API 16 the view's own line spacing is used, so measured line counts match what is
        // drawn; older versions measure with default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return new StaticLayout(workingText, getPaint(),
                    initWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(),
                    getLineSpacingExtra(), false);
        } else {
            return new StaticLayout(workingText, getPaint(),
                    initWidth - getPaddingLeft() - getPaddingRight(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0F, 0.0F, false);

        }
    }

    public void setExpandText(CharSequence text) {
        if (initWidth == 0) {
            throw new RuntimeException("you should set width first by method : ");
        }
        // Two spaces are added to every text. isOpen starts false, so the first call draws the
        // collapsed form.
        originText = text + "  ";
        if (isOpen)
            openText();
        else
            closeText();
    }


    /**
     * Only stores the width and does not redraw text already set.
     */
    public void setInitWidth(int width) {
        this.initWidth = width;
    }
}

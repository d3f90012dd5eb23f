/*
 * setDataList stores the list and redraws. onDraw and findSlice walk the list in the same order
 * with the same sweep helper, so drawn slices and tap hits line up. Taps are read on ACTION_UP,
 * and only while both the data and a listener are set.
 */
package com.talmedor.gaokaotong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talmedor.gaokaotong.bean.CollegeDetail;

import java.util.List;

/**
 * Pie of student sources. Each entry is a slice sized by its share of the summed percents and
 * painted with the entry's own color; slices run clockwise from 12 o'clock in list order. A tap
 * on a slice reports that slice's list index. Null entries get no slice.
 */
public class PieChart extends View {

    public interface OnItemPieClickListener {
        void onClick(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<CollegeDetail.StuSource> dataList;
    private OnItemPieClickListener onItemPieClickListener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<CollegeDetail.StuSource> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    public CollegeDetail.StuSource getItem(int position) {
        return dataList.get(position);
    }

    public void setOnItemPieClickListener(OnItemPieClickListener onItemPieClickListener) {
        this.onItemPieClickListener = onItemPieClickListener;
    }

    private float total() {
        float total = 0;
        for (CollegeDetail.StuSource source : dataList) {
            // Zero or negative percents are left out of the sum, so they take no room in the pie.
            if (source != null && source.getPercent() > 0) {
                total += source.getPercent();
            }
        }
        return total;
    }

    private float sweep(CollegeDetail.StuSource source, float total) {
        if (source == null || source.getPercent() <= 0) {
            return 0;
        }
        // Percents 30, 50 and 20 sum to 100 and give sweeps of 108, 180 and 72 degrees. Both
        // callers return early unless total is above 0, so this never divides by zero.
        return 360 * source.getPercent() / total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataList == null) {
            return;
        }
        float total = total();
        if (total <= 0) {
            return;
        }
        // The pie fills the shorter side, centred in the view, which is the same circle findSlice
        // tests.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = -90;
        for (CollegeDetail.StuSource source : dataList) {
            float sweep = sweep(source, total);
            // Entries with no sweep are skipped, so null entries never reach getColor.
            if (sweep > 0) {
                paint.setColor(source.getColor());
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList == null || onItemPieClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int position = findSlice(event.getX(), event.getY());
            if (position >= 0) {
                onItemPieClickListener.onClick(position);
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture coming so that
        // ACTION_UP arrives.
        return true;
    }

    /**
     * Returns the index of the slice under the point, or -1 outside the pie.
     */
    private int findSlice(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float total = total();
        // Comparing squared distance with squared radius avoids a square root.
        if (total <= 0 || dx * dx + dy * dy > radius * radius) {
            return -1;
        }
        // Angle clockwise from 12 o'clock, in [0, 360).
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) + 90;
        // atan2 is 0 at 3 o'clock and grows clockwise on screen, since y points down, and adding
        // 90 moves 0 to 12 o'clock. A tap up and to the left gives -135 + 90 = -45, which wraps to
        // 315.
        if (angle < 0) {
            angle += 360;
        }
        // Starting at 0 matches onDraw's -90, because the angle is already measured from 12
        // o'clock.
        float start = 0;
        for (int i = 0; i < dataList.size(); i++) {
            float sweep = sweep(dataList.get(i), total);
            // The ranges are half-open, so a tap exactly on a border goes to the later slice.
            if (sweep > 0 && angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }
}

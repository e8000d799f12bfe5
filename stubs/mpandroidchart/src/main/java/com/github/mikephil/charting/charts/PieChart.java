// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not serve:
// only the members the app calls, written from its callers.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * A pie (or ring, with the hole enabled) whose slices are sized by the entries' values and painted
 * in the data set's colours, with each value written on its slice and an optional legend below.
 */
public class PieChart extends View {
    private PieData data;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private int holeColor = 0xFFFFFFFF;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    /** Share of each slice's sweep drawn so far (animateY grows it from 0 to 1). */
    private float phase = 1f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /**
     * onDraw never draws the description, unlike MPAndroidChart, which draws an enabled
     * description's text in a corner of the chart.
     */
    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Grows the slices from nothing to their full sweep over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getYValueSum() <= 0f) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(set.getValueTextSize() * density);
        float legendHeight = legend.isEnabled() ? textPaint.getTextSize() * 2f : 0f;

        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingRight() - left;
        float height = getHeight() - getPaddingBottom() - top - legendHeight;
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = left + width / 2f;
        float cy = top + height / 2f;
        float innerRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;

        // Each slice is drawn as a thick arc between the hole and the outer edge.
        float ringRadius = (radius + innerRadius) / 2f;
        slicePaint.setStyle(Paint.Style.STROKE);
        slicePaint.setStrokeWidth(radius - innerRadius);
        oval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);

        float total = data.getYValueSum();
        float angle = 270f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f * phase;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, false, slicePaint);
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float tx = cx + (float) Math.cos(middle) * ringRadius;
                float ty = cy + (float) Math.sin(middle) * ringRadius - (textPaint.ascent() + textPaint.descent()) / 2f;
                textPaint.setColor(set.getValueTextColor());
                // Only the value is written on each slice, unlike MPAndroidChart, which by default
                // also draws each entry's label on its slice.
                canvas.drawText(formatValue(entry.getValue()), tx, ty, textPaint);
            }
            angle += sweep;
        }
        if (drawHole && innerRadius > 0f && (holeColor >>> 24) != 0) {
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, innerRadius, holePaint);
        }

        if (legend.isEnabled()) {
            float box = textPaint.getTextSize() * 0.8f;
            float x = left;
            float baseline = getHeight() - getPaddingBottom() - textPaint.getTextSize() * 0.5f;
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(0xFF000000);
            slicePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size(); i++) {
                String label = entries.get(i).getLabel() != null ? entries.get(i).getLabel() : "";
                slicePaint.setColor(set.getColor(i));
                canvas.drawRect(x, baseline - box, x + box, baseline, slicePaint);
                x += box * 1.5f;
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label) + box * 2f;
            }
        }
    }

    private static String formatValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format(java.util.Locale.US, "%.1f", value);
    }
}

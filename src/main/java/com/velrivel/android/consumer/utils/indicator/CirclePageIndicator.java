/*
 * Draws one dot per adapter page in the primary theme colour. The dot for the current page is
 * filled and the others are outlined, and the view redraws whenever the pager changes page.
 */
package com.velrivel.android.consumer.utils.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.velrivel.android.consumer.utils.Theme;

/**
 * One dot per page of a ViewPager, the current page's dot filled.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Every call adds another listener, and each one only triggers a redraw.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a pager that has an adapter has been set.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float radius = getHeight() / 4f;
        // For example, a view 40 tall and 200 wide with 3 pages gives a radius of 10 and dot
        // centres 30 apart. The start is 100 - 2 * 15 = 70, so the centres fall at 70, 100 and
        // 130, evenly around the middle.
        float start = getWidth() / 2f - (count - 1) * radius * 1.5f;
        paint.setColor(Theme.primaryColor);
        // The stroke only matters for the outlined dots; it is a third of the radius.
        paint.setStrokeWidth(radius / 3);
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(start + i * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}

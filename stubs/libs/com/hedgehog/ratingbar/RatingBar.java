// Stand-in for the hedgehog RatingBar library: a row of five stars drawn in code, filled up to the
// value given to setStar (fractions fill part of a star). Unless setmClickable(false), a tap on
// star n sets n stars and reports n through OnRatingChangeListener.onRatingChange.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(int RatingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int FILLED = Color.rgb(0xFF, 0xB3, 0x00);
    private static final int EMPTY = Color.rgb(0xDD, 0xDD, 0xDD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private boolean mClickable = true;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * Attributes from XML reach only View here, whereas the hedgehog library reads its own
     * attributes from them (star count, star images, image size, clickable), so this stub ignores
     * all of them and always draws five stars of its own.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(float star) {
        rating = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        int gap = size / 4;
        setMeasuredDimension(resolveSize(STAR_COUNT * size + (STAR_COUNT - 1) * gap + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    private float cellWidth() {
        return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(cell * 0.8f, height) / 2;
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            star.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float radius = p % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setColor(EMPTY);
            canvas.drawPath(star, paint);
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * fill, cy + r);
                paint.setColor(FILLED);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int count = (int) ((event.getX() - getPaddingLeft()) / cellWidth()) + 1;
            count = Math.max(1, Math.min(STAR_COUNT, count));
            setStar(count);
            if (listener != null) listener.onRatingChange(count);
        }
        return true;
    }
}

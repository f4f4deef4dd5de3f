// Stand-in for the MaterialRefreshLayout library (com.cjj): a layout around one scrolling child
// (a list). Pulling down while the child is at its top calls onRefresh; pulling up while the child
// is at its end calls onRefreshLoadMore, as long as load-more is on (it is on until
// setLoadMore(false)). A small spinner shows at the top or bottom until finishRefresh /
// finishRefreshLoadMore. A pull is ignored while one is still running or when disabled.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Where the library draws its own animated header, this stub shows a plain indeterminate
 * ProgressBar at the top or bottom, and it moves the list by half the finger's travel while
 * pulling. A refresh or load-more starts only on release, once the finger has moved at least 60 dp
 * from where it went down. At density 2 the trigger is 120 px, so a release 130 px lower refreshes
 * and one 100 px lower does nothing.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener listener;
    private boolean loadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final ProgressBar spinner;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addSpinner();
    }

    private void addSpinner() {
        if (spinner.getParent() == null) {
            int size = (int) (36 * getResources().getDisplayMetrics().density);
            addView(spinner, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
    }

    /** The wrapped list: the first child that is not the spinner. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != spinner) return getChildAt(i);
        }
        return null;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void autoRefresh() {
        showSpinner(Gravity.TOP);
        refreshing = true;
        if (listener != null) listener.onRefresh(this);
    }

    public void finishRefresh() {
        refreshing = false;
        finished();
    }

    public void finishRefreshLoadMore() {
        loadingMore = false;
        finished();
    }

    private void finished() {
        if (!refreshing && !loadingMore) spinner.setVisibility(GONE);
        if (listener != null) listener.onfinish();
    }

    private void showSpinner(int verticalGravity) {
        addSpinner();
        ((LayoutParams) spinner.getLayoutParams()).gravity = verticalGravity | Gravity.CENTER_HORIZONTAL;
        spinner.setVisibility(VISIBLE);
        spinner.bringToFront();
        spinner.requestLayout();
    }

    private boolean canPull(float dy) {
        View child = content();
        if (!isEnabled() || child == null || refreshing || loadingMore) return false;
        if (dy > touchSlop) return !child.canScrollVertically(-1);
        if (dy < -touchSlop) return loadMore && !child.canScrollVertically(1);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(ev.getY() - downY)) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) return false;
        View child = content();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull(dy)) dragging = true;
                if (dragging && child != null) child.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (child != null) child.setTranslationY(0);
                if (canPull(dy)) {
                    if (dy >= triggerDistance) {
                        refreshing = true;
                        showSpinner(Gravity.TOP);
                        if (listener != null) listener.onRefresh(this);
                    } else if (dy <= -triggerDistance) {
                        loadingMore = true;
                        showSpinner(Gravity.BOTTOM);
                        if (listener != null) listener.onRefreshLoadMore(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (child != null) child.setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}

/*
 * Header and footer are only switched between visible and invisible while the content shifts by
 * half the pull, and the listeners are called straight from the release. Unlike canrefresh's own
 * layout, this stub has no autoRefresh, setStyle, setRefreshEnabled or setLoadMoreEnabled, so a
 * pull works whenever a listener is set and the content cannot scroll further.
 */
package com.canyinghao.canrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.valrira.mtsseem.R;

/**
 * Stand-in for canrefresh's CanRefreshLayout (the library is not served here): a small working
 * pull-to-refresh layout. It holds can_refresh_header, can_content_view and, if present,
 * can_refresh_footer; a pull down at the content's top calls onRefresh, a pull up at its end calls
 * onLoadMore, and the header or footer shows until refreshComplete or loadMoreComplete.
 */
public class CanRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private View content;
    private View footer;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pull;

    public CanRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.can_refresh_header);
        content = findViewById(R.id.can_content_view);
        footer = findViewById(R.id.can_refresh_footer);
        show(header, false);
        show(footer, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !content.canScrollVertically(-1)) {
                pull = 1;
            } else if (dy < -touchSlop && loadMoreListener != null && !content.canScrollVertically(1)) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pull * dy > 0) {
                    content.setTranslationY(dy / 2);
                    show(pull > 0 ? header : footer, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean reached = pull * dy / 2 >= triggerDistance;
                content.setTranslationY(0);
                if (reached && pull > 0) {
                    refreshListener.onRefresh();
                } else if (reached && pull < 0) {
                    loadMoreListener.onLoadMore();
                } else {
                    show(header, false);
                    show(footer, false);
                }
                pull = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** Ends pull-to-refresh: the header hides. */
    public void refreshComplete() {
        show(header, false);
    }

    /** Ends load-more: the footer hides. */
    public void loadMoreComplete() {
        show(footer, false);
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : INVISIBLE);
        }
    }
}

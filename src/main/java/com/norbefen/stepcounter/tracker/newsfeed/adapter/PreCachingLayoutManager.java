package com.norbefen.stepcounter.tracker.newsfeed.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that lays out items beyond the visible area, so nearby rows are ready
 * before they scroll in. The extra space defaults to one screen length along the scroll axis. That
 * length is taken from display metrics and refreshed whenever the orientation changes.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private int screenSize = 600;

    private final Context context;

    private int rectPadding;

    private int extraLayoutSpace = -1;

    public PreCachingLayoutManager(Context mContext) {
        super(mContext);
        this.context = mContext;
        updateScreenSize(context, this.getOrientation());
    }

    /**
     * 캐싱 할 전체 화면사이즈 설정
     */
    private void updateScreenSize(Context mContext, int orientation) {
        // setOrientation can be reached from the LinearLayoutManager constructor before context is
        // assigned. This check skips that early call, and the constructor repeats the update
        // afterwards.
        if (mContext == null) {
            return;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

        screenSize = orientation == LinearLayoutManager.HORIZONTAL ? dm.widthPixels : dm.heightPixels;
    }

    // 화면 밖 추가로 캐싱할 아아템뷰 사이즈
    @Override
    public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        if (this.extraLayoutSpace > 0) {
            extraLayoutSpace[0] = this.extraLayoutSpace;
            extraLayoutSpace[1] = this.extraLayoutSpace;
            return;
        }
        // Index 0 is the extra space before the visible area and index 1 the space after it. On a
        // 1920-pixel-tall screen in vertical mode, each side gets 1920 pixels.
        extraLayoutSpace[0] = screenSize;
        extraLayoutSpace[1] = screenSize;
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        if (rectPadding > 0) {
            // Widening the requested rectangle vertically makes the list scroll far enough to
            // leave rectPadding pixels above and below the child.
            rect.top -= rectPadding;
            rect.bottom += rectPadding;
        }
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);


    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void setOrientation(int orientation) {
        updateScreenSize(context, orientation);
        super.setOrientation(orientation);
    }
}

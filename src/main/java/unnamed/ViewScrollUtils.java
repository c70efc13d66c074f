/*
 * Helpers for touch handling: the canScroll methods ask whether the view under a point can still
 * scroll in one direction, and findScrollableChild finds the first visible scrollable descendant
 * to ask. The two decor-view methods slide the window of the previous activity from ActivityStack
 * for a parallax as a progress value changes, and put it back at rest.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class ViewScrollUtils {

    public static boolean canScrollDown(View view, float x, float y, boolean ignoreView) {
        // When the view is null or the point lies outside its visible area, the caller's
        // ignoreView is returned in place of a scroll check; the other three directions use the
        // same fallback.
        if (view == null || !isPointInView(view, x, y)) return ignoreView;
        // Direction 1 asks whether the content can still move to reveal more below; canScrollUp
        // passes -1.
        return view.canScrollVertically(1);
    }

    public static boolean canScrollRight(View view, float x, float y, boolean ignoreView) {
        if (view == null || !isPointInView(view, x, y)) return ignoreView;
        return view.canScrollHorizontally(1);
    }

    public static boolean canScrollLeft(View view, float x, float y, boolean ignoreView) {
        if (view == null || !isPointInView(view, x, y)) return ignoreView;
        return view.canScrollHorizontally(-1);
    }

    public static boolean canScrollUp(View view, float x, float y, boolean ignoreView) {
        if (view == null || !isPointInView(view, x, y)) return ignoreView;
        return view.canScrollVertically(-1);
    }

    // Đệ quy tìm View scroll đầu tiên đang hiển thị
    public static View findScrollableChild(ViewGroup viewGroup) {
        // Searches depth-first in child order. A scrollable view is returned without looking
        // inside it, and a non-scrollable group is searched before its later siblings. viewGroup
        // itself is not tested, and null means nothing was found.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // INVISIBLE and GONE children are skipped together with their whole subtree.
            if (child.getVisibility() != View.VISIBLE) continue;

            // Nếu tìm thấy View scroll được
            if (isScrollableView(child)) {
                return child;
            }

            // Nếu là ViewGroup (FrameLayout, LinearLayout), đi sâu vào trong nữa
            if (child instanceof ViewGroup) {
                View found = findScrollableChild((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static boolean isScrollableView(View view) {
        return view instanceof ScrollView
                || view instanceof HorizontalScrollView
                || view instanceof NestedScrollView
                || view instanceof AbsListView // ListView, GridView
                || view instanceof RecyclerView
                || view instanceof ViewPager
                || view instanceof WebView;
    }

    public static boolean isPointInView(View view, float x, float y) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // The point must be in the same coordinates getGlobalVisibleRect uses, and the floats are
        // truncated to int before the test.
        return rect.contains((int) x, (int) y);
    }

    // HIỆU ỨNG PARALLAX (Màn hình dưới dịch chuyển)
    public static void translateDecorView(float progress) {
        Activity prevActivity = ActivityStack.getInstance().getPreviousActivity();
        if (prevActivity == null || prevActivity.isFinishing()) return;

        View prevDecorView = prevActivity.getWindow().getDecorView();
        // Dịch chuyển 1/3 chiều rộng
        float translateX = -(prevDecorView.getMeasuredWidth() / 3.0f) * (1.0f - progress);
        prevDecorView.setTranslationX(translateX);
    }

    public static void resetDecorViewTranslation() {
        Activity prevActivity = ActivityStack.getInstance().getPreviousActivity();
        // Unlike translateDecorView, this also resets the window of an activity that is finishing.
        if (prevActivity != null) {
            View prevDecorView = prevActivity.getWindow().getDecorView();
            prevDecorView.setTranslationX(0);
        }
    }
}

/*
 * Builds solid-color rounded-rectangle drawables and combines two of them into a selector that
 * shows a darker version of the same color while pressed.
 */
package com.calrevel.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

    public static Drawable createCornerDrawable(int color, float radius) {
        GradientDrawable shape =  new GradientDrawable();
        shape.setColor(color);
        // GradientDrawable takes eight values, one x/y radius pair for each of the four corners,
        // so repeating the radius rounds every corner equally.
        shape.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return shape;
    }

    public static int darkenColor(int color, float factor) {
        int a = Color.alpha(color);
        // Each channel is scaled by the factor and alpha is kept; with 0.8, a red of 200 becomes
        // 160. Math.min caps factors above 1 at 255.
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        return Color.argb(a, Math.min(r, 255), Math.min(g, 255), Math.min(b, 255));
    }


    public static StateListDrawable makeSelector(int color, float radius) {
        Drawable pressedDrawable = createCornerDrawable(darkenColor(color, 0.8f), radius);
        Drawable normalDrawable = createCornerDrawable(color, radius);
        StateListDrawable res = new StateListDrawable();
        // StateListDrawable uses the first matching state set, so the pressed entry must come
        // before the empty set, which matches every state.
        res.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        res.addState(new int[] {}, normalDrawable);
        return res;
    }

}

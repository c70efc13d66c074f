/*
 * Applies styled XML attributes to a text view: it reads the compound drawables, the selected
 * state and a font index from the CustomTextView styleable, then sets the typeface from one of
 * three asset font paths. init runs only from the two- and three-argument constructors, so a view
 * built in code with just a Context keeps the default font and no drawables.
 */
package com.norbefen.stepcounter.tracker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;

import com.norbefen.stepcounter.tracker.R;

import java.util.Arrays;
import java.util.List;

import unnamed.FontLoader;

public class CustomTextView extends AppCompatTextView {
    /**
     * Order matters: the font-index attribute picks an element by position, so index 0 (the
     * default) is "fonts/MavenPro-Medium.ttf" and index 2 is "fonts/Clean-Sports.otf";
     * Arrays.asList gives a fixed-size list.
     */
    public List<String> fontPaths = Arrays.asList(new String[]{"fonts/MavenPro-Medium.ttf", "fonts/MavenPro-Bold.ttf", "fonts/Clean-Sports.otf"});

    public final void init(Context context, AttributeSet attributeSet) {
        try {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomTextView);
            // Attribute positions 5 and 4 are indices into R.styleable.CustomTextView, not
            // resource ids; a missing font attribute falls back to 0 and a missing selected flag
            // to false.
            int fontIndex = attributes.getInt(5, 0);
            boolean selected = attributes.getBoolean(4, false);
            // drawables are read by styleable index and placed as start, top, end, bottom
            Drawable top = null;
            Drawable start;
            Drawable end;
            Drawable bottom;
            // Below API 21 the resource id is resolved through AppCompatResources instead; -1 marks
            // an absent attribute and leaves that side null.
            if (Build.VERSION.SDK_INT >= 21) {
                start = attributes.getDrawable(2);
                end = attributes.getDrawable(1);
                bottom = attributes.getDrawable(0);
                top = attributes.getDrawable(3);
            } else {
                int startId = attributes.getResourceId(2, -1);
                int endId = attributes.getResourceId(1, -1);
                int bottomId = attributes.getResourceId(0, -1);
                int topId = attributes.getResourceId(3, -1);
                start = startId != -1 ? AppCompatResources.getDrawable(context, startId) : null;
                end = endId != -1 ? AppCompatResources.getDrawable(context, endId) : null;
                bottom = bottomId != -1 ? AppCompatResources.getDrawable(context, bottomId) : null;
                if (topId != -1) {
                    top = AppCompatResources.getDrawable(context, topId);
                }
            }
            // The relative variant treats start and end by layout direction, so in a right-to-left
            // layout the start drawable appears on the right.
            setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
            setSelected(selected);
            // Any index other than 0 to 2 makes get throw; the exception is caught below and
            // printed, and the steps after it are not carried out.
            super.setTypeface(FontLoader.getTypeface(context, this.fontPaths.get(fontIndex)));
            attributes.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public CustomTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }
}

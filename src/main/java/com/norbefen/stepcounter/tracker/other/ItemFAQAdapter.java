/*
 * Holds one entry's fixed text together with the text view and position that its binders assign;
 * onResoled puts the text into that view.
 */
package com.norbefen.stepcounter.tracker.other;

import android.widget.TextView;

public class ItemFAQAdapter {

    public int position;

    public TextView tvContent;

    public final String content;

    public ItemFAQAdapter(String content) {
        this.content = content;
    }


    public void onResoled() {
        tvContent.setText(content);
    }

}

/*
 * Lays out a check box above a full-width text field. The setters only store the title, tag and
 * hint in fields and do not touch the views. getProblem pairs the stored tag with the field's
 * trimmed text.
 */
package io.feedback;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.Problem;

/**
 * One problem the user can tick, with a field for more details under it.
 */
public class ProblemItemView extends LinearLayout {

    public CheckBox checkBox;
    public EditText moreInfoField;
    public String feedbackTitle;
    public String feedbackTag;
    public String feedbackHint;
    public boolean hasMoreInfo;

    public ProblemItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        checkBox = new CheckBox(context);
        addView(checkBox);
        moreInfoField = new EditText(context);
        addView(moreInfoField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFeedbackTitle(String title) {
        feedbackTitle = title;
    }

    public void setFeedbackHintMoreInfo(String hint) {
        feedbackHint = hint;
    }

    public void setFeedbackTag(String tag) {
        feedbackTag = tag;
    }

    public Problem getProblem() {
        // A new Problem on each call; its tag is null if setFeedbackTag was never called, and
        // whitespace around the typed text is dropped.
        return new Problem(feedbackTag, moreInfoField.getText().toString().trim());
    }
}

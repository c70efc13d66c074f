/*
 * Container for ProblemItemView rows: addProblems adds each row as a full-width child and records
 * it in problems, and getSelectedProblems returns the Problem of every checked row in the order
 * the rows were added.
 */
package io.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

import unnamed.Problem;

public class ListProblemView extends LinearLayout {

    /**
     * Mirrors only rows added through addProblems, not children inflated from layout XML.
     */
    public List<ProblemItemView> problems = new LinkedList<ProblemItemView>();
    public Context context;
    public ListProblemView(Context context) {
        super(context);
        this.context = context;
    }

    public ListProblemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ListProblemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Each call appends; passing the same list twice adds duplicate rows.
     */
    public final void addProblems(List<ProblemItemView> items){
        for(ProblemItemView problemItemView: items){
            problemItemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            addView(problemItemView);
            problems.add(problemItemView);
        }
    }

    /**
     * Returns a new list, empty when no checkbox is ticked.
     */
    public List<Problem> getSelectedProblems(){
        List<Problem> items = new LinkedList<>();
        for (ProblemItemView item : problems) {
            if (item.checkBox.isChecked()){
                items.add(item.getProblem());
            }
        }
        return items;
    }


}

/*
 * Pages the exercise history list. onLoadMore waits 1.5 seconds on a new thread and then posts a
 * FetchHistoryTask to the main looper. fetchHistoryData takes the next entries of historyList,
 * starting from the list's current view count, and loads their details through the ExerciseDao. It
 * then runs them on the io scheduler into a HistoryLoadObserver, which is kept in the shared
 * DisposableContainer.
 */
package com.norbefen.stepcounter.tracker.exercise.history;

import android.os.Handler;
import android.os.Looper;

import com.mindorks.placeholderview.InfinitePlaceHolderView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncBatch;
import unnamed.DisposableContainer;
import unnamed.Exercise;
import unnamed.ExerciseDao;
import unnamed.FetchHistoryTask;
import unnamed.HistoryLoadObserver;
import unnamed.RxSchedulers;

/**
 * Footer view of the exercise history list that loads the next entries.
 */
public class LoadMoreView {
    /**
     * Batch size per load, and also the minimum history size below which nothing is paged.
     */
    public final static int LOAD_VIEW_SET_COUNT = 4;
    public InfinitePlaceHolderView mLoadMoreView;
    public List<Exercise> historyList;
    public LoadMoreListener loadMoreListener;
    public ExerciseDao exerciseDatabase;
    public DisposableContainer compositeDisposable;

    public LoadMoreView(InfinitePlaceHolderView loadMoreView, ExerciseDao exerciseDatabase, List<Exercise> historyList, DisposableContainer compositeDisposable, LoadMoreListener loadMoreListener) {
        mLoadMoreView = loadMoreView;
        this.historyList = historyList;
        this.loadMoreListener = loadMoreListener;
        this.exerciseDatabase = exerciseDatabase;
        this.compositeDisposable = compositeDisposable;
    }


    public void onLoadMore() {
        // Each call starts its own waiting thread.
        new DelayedLoader();
    }

    /**
     * Waits briefly on a background thread, then fetches the next entries on the main thread.
     */
    public class DelayedLoader implements Runnable {
        public DelayedLoader() {
            new Thread(this).start();
        }

        @Override
        public void run() {
            try {
                // An interrupt cuts the wait short, but the fetch is still posted.
                Thread.currentThread().sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new Handler(Looper.getMainLooper()).post(new FetchHistoryTask(this));
        }
    }

    public final void fetchHistoryData() {

        HistoryLoadObserver disposable = new HistoryLoadObserver(this);

        if (!historyList.isEmpty() && historyList.size() >= LOAD_VIEW_SET_COUNT) {
            List exercises = new ArrayList<>();
            // Example: with 8 views shown and 10 history entries, the loop takes entries 8 and 9.
            // At 9, the last index, noMoreToLoad() is called and the loop stops with two items. A
            // history of 3 entries goes to the else branch instead.
            int start = mLoadMoreView.getViewCount();
            for (int i = start; (i < start + LOAD_VIEW_SET_COUNT) && (historyList.size() > i); i++) {
                // Load item
                exercises.add(exerciseDatabase.loadDetails(historyList.get(i)));
                if (i == historyList.size() - 1) {
                    mLoadMoreView.noMoreToLoad();
                    break;
                }
            }
            AsyncBatch.of(exercises)
                    .runOn(RxSchedulers.io())
                    .subscribeWith(disposable);
            compositeDisposable.add(disposable);

        } else {
            mLoadMoreView.loadingDone();
            mLoadMoreView.noMoreToLoad();
        }
    }

    public interface LoadMoreListener {
        void onItemLoaded(Exercise exercise, int position);
    }


}

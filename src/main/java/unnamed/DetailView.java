package unnamed;

import com.norbefen.stepcounter.tracker.exercise.room.entity.ExerciseHistory;
import com.norbefen.stepcounter.tracker.newsfeed.adapter.CommentAdapter;
import com.norbefen.stepcounter.tracker.newsfeed.charthelper.ChartDataModel;
import com.norbefen.stepcounter.tracker.newsfeed.model.CommentInfoNew;
import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;
import com.norbefen.stepcounter.tracker.newsfeed.model.PaceSplitsModel;

import java.util.List;

/**
 * The exercise detail screen as ExerciseDetailPresenter drives it.
 */
public interface DetailView {
    void showExerciseHistory(ExerciseHistory history);

    /** The exercise is loaded: the route map may be drawn. */
    void initMap();

    void showPaceChart(ChartDataModel model);

    void showHeartChart(ChartDataModel model);

    void showCadenceChart(ChartDataModel model);

    void showElevationChart(ChartDataModel model);

    void showCaloriesChart(ChartDataModel model);

    /** Pace splits (time per km or mile). */
    void showSplits(List<PaceSplitsModel> splits);

    /** Speed splits of a ride. */
    void showSplitsWithElevation(List<PaceSplitsModel> splits);

    void onNoSplitData();

    /** Reaction and comment counts changed. */
    void updateReactionView(NewsFeedInfo feed);

    /** The post was edited elsewhere. */
    void refreshFeed(NewsFeedInfo feed);

    void addComment(CommentInfoNew comment);

    void showComments(List<CommentInfoNew> comments, boolean loadMore);

    void setCommentsLoadEnd(boolean loadMore);

    CommentAdapter getCommentAdapter();
}

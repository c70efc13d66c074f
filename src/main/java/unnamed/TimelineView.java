package unnamed;

import java.util.List;

/**
 * What TimelinePresenter shows on the timeline screen.
 */
public interface TimelineView {
    void showTimeline(List<StepData> stepDatas);

    void showData();

    void showEmpty();
}

package unnamed;

import com.norbefen.stepcounter.tracker.newsfeed.model.NewsFeedInfo;

/**
 * A post changed on one screen: 1 the post was edited (data is the new post), 3 a detail screen
 * is opening, 4 profile screens should close.
 */
public class FeedChangedEvent {

    public int type;
    public NewsFeedInfo data;

    public FeedChangedEvent(int type) {
        this.type = type;
    }

    public FeedChangedEvent(int type, NewsFeedInfo data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public NewsFeedInfo getData() {
        return data;
    }
}

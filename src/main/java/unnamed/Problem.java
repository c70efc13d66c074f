package unnamed;

/**
 * A problem the user ticked on the feedback screen: its tag and the details typed for it.
 */
public class Problem {

    public final String tag;
    public final String moreInfo;

    public Problem(String tag, String moreInfo) {
        this.tag = tag;
        this.moreInfo = moreInfo;
    }
}

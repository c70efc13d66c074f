package unnamed;

import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

/**
 * One user's row of a day's ranking, as RankLevelDialog shows it: the place, the day's figures and
 * the account when it is already at hand (null when it has to be fetched).
 */
public class RankData {
    public int rank;
    public RankInfo info;
    public UserInfo account;
}

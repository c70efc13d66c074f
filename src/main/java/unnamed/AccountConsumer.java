package unnamed;

import com.norbefen.stepcounter.tracker.ranking.dialog.RankLevelDialog;
import com.norbefen.stepcounter.tracker.retrofit.model.UserInfo;

import io.reactivex.functions.BiConsumer;

/**
 * RankLevelDialog's account fetch: the account fills the dialog; a failed fetch leaves it as it
 * is.
 */
public class AccountConsumer implements BiConsumer<UserInfo, Throwable> {
    public final RankLevelDialog dialog;
    public final String accountId;

    public AccountConsumer(RankLevelDialog dialog, String accountId) {
        this.dialog = dialog;
        this.accountId = accountId;
    }

    @Override
    public void accept(UserInfo account, Throwable error) {
        if (account != null) {
            RankLevelDialog.triggerBindAccount(dialog, account, accountId);
        } else {
            error.printStackTrace();
        }
    }
}

package unnamed;

import java.util.List;

/**
 * The change cup screen as ChangeCupPresenter sees it.
 */
public interface ChangeCupView {

    void showCups(List<BufferConfig> cups);

    void showSuccessAndFinish();

    void showSuccessMessage();

    void refreshCurrentCup();
}

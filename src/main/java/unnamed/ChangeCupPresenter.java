package unnamed;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the change cup screen: lists the cups (the default ones are stored on first use),
 * selects one as the current cup, adds a custom one and deletes one.
 */
public class ChangeCupPresenter {
    public final Context context;
    public ChangeCupView view;
    public final WaterDatabaseHelper repository;
    public final HistoryDao dao;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ChangeCupPresenter(Context context, ChangeCupView view) {
        this.context = context;
        this.view = view;
        repository = new WaterDatabaseHelper(context);
        dao = repository.getWaterIntakeDao();
    }

    public void loadCups() {
        disposables.add(dao.insertWaterCups(WaterDatabaseHelper.getDefaultCups())
                .andThen(dao.getWaterCups())
                .compose(RxSchedulers.applySingle())
                .subscribe(cups -> {
                    if (view != null) view.showCups(cups);
                }, Throwable::printStackTrace));
    }

    /**
     * Makes the cup the one each drink logs, and tells the drink screens (event 10).
     */
    public void selectCup(BufferConfig cup) {
        AppPreferences.getInstance(context).saveCurrentWaterCup(cup);
        EventBus.getDefault().post(new ActionEvent(10));
        if (view != null) view.showSuccessAndFinish();
    }

    public void addCustomCup(int capacityMl) {
        disposables.add(dao.insertWaterCup(new BufferConfig(capacityMl, false))
                .compose(RxSchedulers.applyCompletable())
                .subscribe(() -> {
                    loadCups();
                    if (view != null) view.showSuccessMessage();
                }, Throwable::printStackTrace));
    }

    public void deleteCup(BufferConfig cup) {
        disposables.add(dao.deleteWaterCup(cup)
                .compose(RxSchedulers.applyCompletable())
                .subscribe(() -> {
                    loadCups();
                    if (view != null) view.refreshCurrentCup();
                }, Throwable::printStackTrace));
    }

    public void detach() {
        view = null;
        disposables.dispose();
        repository.close();
    }
}

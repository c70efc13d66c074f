package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout the subclass names, binds it (ButterKnife),
 * and tells the subclass when it becomes visible (shown as a tab, unhidden, or resumed while
 * visible) through onReady and onFirstVisible, which guard their own first run.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The layout to inflate. Subclasses override this or getLayoutResId.
     */
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    /**
     * Called by the host when this fragment's tab is chosen.
     */
    public void onTabSelected() {
        if (isAdded()) {
            onVisible();
        }
    }

    public final void onVisible() {
        onFirstVisible();
        onReady();
    }

    public void onFirstVisible() {
    }

    public void onReady() {
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }
}

package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * A bottom dialog whose layout and view binding are given by its owner (DialogBottomAvatar)
 * instead of a subclass.
 */
public class BottomSheetDialogFragment extends BaseDialogFragment {
    public int layoutRes;
    public OnBindView onBindView;

    /** A new sheet for the given manager, which shows it later through show(FragmentManager). */
    public static BottomSheetDialogFragment newInstance(FragmentManager fragmentManager) {
        return new BottomSheetDialogFragment();
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setOnBindView(OnBindView onBindView) {
        this.onBindView = onBindView;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void bindView(View view) {
        if (onBindView != null) {
            onBindView.onBind(view);
        }
    }

    public interface OnBindView {
        void onBind(View view);
    }
}

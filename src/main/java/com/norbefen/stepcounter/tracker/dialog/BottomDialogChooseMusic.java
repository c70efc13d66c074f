/*
 * Lists installed apps whose main activity declares the music-app category and shows them in a
 * three-column grid of icons and labels inside a dialog; tapping one dismisses the dialog and
 * opens that app. bindView queries the package manager and gives the results to
 * ChooseMusicAdapter, an inner class whose holders call back into the fragment to dismiss it and
 * start the chosen app.
 */
package com.norbefen.stepcounter.tracker.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norbefen.stepcounter.tracker.R;

import java.util.List;

import unnamed.BaseDialogFragment;

public class BottomDialogChooseMusic extends BaseDialogFragment {
    @BindView(R.id.recycle_choose_music)
    public RecyclerView recycleChooseMusic;

    @Override
    public int getLayoutRes() {
        return R.layout.ce;
    }

    @Override
    public void bindView(View view) {
        // Any failure while building the list is printed and swallowed.
        try {
            Context context = getContext();
            // Returns before touching the package manager when the fragment has no context.
            if (context == null) return;
            // Looked up directly, so this method does not depend on the annotation binding having
            // run.
            recycleChooseMusic = view.findViewById(R.id.recycle_choose_music);
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_APP_MUSIC);
            // Flag 0 asks for no extra matching options; when no app matches, the list is empty
            // and the grid shows nothing.
            List<ResolveInfo> availableActivities = context.getPackageManager().queryIntentActivities(i, 0);
            ChooseMusicAdapter chooseAppAdapter = new ChooseMusicAdapter(availableActivities,context);

            recycleChooseMusic.setLayoutManager(new GridLayoutManager(context, 3));
            // The list is fixed once the adapter is created, so the grid's size does not change.
            recycleChooseMusic.setHasFixedSize(true);
            recycleChooseMusic.setAdapter(chooseAppAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static inner class, so dismiss and startActivity in the holder act on the enclosing
     * dialog fragment.
     */
    public class ChooseMusicAdapter extends RecyclerView.Adapter<ChooseMusicAdapter.ChooseMusicHolder> {

        public List<ResolveInfo> list;
        public Context context;

        public ChooseMusicAdapter(List<ResolveInfo> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public ChooseMusicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.b6, parent, false);
            return new ChooseMusicHolder(view);
        }

        @Override
        public void onBindViewHolder(ChooseMusicHolder holder, int position) {
            holder.bind(list.get(position));
        }

        public class ChooseMusicHolder extends RecyclerView.ViewHolder {
            public ImageView ivAppIcon;
            public TextView tvAppName;
            public ViewGroup viewItem;

            public ChooseMusicHolder(View itemView) {
                super(itemView);
                ivAppIcon = itemView.findViewById(R.id.iv_icon_app);
                tvAppName = itemView.findViewById(R.id.tv_app_name);
                viewItem = itemView.findViewById(R.id.view_item);
            }

            public void bind(final ResolveInfo info) {

                try {
                    // Icon and label loading has its own catch, so the click listener below is
                    // still attached when a label or icon fails.
                    Drawable icon = info.activityInfo.loadIcon(context.getPackageManager());
                    ivAppIcon.setImageDrawable(icon);
                    String title = info.loadLabel(context.getPackageManager()).toString();
                    tvAppName.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                viewItem.setOnClickListener(view -> {
                    try {
                        // The dialog is dismissed first; the app is then opened through its
                        // package's launch intent rather than the resolved music activity, and any
                        // error is printed.
                        dismiss();
                        PackageManager manager = context.getPackageManager();
                        String packageName = info.activityInfo.packageName;
                        Intent i = manager.getLaunchIntentForPackage(packageName);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        }
    }
}

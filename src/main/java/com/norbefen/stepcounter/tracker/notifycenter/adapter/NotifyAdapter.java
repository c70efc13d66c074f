/*
 * Supplies a RecyclerView with notification rows built from a caller-owned NotifyItem list; the
 * list is stored without a copy, so getItemCount follows the caller's changes. Every position
 * reports view type 1, so each row is inflated into a NotificationViewHolder and filled by
 * bindNotification. That method sets the text, the time and the images, then calls updateItemState
 * for colours and swipe flags. The editMode flag decides whether that state shows selection or
 * read status.
 */
package com.norbefen.stepcounter.tracker.notifycenter.adapter;

import telletra.channelmanager.nativead.NativeAdView;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.norbefen.stepcounter.tracker.R;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.NotifyItem;
import unnamed.AvatarPlaceholder;
import unnamed.AppUtils;
import unnamed.SwipeableAdapter;
import unnamed.DateTimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import unnamed.RequestOptionsFactory;

public class NotifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;
  public List<NotifyItem> items;
  public RequestManager imageLoader;

  public boolean editMode;

  public NotifyAdapter(Context context, List<NotifyItem> items) {
    this.items = items;
    this.context = context;
    imageLoader = Glide.with(context);
  }

  @Override
  public int getItemViewType(int position) {
    return 1;
  }

  /**
   * Any exception is printed and swallowed, so the row can stay partly bound. A null item returns
   * early and leaves the recycled row's old contents and holder.item in place.
   */
  public final void bindNotification(final NotificationViewHolder holder, final int position) {
    try {
      final NotifyItem item = items.get(position);

      if (item == null) {
        return;
      }

      // Null or empty content clears the text, so a recycled row never keeps the previous item's
      // text.
      if (!TextUtils.isEmpty(item.content)) {
        holder.contentText.setText(Html.fromHtml(item.content));
      } else {
        holder.contentText.setText("");
      }

      holder.timeText.setText(formatTime(item));

      // The delete layout is reset on every bind, so a recycled row starts with it hidden.
      holder.deleteLayout.setVisibility(View.GONE);

      loadImages(holder, item);

      updateItemState(holder, item);

      // holder.item is assigned last, so it is updated only when every earlier step succeeded.
      holder.item = item;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Times within a day show as relative text, older ones as a date and time.
   */
  public final String formatTime(NotifyItem item) {
    return DateTimeUtils.formatRelativeTimeWithDay(item.time, context);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only type 1 is bound; because getItemViewType returns 1 for every position, all rows pass
    // through here.
    if (holder.getItemViewType() == 1) {
      bindNotification((NotificationViewHolder) holder, position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is not consulted; every row uses the same layout and holder.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hk, parent, false);
    return new NotificationViewHolder(view);
  }

  public final void loadImages(NotificationViewHolder holder, NotifyItem item) {
    if (holder == null) {
      return;
    }

    // When the item has no icon name, a fixed drawable name is used instead. Either name is
    // resolved to a resource id at runtime by AppUtils.getDrawableResId.
    String typeIcon = "ic_noti_center_reaction";
    if (!TextUtils.isEmpty(item.iconName)) {
      typeIcon = item.iconName;
    }

    holder.typeIcon.setImageResource(AppUtils.getDrawableResId(context, typeIcon));

    String thumbnailUrl = item.imageUrl;
    if (TextUtils.isEmpty(thumbnailUrl)) {
      // Clearing first cancels any pending Glide load for this recycled view, so an older request
      // cannot later replace the placeholder.
      imageLoader.clear(holder.notifyImage);
      AvatarPlaceholder.setDefaultAvatar(holder.notifyImage, item.placeholder);
    } else {
      imageLoader.load(thumbnailUrl)
          .apply(RequestOptionsFactory.createOptions(200, item.placeholder))
          .into(holder.notifyImage);
    }
  }

  public class NotificationViewHolder extends SwipeableAdapter.SwipeViewHolder<NotifyItem> {

    public TextView contentText;

    public TextView timeText;

    public View deleteLayout;

    public ImageView notifyImage;

    public ImageView typeIcon;

    public View markReadLayout;

    public View itemLayout;

    public View avatarView;

    public View chooseDeleteLayout;

    public NotificationViewHolder(View itemView) {
      super(itemView);
      contentText = itemView.findViewById(R.id.tv_content_noti);
      timeText = itemView.findViewById(R.id.tv_time);
      deleteLayout = itemView.findViewById(R.id.layout_delete);
      notifyImage = itemView.findViewById(R.id.iv_notification);
      typeIcon = itemView.findViewById(R.id.iv_type_icon);
      markReadLayout = itemView.findViewById(R.id.layout_markasread);
      itemLayout = itemView.findViewById(R.id.layout_item);
      avatarView = itemView.findViewById(R.id.view_avatar);
      chooseDeleteLayout = itemView.findViewById(R.id.iv_choose_delete);
    }

  }

  public final void updateItemState(NotificationViewHolder holder, NotifyItem data) {
    // Only readStatus exactly 1 counts as seen; any other value, such as 0, is treated as unread.
    boolean isSeen = data.readStatus == 1;
    boolean isSelected = data.selected;

    // In edit mode swiping is off and the row shows its selection state
    if (editMode) {
      holder.markReadEnabled = false;
      holder.swipeEnabled = false;

      // A selected row swaps the avatar for the choose-delete marker and uses colour hm. An
      // unselected row shows the avatar and uses colour kh.
      if (isSelected) {
        holder.chooseDeleteLayout.setVisibility(View.VISIBLE);
        holder.avatarView.setVisibility(View.INVISIBLE);
        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.hm));
      } else {
        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.kh));
        holder.chooseDeleteLayout.setVisibility(View.INVISIBLE);
        holder.avatarView.setVisibility(View.VISIBLE);
      }
    } else {
      // Mark-read is offered only for unread items. For example, readStatus 0 gives
      // markReadEnabled true and background hm, while 1 gives false and kh.
      holder.markReadEnabled = !isSeen;
      holder.swipeEnabled = true;

      if (isSeen) {
        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.kh));
      } else {
        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.hm));
      }
      // Selection visuals are reset here, because a row recycled from edit mode could still show
      // them.
      holder.chooseDeleteLayout.setVisibility(View.INVISIBLE);
      holder.avatarView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Only the flag is stored. Visible rows change only when they are rebound, since updateItemState
   * reads the flag during binding.
   */
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  public class AdsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.native_ad_item)
    public NativeAdView nativeAdView;

    @BindView(R.id.view_line_ads)
    public View viewLineAds;

    @OnLongClick(R.id.view_ads_root)
    public boolean onLongClick(View view) {
      throw new NullPointerException();
    }

    protected AdsViewHolder() {
      super(null);
    }
  }
}

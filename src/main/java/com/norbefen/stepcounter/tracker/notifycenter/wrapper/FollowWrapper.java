/*
 * Builds the NotifyItem for handlers tagged with action 1, from the "notify_center_follow" key,
 * filling in only the {obj1} placeholder.
 */
package com.norbefen.stepcounter.tracker.notifycenter.wrapper;

import android.content.Context;

import java.util.Arrays;

import unnamed.Notification2;
import unnamed.NotifyItem;

public class FollowWrapper extends AbstractWrapper {

  public FollowWrapper(Context context, DataLoader dataLoader) {
    super(context, dataLoader);
  }

  @Action(action = 1)
  public NotifyItem userFollow(Notification2 item) {
    return getItemNotifyAdapter("notify_center_follow", item, Arrays.asList("{obj1}"));
  }
}

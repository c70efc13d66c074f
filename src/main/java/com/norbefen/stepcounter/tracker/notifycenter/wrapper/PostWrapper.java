/*
 * Builds the NotifyItem for handlers tagged with action 4, from the "notify_center_post" key,
 * filling in both the {obj1} and {obj2} placeholders.
 */
package com.norbefen.stepcounter.tracker.notifycenter.wrapper;

import android.content.Context;

import java.util.Arrays;

import unnamed.Notification2;
import unnamed.NotifyItem;

public class PostWrapper extends AbstractWrapper {

  public PostWrapper(Context context, DataLoader dataLoader) {
    super(context, dataLoader);
  }

  @Action(action = 4)
  public NotifyItem userPost(Notification2 item) {
    return getItemNotifyAdapter("notify_center_post", item, Arrays.asList("{obj1}", "{obj2}"));
  }
}

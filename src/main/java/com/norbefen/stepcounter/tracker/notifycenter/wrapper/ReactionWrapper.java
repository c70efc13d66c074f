/*
 * Builds the NotifyItem for handlers tagged with action 2, from the "notify_center_reaction" key,
 * with both the {obj1} and {obj2} placeholders, through a private method.
 */
package com.norbefen.stepcounter.tracker.notifycenter.wrapper;

import android.content.Context;

import java.util.Arrays;

import unnamed.Notification2;
import unnamed.NotifyItem;

public class ReactionWrapper extends AbstractWrapper {

  public ReactionWrapper(Context context, DataLoader dataLoader) {
    super(context, dataLoader);
  }

  @Action(action = 2)
  private NotifyItem addReaction(Notification2 item) {
    return getItemNotifyAdapter("notify_center_reaction", item, Arrays.asList("{obj1}", "{obj2}"));
  }
}

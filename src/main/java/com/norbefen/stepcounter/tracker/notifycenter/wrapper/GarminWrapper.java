/*
 * Builds the NotifyItem for handlers tagged with action 5, from the
 * "notify_center_garmin_available" key, filling in only the {obj1} placeholder.
 */
package com.norbefen.stepcounter.tracker.notifycenter.wrapper;

import android.content.Context;

import java.util.Arrays;

import unnamed.Notification2;
import unnamed.NotifyItem;

public class GarminWrapper extends AbstractWrapper {

  public GarminWrapper(Context context, DataLoader dataLoader) {
    super(context, dataLoader);
  }

  @Action(action = 5)
  public NotifyItem garminAvailable(Notification2 item) {
    return getItemNotifyAdapter("notify_center_garmin_available", item, Arrays.asList("{obj1}"));
  }
}

/*
 * Holds four wrappers in a fixed order and turns each notification into a row by reflection. wrap
 * checks the wrappers in list order and, within each, its declared methods for an @Action equal to
 * the notification's actionNoti, then invokes the first match with the notification. wrapData
 * keeps input order and drops every notification for which wrap gives null.
 */
package com.norbefen.stepcounter.tracker.notifycenter.wrapper;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Notification2;
import unnamed.NotifyItem;

/**
 * Turns stored notifications into rows through the wrapper method whose @Action matches each
 * one's action; notifications of an action no wrapper knows are left out.
 */
public class ContentWrapper {

    public final List<AbstractWrapper> wrappers;

    public ContentWrapper(Context context, DataLoader dataLoader) {
        // Order decides which wrapper wins when two declare a method for the same action.
        wrappers = Arrays.asList(new FollowWrapper(context, dataLoader), new ReactionWrapper(context, dataLoader),
                new PostWrapper(context, dataLoader), new GarminWrapper(context, dataLoader));
    }

    public List<NotifyItem> wrapData(List<Notification2> notifications) {
        List<NotifyItem> items = new ArrayList<>();
        for (Notification2 notification : notifications) {
            NotifyItem item = wrap(notification);
            if (item != null) items.add(item);
        }
        return items;
    }

    public final NotifyItem wrap(Notification2 notification) {
        for (AbstractWrapper wrapper : wrappers) {
            // getDeclaredMethods lists only the class's own methods, in no set order, so an
            // @Action method must be declared in the wrapper subclass itself, and two matches
            // within one class have no fixed winner.
            for (Method method : wrapper.getClass().getDeclaredMethods()) {
                Action action = method.getAnnotation(Action.class);
                if (action == null || action.action() != notification.actionNoti) continue;
                try {
                    // Lets a non-public @Action method be invoked.
                    method.setAccessible(true);
                    // A failure inside the method, or a return value that is not a NotifyItem,
                    // lands in the catch and yields null, so that notification is dropped.
                    return (NotifyItem) method.invoke(wrapper, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        // Reached when no wrapper declares the notification's action.
        return null;
    }
}

package com.norbefen.stepcounter.tracker.achievements.model;

/**
 * A step-day badge: its icon, the daily steps it needs, whether it is unlocked and how many days reached it.
 */
public class StepDayModel {
    public int idDrawIcon;
    public int stepValue;
    public boolean unlocked;
    public int badgeValue;

    public StepDayModel(int idDrawIcon, int stepValue, boolean unlocked, int badgeValue) {
        this.idDrawIcon = idDrawIcon;
        this.stepValue = stepValue;
        this.unlocked = unlocked;
        this.badgeValue = badgeValue;
    }
}

/*
 * Two kinds of history entry: one exercise or a total.
 */
package com.norbefen.stepcounter.tracker.exercise.room.entity;

public enum HistoryType {
    EXERCISE, TOTAL
}

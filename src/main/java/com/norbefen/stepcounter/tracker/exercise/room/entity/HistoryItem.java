/*
 * Base type for history entries, tagged by a HistoryType value.
 */
package com.norbefen.stepcounter.tracker.exercise.room.entity;

public class HistoryItem {
    public HistoryType historyType;
}

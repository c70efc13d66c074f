/*
 * Room database base type whose one abstract method hands out the HistoryDao.
 */
package com.norbefen.stepcounter.tracker.drinkwater.room.database;

import androidx.room.RoomDatabase;

import unnamed.HistoryDao;

public abstract class IDrinkDatabase extends RoomDatabase {

    public abstract HistoryDao getDrinkDao();
}

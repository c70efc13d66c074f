package com.norbefen.stepcounter.tracker.processor.room;

import androidx.room.RoomDatabase;

import unnamed.StepDao;

/**
 * Abstract base of step_db (version 4: step_counter, step_data_local, time_data_local); the
 * schema and open logic live in IStepDatabase_Impl.
 */
public abstract class IStepDatabase extends RoomDatabase {

    public abstract StepDao stepDao();
}

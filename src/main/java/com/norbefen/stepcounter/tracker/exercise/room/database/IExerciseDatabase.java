/*
 * Declares the Room database type that exposes the exercise DAO.
 */
package com.norbefen.stepcounter.tracker.exercise.room.database;

import androidx.room.RoomDatabase;

import unnamed.ExerciseDao;

public abstract class IExerciseDatabase extends RoomDatabase {

  public abstract ExerciseDao getExerciseDao();
}

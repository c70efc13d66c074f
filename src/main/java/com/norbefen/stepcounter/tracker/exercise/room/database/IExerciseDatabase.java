package com.norbefen.stepcounter.tracker.exercise.room.database;

import unnamed.ExerciseDao;
import unnamed.fj;

/**
 * Abstract database type exposing only the exercise DAO accessor, which IExerciseDatabase_Impl
 * implements.
 */
public abstract class IExerciseDatabase extends fj {

  public abstract ExerciseDao getExerciseDao();
}

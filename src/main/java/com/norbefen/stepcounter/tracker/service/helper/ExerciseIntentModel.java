/*
 * Carries one exercise value as a Parcelable, holding either a double or a long as chosen by
 * valueType. The double constructor sets valueType to 0 and the long constructor sets it to 1,
 * leaving the other value field at 0. All four fields are written and read in the same order, so
 * the Parcel constructor and writeToParcel must change together.
 */
package com.norbefen.stepcounter.tracker.service.helper;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseIntentModel implements Parcelable {
    public int exerciseType;
    /**
     * 0 means doubleValue holds the value and 1 means longValue does; readers must check it before
     * choosing a field.
     */
    public int valueType;
    public double doubleValue;
    public long longValue;

    public ExerciseIntentModel(int exerciseType, double doubleValue) {
        this.exerciseType = exerciseType;
        this.valueType = 0;
        this.doubleValue = doubleValue;
    }

    public ExerciseIntentModel(int exerciseType, long longValue) {
        this.exerciseType = exerciseType;
        this.valueType = 1;
        this.longValue = longValue;
    }

    public ExerciseIntentModel(Parcel in) {
        exerciseType = in.readInt();
        valueType = in.readInt();
        doubleValue = in.readDouble();
        longValue = in.readLong();
    }

    public static final Creator<ExerciseIntentModel> CREATOR =
            new Creator<ExerciseIntentModel>() {
                @Override
                public ExerciseIntentModel createFromParcel(Parcel in) {
                    return new ExerciseIntentModel(in);
                }

                @Override
                public ExerciseIntentModel[] newArray(int size) {
                    return new ExerciseIntentModel[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(exerciseType);
        dest.writeInt(valueType);
        dest.writeDouble(doubleValue);
        dest.writeLong(longValue);
    }
}

// Stand-in for Google Fit's SensorRequest: the data type and sampling rate asked for.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public class SensorRequest {

    public static class Builder {

        public Builder setDataType(DataType dataType) {
            return this;
        }

        public Builder setSamplingRate(long interval, TimeUnit unit) {
            return this;
        }

        public SensorRequest build() {
            return new SensorRequest();
        }
    }
}

/*
 * Describes one data source entry in a location's details list, read by Gson from JSON; each field
 * stays null when its key is absent.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sources implements Serializable {

    @SerializedName("DataType")
    public String dataType;

    @SerializedName("Source")
    public String source;

    /**
     * Gson writes SourceId and also accepts SourceID when reading.
     */
    @SerializedName(alternate = {"SourceID"}, value = "SourceId")
    public Integer sourceId;

    public String getDataType() {
        return dataType;
    }

    public String getSource() {
        return source;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }
}

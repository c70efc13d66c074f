/*
 * Holds a pressure tendency as a code string and its localized text, which Gson reads from "Code"
 * and "LocalizedText". Nothing here validates the code or ties it to the text.
 */
package com.weather.live.model.currentconditions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrentConditionsPressureTendency implements Serializable {
    @SerializedName("Code")
    public String code;

    @SerializedName("LocalizedText")
    public String localizedText;

    public CurrentConditionsPressureTendency() {
    }

    public String getCode() {
        return code;
    }

    public String getLocalizedText() {
        return localizedText;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLocalizedText(String localizedText) {
        this.localizedText = localizedText;
    }
}

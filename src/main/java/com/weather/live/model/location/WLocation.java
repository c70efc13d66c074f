/*
 * Holds one location record whose fields are bound to JSON keys by Gson annotations, for example
 * the key "EnglishName" to englishName. When Gson maps it, it reads and writes the public fields
 * directly, while the getters, setters and full constructor give the rest of the app plain access.
 * Every field is a reference type, so any key missing from the JSON leaves its field null rather
 * than zero or false. Java serialization of an instance only succeeds if every non-null nested
 * object it holds is serializable too.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Weather Location
 */
public class WLocation implements Serializable {
    /**
     * Each annotation names the JSON key for the field below, so renaming a Java field leaves the
     * wire format unchanged, while editing an annotation changes it.
     */
    @SerializedName("AdministrativeArea")
    public AdministrativeAreas administrativeArea;
    /**
     * Gson writes this field as "Alias" but accepts "alias" or "IsAlias" when reading, so inputs
     * that use any of the three spellings all land here.
     */
    @SerializedName(value = "Alias", alternate = {"alias", "IsAlias"})
    public Boolean alias;
    @SerializedName("Country")
    public Country country;
    /**
     * The getters return the list object itself, not a copy, so a caller that changes the returned
     * list changes this record as well.
     */
    @SerializedName("DataSets")
    public List<DataSets> dataSets;
    @SerializedName("Details")
    public Details details;
    @SerializedName("EnglishName")
    public String englishName;
    @SerializedName("GeoPosition")
    public GeoPosition geoPosition;
    @SerializedName("Key")
    public String key;
    @SerializedName("LocalizedName")
    public String localizedName;
    @SerializedName("PrimaryPostalCode")
    public String primaryPostalCode;
    /**
     * Rank and Version are Integer, so unboxing either into an int, for example in a comparison,
     * throws NullPointerException when the JSON omitted it.
     */
    @SerializedName("Rank")
    public Integer rank;
    @SerializedName("Region")
    public Region region;
    @SerializedName("SupplementalAdminAreas")
    public List<SupplementalAdminAreas> supplementalAdminAreas;
    @SerializedName("TimeZone")
    public TimeZone timeZone;
    @SerializedName("Type")
    public String type;
    @SerializedName("Version")
    public Integer version;

    /**
     * Leaves every field null so that Gson or the setters can fill the fields one by one.
     */
    public WLocation() {
    }

    public AdministrativeAreas getAdministrativeArea() {
        return administrativeArea;
    }

    public Boolean getAlias() {
        return alias;
    }

    public Country getCountry() {
        return country;
    }

    public List<DataSets> getDataSets() {
        return dataSets;
    }

    public Details getDetails() {
        return details;
    }

    public String getEnglishName() {
        return englishName;
    }

    public GeoPosition getGeoPosition() {
        return geoPosition;
    }

    public String getKey() {
        return key;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public String getPrimaryPostalCode() {
        return primaryPostalCode;
    }

    public Integer getRank() {
        return rank;
    }

    public Region getRegion() {
        return region;
    }

    public List<SupplementalAdminAreas> getSupplementalAdminAreas() {
        return supplementalAdminAreas;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public String getType() {
        return type;
    }

    public Integer getVersion() {
        return version;
    }

    public void setAdministrativeArea(AdministrativeAreas administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setAlias(Boolean alias) {
        this.alias = alias;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setDataSets(List<DataSets> dataSets) {
        this.dataSets = dataSets;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setGeoPosition(GeoPosition geoPosition) {
        this.geoPosition = geoPosition;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setPrimaryPostalCode(String primaryPostalCode) {
        this.primaryPostalCode = primaryPostalCode;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setSupplementalAdminAreas(List<SupplementalAdminAreas> supplementalAdminAreas) {
        this.supplementalAdminAreas = supplementalAdminAreas;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    /**
     * Stores all sixteen arguments as given, including nulls and the caller's own list references,
     * in the order the fields are declared.
     */
    public WLocation(AdministrativeAreas administrativeArea, Boolean alias, Country country, List<DataSets> dataSets, Details details, String englishName, GeoPosition geoPosition, String key, String localizedName, String primaryPostalCode, Integer rank, Region region, List<SupplementalAdminAreas> supplementalAdminAreas, TimeZone timeZone, String type, Integer version) {
        this.administrativeArea = administrativeArea;
        this.alias = alias;
        this.country = country;
        this.dataSets = dataSets;
        this.details = details;
        this.englishName = englishName;
        this.geoPosition = geoPosition;
        this.key = key;
        this.localizedName = localizedName;
        this.primaryPostalCode = primaryPostalCode;
        this.rank = rank;
        this.region = region;
        this.supplementalAdminAreas = supplementalAdminAreas;
        this.timeZone = timeZone;
        this.type = type;
        this.version = version;
    }
}

/*
 * Carries the detail block of a location as read from JSON by Gson, mostly as string codes with a
 * few numeric fields and a nested list of Sources entries. Each field is bound to its JSON key by
 * @SerializedName. With no explicit constructor, every field starts null and stays null when its
 * key is absent. Getters and setters pass the public fields through without conversion or copying.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Details implements Serializable {

    /**
     * Fields such as this one are plain strings whose format is neither parsed nor checked here.
     */
    @SerializedName("BandMap")
    public String bandMap;

    @SerializedName("CanonicalLocationKey")
    public String canonicalLocationKey;

    @SerializedName("CanonicalPostalCode")
    public String canonicalPostalCode;

    @SerializedName("Climo")
    public String climo;

    /**
     * Kept as a string alongside canonicalLocationKey; this class does not relate the two.
     */
    @SerializedName("Key")
    public String key;

    @SerializedName("LocalRadar")
    public String localRadar;

    @SerializedName("MarineStation")
    public String marineStation;

    /**
     * Double, so a fractional offset is kept and an absent value stays null.
     */
    @SerializedName("MarineStationGMTOffset")
    public Double marineStationGMTOffset;

    @SerializedName("MediaRegion")
    public String mediaRegion;

    @SerializedName("Metar")
    public String metar;

    /**
     * Gson writes NxMetro and also accepts NXMetro when reading; if a payload carried both, the
     * one read last would win. nxState below works the same way.
     */
    @SerializedName(alternate = {"NXMetro"}, value = "NxMetro")
    public String nxMetro;

    @SerializedName(alternate = {"NXState"}, value = "NxState")
    public String nxState;

    @SerializedName("PartnerID")
    public String partnerID;

    /**
     * Long, so counts above the int range fit; the field is null when the key is missing.
     */
    @SerializedName("Population")
    public Long population;

    @SerializedName("PrimaryWarningCountyCode")
    public String primaryWarningCountyCode;

    @SerializedName("PrimaryWarningZoneCode")
    public String primaryWarningZoneCode;

    @SerializedName("Satellite")
    public String satellite;

    /**
     * Gson builds this list from a JSON array, turning each element into a Sources. A missing key
     * leaves null, not an empty list, so iterate only after a null check.
     */
    @SerializedName("Sources")
    public List<Sources> sources;

    @SerializedName("StationCode")
    public String stationCode;

    /**
     * Handled like marineStationGMTOffset, but the key spells Gmt in mixed case, and that spelling
     * must stay exact for Gson to match it.
     */
    @SerializedName("StationGmtOffset")
    public Double stationGmtOffset;

    @SerializedName("Synoptic")
    public String synoptic;

    @SerializedName("VideoCode")
    public String videoCode;

    public String getBandMap() {
        return bandMap;
    }

    public String getCanonicalLocationKey() {
        return canonicalLocationKey;
    }

    public String getCanonicalPostalCode() {
        return canonicalPostalCode;
    }

    public String getClimo() {
        return climo;
    }

    public String getKey() {
        return key;
    }

    public String getLocalRadar() {
        return localRadar;
    }

    public String getMarineStation() {
        return marineStation;
    }

    public Double getMarineStationGMTOffset() {
        return marineStationGMTOffset;
    }

    public String getMediaRegion() {
        return mediaRegion;
    }

    public String getMetar() {
        return metar;
    }

    public String getNxMetro() {
        return nxMetro;
    }

    public String getNxState() {
        return nxState;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public Long getPopulation() {
        return population;
    }

    public String getPrimaryWarningCountyCode() {
        return primaryWarningCountyCode;
    }

    public String getPrimaryWarningZoneCode() {
        return primaryWarningZoneCode;
    }

    public String getSatellite() {
        return satellite;
    }

    public List<Sources> getSources() {
        // Returns the stored list itself, so adding or removing entries through it changes this
        // object.
        return sources;
    }

    public String getStationCode() {
        return stationCode;
    }

    public Double getStationGmtOffset() {
        return stationGmtOffset;
    }

    public String getSynoptic() {
        return synoptic;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setBandMap(String bandMap) {
        this.bandMap = bandMap;
    }

    public void setCanonicalLocationKey(String canonicalLocationKey) {
        this.canonicalLocationKey = canonicalLocationKey;
    }

    public void setCanonicalPostalCode(String canonicalPostalCode) {
        this.canonicalPostalCode = canonicalPostalCode;
    }

    public void setClimo(String climo) {
        this.climo = climo;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalRadar(String localRadar) {
        this.localRadar = localRadar;
    }

    public void setMarineStation(String marineStation) {
        this.marineStation = marineStation;
    }

    public void setMarineStationGMTOffset(Double marineStationGMTOffset) {
        this.marineStationGMTOffset = marineStationGMTOffset;
    }

    public void setMediaRegion(String mediaRegion) {
        this.mediaRegion = mediaRegion;
    }

    public void setMetar(String metar) {
        this.metar = metar;
    }

    public void setNxMetro(String nxMetro) {
        this.nxMetro = nxMetro;
    }

    public void setNxState(String nxState) {
        this.nxState = nxState;
    }

    public void setPartnerID(String partnerID) {
        this.partnerID = partnerID;
    }

    public void setPopulation(Long population) {
        this.population = population;
    }

    public void setPrimaryWarningCountyCode(String primaryWarningCountyCode) {
        this.primaryWarningCountyCode = primaryWarningCountyCode;
    }

    public void setPrimaryWarningZoneCode(String primaryWarningZoneCode) {
        this.primaryWarningZoneCode = primaryWarningZoneCode;
    }

    public void setSatellite(String satellite) {
        this.satellite = satellite;
    }

    public void setSources(List<Sources> sources) {
        // Stores the caller's list without copying, so later changes the caller makes show up here
        // too.
        this.sources = sources;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public void setStationGmtOffset(Double stationGmtOffset) {
        this.stationGmtOffset = stationGmtOffset;
    }

    public void setSynoptic(String synoptic) {
        this.synoptic = synoptic;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }
}

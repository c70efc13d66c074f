/*
 * Holds an immutable region identifier with localized and English names, and nests the CountryCode
 * enum that maps two-letter codes to named constants. The final fields are set once, by the
 * constructor or reflectively by Gson when read from JSON. equals, hashCode, toString, componentN
 * and copy all work over the same three fields, in the order id, localizedName, englishName.
 */
package com.weather.live.model.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Region implements Serializable {

    /**
     * Gson writes ID and accepts Id or id when reading, so any of the three spellings fills this
     * field.
     */
    @SerializedName(alternate = {"Id", "id"}, value  = "ID")
    public final String id;

    @SerializedName("LocalizedName")
    public final String localizedName;

    @SerializedName("EnglishName")
    public final String englishName;

    public Region(String id, String localizedName, String englishName) {
        this.id = id;
        this.localizedName = localizedName;
        this.englishName = englishName;
    }

    public final String getEnglishName() {
        return englishName;
    }

    public final String getId(){
        return id;
    }

    public final String getLocalizedName(){
        return localizedName;
    }

    public enum CountryCode {

        ANGUILLA("AI"),

        ANDORRA("AD"),

        ANTIGUA_AND_BARBUDA("AG"),

        AUSTRIA("AT"),

        BARBADOS("BB"),

        BELGIUM("BE"),

        BONAIRE("BQ"),

        CANADA("CA"),

        CAYMAN_ISLANDS("KY"),

        CZECH_REPUBLIC("CZ"),

        DENMARK("DK"),

        DOMINICA("DM"),

        ESTONIA("EE"),

        FINLAND("FI"),

        FRANCE("FR"),

        FRENCH_GUIANA("GF"),

        GERMANY("DE"),

        GRENADA("GD"),

        GUADELOUPE("GP"),

        IRELAND("IE"),

        ITALY("IT"),

        ISLE_OF_MAN("IM"),

        JAPAN("JP"),

        LATVIA("LV"),

        LIECHTENSTEIN("LI"),

        LITHUANIA("LT"),

        LUXEMBOURG("LU"),

        MARTINIQUE("MQ"),

        MONACO("MC"),

        MONSERRAT("MS"),

        NETHERLANDS("NL"),

        NORWAY("NO"),

        UNITED_KINGDOM("GB"),

        UNITED_STATES("US"),

        UNITED_STATES_MINOR_OUTLYING_ISLANDS("UM"),

        US_VIRGIN_ISLANDS("VI"),

        SAINT_BARTHELEMY("BL"),

        SAINT_KITTS_AND_NEVIS("KN"),

        SAINT_LUCIA("LC"),

        SAINT_MARTIN("MF"),

        SAINT_VINCENT_AND_THE_GRENADINES("VC"),

        SINT_MAARTEN("SX"),

        SPAIN("ES"),

        SWEDEN("SE"),

        SWITZERLAND("CH"),

        TRINIDAD_AND_TOBAGO("TT"),

        VATICAN("VA");

        public String codeId;

        public final String getCodeId() {
            return codeId;
        }

        CountryCode(String codeId){
            this.codeId = codeId;
        }

        // Looks up a country code by its two-letter code
        public static final class Companion {
            /**
             * Case-sensitive lookup: "US" gives UNITED_STATES, while "us" or a code not listed
             * gives null.
             */
            public final CountryCode countryCodeWithValue(String value){
                return CountryCode.map.get(value);
            }

            private Companion() {}
        }

//Internal Lookup Table
//=============================================================================================================
        public static HashMap<String, CountryCode> map = null;

        static {
            // Runs after every constant is constructed, because enum constants are initialized
            // before the other static members. A repeated codeId would keep only the later
            // constant.
            map = new HashMap<String, CountryCode>();
            for (CountryCode cc : values()) {
                String codeId = cc.codeId;
                map.put(codeId, cc);
            }
        }

        public static Companion Companion = new Companion();

    }

    public final String component1() {
        return this.id;
    }

    public final String component2() {
        return this.localizedName;
    }

    public final String component3() {
        return this.englishName;
    }

    /**
     * Every argument must be given because there are no defaults, so pass the current value to
     * keep a field unchanged.
     */
    public final Region copy(String id, String localizedName, String englishName) {
        return new Region(id, localizedName, englishName);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Region)) {
            return false;
        }
        Region that = (Region) other;
        // Null-safe field-by-field comparison over the same fields hashed below, so equal regions
        // share a hash.
        return java.util.Objects.equals(this.id, that.id)
                && java.util.Objects.equals(this.localizedName, that.localizedName)
                && java.util.Objects.equals(this.englishName, that.englishName);
    }

    @Override
    public String toString() {
        return "Region(id=" + this.id + ", localizedName=" + this.localizedName + ", englishName=" + this.englishName + ")";
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // Folds the fields as (h(id) * 31 + h(localizedName)) * 31 + h(englishName), using 0 for
        // null. For example, id "a" (hash 97) with both names null gives 97 * 31 * 31 = 93217.
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String localizedName = this.localizedName;
        int localizedNameHash = ((localizedName != null ? localizedName.hashCode() : 0) + idHash) * 31;
        String englishName = this.englishName;
        return localizedNameHash + (englishName != null ? englishName.hashCode() : 0);
    }

}

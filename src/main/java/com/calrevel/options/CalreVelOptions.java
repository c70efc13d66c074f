/*
 * Collects start-up settings for a set of ad networks: for each one, a flag saying whether to
 * initialize it, plus the id, key, token, JSON string or config object it needs, and a switch for
 * logging. Each with… method on the Builder sets a network's flag and its value together, and
 * build passes the builder to a private constructor that copies every field through the static
 * accessors, so a Builder is the only way to create an instance. By default every flag is false,
 * every string is "", thirdPartyAdConfigs is null and logging is on. The Builder has no with…
 * method for the Mvt or Ym settings; those are only set by assigning its public fields directly.
 */
package com.calrevel.options;

public final class CalreVelOptions {

    public boolean isInitGad;
    public String gadAppId;

    public boolean isInitFAN;

    public boolean isInitMvt;
    public String mvtAppId;
    public String mvtAppKey;

    public boolean isInitYm;
    public String ymUnitId;

    public boolean isInitAl;

    public boolean isInitMp;
    public String mpUnitId;

    public boolean isInitDu;
    public String duJsonString;

    public boolean isInitSMAX;
    public Object thirdPartyAdConfigs;

    public boolean isInitYa;
    public String yaAppToken;

    public boolean isEnableLogger;

    /**
     * Private, so instances only come from Builder.build; the builder's values are copied one
     * field at a time.
     */
    private CalreVelOptions(Builder builder) {
        isInitGad = Builder.isInitGad(builder);
        gadAppId = Builder.getGadAppId(builder);

        isInitFAN = Builder.isInitFAN(builder);

        isInitMvt = Builder.isInitMvt(builder);
        mvtAppId = Builder.getMvtAppId(builder);
        mvtAppKey = Builder.getMvtAppKey(builder);

        isInitYm = Builder.isInitYm(builder);
        ymUnitId = Builder.getYmUnitId(builder);

        isInitAl = Builder.isInitAl(builder);

        isInitMp = Builder.isInitMp(builder);
        mpUnitId = Builder.getMpUnitId(builder);

        isInitDu = Builder.isInitDu(builder);
        duJsonString = Builder.getDuJsonString(builder);

        isInitSMAX = Builder.isInitSMAX(builder);
        thirdPartyAdConfigs = Builder.getThirdPartyAdConfigs(builder);

        isInitYa = Builder.isInitYa(builder);
        yaAppToken = Builder.getYaAppToken(builder);

        isEnableLogger = Builder.isEnableLogger(builder);
    }

    /**
     * The fields are public, so they can also be assigned directly; the static is…/get… methods
     * only read them back for the constructor.
     */
    public static class Builder {

        public boolean initGad;
        public String gadAppId;

        public boolean initFAN;

        public boolean initMvt;
        public String mvtAppId;
        public String mvtAppKey;

        public boolean initYm;
        public String ymUnitId;

        public boolean initAl;

        public boolean initMp;
        public String mpUnitId;

        public boolean initDu;
        public String duJsonString;

        public boolean initSMAX;
        public Object thirdPartyAdConfigs;

        public boolean initYa;
        public String yaAppToken;

        public boolean enableLogger;

        /**
         * Flags start false and strings start as "", so a network whose with… method is never
         * called is left with the disabled flag and an empty value.
         */
        public Builder() {
            initGad = false;
            gadAppId = "";

            initFAN = false;

            initMvt = false;
            mvtAppId = "";
            mvtAppKey = "";

            initYm = false;
            ymUnitId = "";

            initAl = false;

            initMp = false;
            mpUnitId = "";

            initDu = false;
            duJsonString = "";

            initSMAX = false;
            thirdPartyAdConfigs = null;

            initYa = false;
            yaAppToken = "";

            // Logging is the only setting that starts enabled; it is turned off with
            // enableLogger(false).
            enableLogger = true;
        }

        public static boolean isInitDu(Builder builder) {
            return builder.initDu;
        }

        public static String getDuJsonString(Builder builder) {
            return builder.duJsonString;
        }

        public static boolean isInitGad(Builder builder) {
            return builder.initGad;
        }

        public static String getGadAppId(Builder builder) {
            return builder.gadAppId;
        }

        public static boolean isInitFAN(Builder builder) {
            return builder.initFAN;
        }

        public static boolean isInitMvt(Builder builder) {
            return builder.initMvt;
        }

        public static String getMvtAppId(Builder builder) {
            return builder.mvtAppId;
        }

        public static String getMvtAppKey(Builder builder) {
            return builder.mvtAppKey;
        }

        public static boolean isInitYm(Builder builder) {
            return builder.initYm;
        }

        public static String getYmUnitId(Builder builder) {
            return builder.ymUnitId;
        }

        public static boolean isInitAl(Builder builder) {
            return builder.initAl;
        }

        public static boolean isInitMp(Builder builder) {
            return builder.initMp;
        }

        public static String getMpUnitId(Builder builder) {
            return builder.mpUnitId;
        }

        public static boolean isInitSMAX(Builder builder) {
            return builder.initSMAX;
        }

        public static Object getThirdPartyAdConfigs(Builder builder) {
            return builder.thirdPartyAdConfigs;
        }

        public static boolean isInitYa(Builder builder) {
            return builder.initYa;
        }

        public static String getYaAppToken(Builder builder) {
            return builder.yaAppToken;
        }

        public static boolean isEnableLogger(Builder builder) {
            return builder.enableLogger;
        }

        /**
         * Each call copies the builder's current state into a new object, so later builder changes
         * do not affect options already built. The thirdPartyAdConfigs object is shared by
         * reference, not copied.
         */
        public CalreVelOptions build() {
            return new CalreVelOptions(this);
        }

        public Builder enableLogger(boolean enable) {
            this.enableLogger = enable;
            return this;
        }

        /**
         * The appId is stored as given, with no check, so null or "" are accepted; a second call
         * overwrites the first.
         */
        public Builder withAdMob(String appId) {
            initGad = true;
            gadAppId = appId;
            return this;
        }

        /**
         * Sets only the flag; no id is stored for this network.
         */
        public Builder withAppLovin() {
            initAl = true;
            return this;
        }

        /**
         * The JSON string is kept as raw text; it is not parsed or validated here.
         */
        public Builder withDU(String jsonString) {
            initDu = true;
            duJsonString = jsonString;
            return this;
        }

        /**
         * Sets only the flag, like withAppLovin.
         */
        public Builder withFAN() {
            initFAN = true;
            return this;
        }

        /**
         * The unit id is stored as given, with no check; a later call replaces it.
         */
        public Builder withMoPub(String unitId) {
            initMp = true;
            mpUnitId = unitId;
            return this;
        }

        /**
         * The config object is kept as an untyped Object reference; passing null still sets the
         * flag.
         */
        public Builder withSMAX(Object adConfigs) {
            initSMAX = true;
            thirdPartyAdConfigs = adConfigs;
            return this;
        }

        /**
         * The token is stored as given, with no check; a later call replaces it.
         */
        public Builder withYouAppi(String appToken) {
            initYa = true;
            yaAppToken = appToken;
            return this;
        }
    }
}

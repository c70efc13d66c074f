/*
 * Carries the AdMob-specific switches on top of the common NetworkOptions: whether to use Google
 * Ad Manager requests, whether to add Facebook mediation extras, and whether native ads expect a
 * media view. Builder defaults are off, off and on, and build copies them into the options.
 */
package telletra.channel.admob;

import telletra.channelmanager.NetworkOptions;

public class AdMobOptions extends NetworkOptions<AdMobOptions.Builder> {
    public boolean isDfp;
    public boolean isMeditation;
    public boolean hasMediaView;
    public boolean hasMediaView() { return hasMediaView; }
    public boolean isDfp() { return isDfp; }
    public boolean isMeditation() { return isMeditation; }

    /** base constructor */
    public AdMobOptions(Builder builder) {
        super(builder);
        isDfp = builder.isDfp;
        isMeditation = builder.isMeditation;
        hasMediaView = builder.hasMediaView;
    }

    /** options builder */
    public static class Builder extends NetworkOptions.Builder {
        public boolean isDfp = false; public boolean isMeditation = false; public boolean hasMediaView = true;
        public Builder dfp() { isDfp = true; return this; }
        public Builder meditation() { isMeditation = true; return this; }
        /**
         * Passing false makes mediated native requests ask for a native banner.
         */
        public Builder setHasMediaView(boolean value) { hasMediaView = value; return this; }
        @Override public AdMobOptions build() { return new AdMobOptions(this); }
    }
}

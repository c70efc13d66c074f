// Stand-in for TelleTra's native view options: the text options of an ad card's title, body and button.
package telletra.channelmanager.nativead;

import unnamed.AdViewTextOptions;

public class NativeAdViewOptions {
    public final AdViewTextOptions titleOptions, bodyOptions, ctaOptions;

    private NativeAdViewOptions(Builder builder) {
        titleOptions = builder.titleOptions;
        bodyOptions = builder.bodyOptions;
        ctaOptions = builder.ctaOptions;
    }

    public static class Builder {
        private AdViewTextOptions titleOptions, bodyOptions, ctaOptions;

        public Builder setTitleOptions(AdViewTextOptions options) {
            titleOptions = options;
            return this;
        }

        public Builder setBodyOptions(AdViewTextOptions options) {
            bodyOptions = options;
            return this;
        }

        public Builder setCtaOptions(AdViewTextOptions options) {
            ctaOptions = options;
            return this;
        }

        public NativeAdViewOptions build() {
            return new NativeAdViewOptions(this);
        }
    }
}

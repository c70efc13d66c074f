// Stand-in for calrevel's Facebook Audience Network channel options.
package com.calrevel.channel.fan;

import com.calrevel.options.GenericOptions;

public class FANNativeOptions extends GenericOptions {
    public FANNativeOptions(Builder builder) {
        super(builder);
    }

    public static class Builder extends GenericOptions.Builder<Builder, FANNativeOptions> {
        @Override
        public FANNativeOptions build() {
            return new FANNativeOptions(this);
        }
    }
}

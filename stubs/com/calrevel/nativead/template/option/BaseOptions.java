// Stand-in for calrevel's base of template options and their builders.
package com.calrevel.nativead.template.option;

import android.content.Context;

public class BaseOptions {
    public abstract static class BaseBuilder<T> {
        public Context context;

        public BaseBuilder(Context context) {
            this.context = context;
        }

        public abstract T build();
    }
}

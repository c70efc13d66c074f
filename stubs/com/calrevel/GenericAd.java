// Stand-in for calrevel's base of a network adapter's ad.
package com.calrevel;

public abstract class GenericAd {
    public abstract Channel getChannel();

    public abstract void load();

    public abstract void destroy();
}

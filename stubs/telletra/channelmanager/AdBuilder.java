// Stand-in for TelleTra's builder settings shared by the interstitial and native ad builders.
package telletra.channelmanager;

import android.content.Context;

public abstract class AdBuilder<B extends AdBuilder, L, O extends NetworkOptions> {
    public Context context;
    public L adListener;
    public O networkOptions;
    public String adUnitId;
    public String placementName;
    public boolean enabled;

    public AdBuilder(Context context) {
        this.context = context;
    }

    public B setAdPlacementName(String name) {
        placementName = name;
        return (B) this;
    }

    public B setEnabled(boolean enabled) {
        this.enabled = enabled;
        return (B) this;
    }

    public B setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return (B) this;
    }

    public B setListener(L adListener) {
        this.adListener = adListener;
        return (B) this;
    }

    public B setNetworkOptions(O networkOptions) {
        this.networkOptions = networkOptions;
        return (B) this;
    }
}

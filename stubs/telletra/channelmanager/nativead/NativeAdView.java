// Stand-in for TelleTra's native ad card: a frame built in code with the asset views an ad fills, a loading state and a failed state.
package telletra.channelmanager.nativead;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
    private LinearLayout adLayout;
    private FrameLayout iconLayout, mediaViewLayout;
    private TextView titleView, bodyView, ctaView, advertiserView, tvStore;
    private RatingBar ratingBar;
    private ProgressBar progressBar;
    private int failVisibility = GONE;

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context c = getContext();
        int dp = Math.round(getResources().getDisplayMetrics().density);

        adLayout = new LinearLayout(c);
        adLayout.setOrientation(LinearLayout.VERTICAL);
        adLayout.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);

        LinearLayout header = new LinearLayout(c);
        header.setGravity(Gravity.CENTER_VERTICAL);
        iconLayout = new FrameLayout(c);
        header.addView(iconLayout, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        LinearLayout names = new LinearLayout(c);
        names.setOrientation(LinearLayout.VERTICAL);
        names.setPadding(8 * dp, 0, 0, 0);
        titleView = new TextView(c);
        titleView.setTypeface(null, Typeface.BOLD);
        names.addView(titleView);
        advertiserView = new TextView(c);
        names.addView(advertiserView);
        ratingBar = new RatingBar(c, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setVisibility(GONE);
        names.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tvStore = new TextView(c);
        tvStore.setVisibility(GONE);
        names.addView(tvStore);
        header.addView(names);
        adLayout.addView(header);

        bodyView = new TextView(c);
        adLayout.addView(bodyView);
        mediaViewLayout = new FrameLayout(c);
        adLayout.addView(mediaViewLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ctaView = new TextView(c);
        ctaView.setGravity(Gravity.CENTER);
        adLayout.addView(ctaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(adLayout);

        progressBar = new ProgressBar(c);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The visibility the card takes when no ad comes, and the text options of its title, body and button. */
    void setup(int failVisibility, NativeAdViewOptions options) {
        this.failVisibility = failVisibility;
        if (options == null) return;
        if (options.titleOptions != null) options.titleOptions.applyTo(titleView);
        if (options.bodyOptions != null) options.bodyOptions.applyTo(bodyView);
        if (options.ctaOptions != null) options.ctaOptions.applyTo(ctaView);
    }

    void startLoading() {
        adLayout.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        progressBar.setVisibility(GONE);
        adLayout.setVisibility(VISIBLE);
    }

    public void onFail() {
        stopLoading();
        setVisibility(failVisibility);
    }

    public void setNativeAd(NativeAd ad) {
        ad.inflateView(this);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getBodyView() {
        return bodyView;
    }

    public TextView getCtaView() {
        return ctaView;
    }

    public TextView getAdvertiserView() {
        return advertiserView;
    }

    public TextView getTvStore() {
        return tvStore;
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public FrameLayout getIconLayout() {
        return iconLayout;
    }

    public FrameLayout getMediaViewLayout() {
        return mediaViewLayout;
    }

    public View getAdLayout() {
        return adLayout;
    }
}

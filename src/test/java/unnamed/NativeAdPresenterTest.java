package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.calrevel.nativead.MatrixNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The subscriber gate of a native card (the timeline's): with key_is_subscribed set, no ad is
 * asked for and the card stays empty and hidden; without it, the card is built and asks.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdPresenterTest {

    @Test
    public void aSubscriberGetsNoCardOthersGetOneThatAsks() {
        AppPreferences.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AppPreferences.getInstance(activity).setSubscribed(true);
        MatrixNativeAdView subscriberCard = new MatrixNativeAdView(activity);
        new NativeAdPresenter(activity, subscriberCard);
        assertEquals(View.GONE, subscriberCard.getVisibility());
        assertEquals(0, subscriberCard.getChildCount());

        AppPreferences.getInstance(activity).setSubscribed(false);
        MatrixNativeAdView card = new MatrixNativeAdView(activity);
        new NativeAdPresenter(activity, card);
        // the template was inflated and the load went out; no channel fills it, so it is hidden
        assertTrue(card.getChildCount() > 0);
        assertEquals(View.GONE, card.getVisibility());
    }
}

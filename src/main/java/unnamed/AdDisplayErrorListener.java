/*
 * Adds to the AppLovin display listener a callback that carries a failure message.
 */
package unnamed;

import com.applovin.sdk.AppLovinAdDisplayListener;

public interface AdDisplayErrorListener extends AppLovinAdDisplayListener {
    void onAdDisplayFailed(String errorMessage);
}

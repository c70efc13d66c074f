/*
 * Reads the display price of one subscription from Google Play Billing and hands it to a
 * PriceListener. Each queryPrice call builds its own BillingClient from the listener's context,
 * connects, asks for the details of the single id from CipherClient.k_sub_pro(), and ends the
 * connection on every path it reaches. The listener is called only when setup and the query both
 * answer OK with at least one detail; otherwise it hears nothing.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Play Billing for the remove-ads subscription's price: each query connects, asks for the
 * subscription's details and disconnects. Without a store (setup not OK, or no details) the
 * listener is never called and the caller keeps its own price text.
 */
public class BillingManager {

    public static BillingManager instance;

    /**
     * One shared instance is made lazily on first call; it holds no state, since each query owns
     * its client.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public void queryPrice(PriceListener listener) {
        // The purchases listener does nothing because this client only reads details and never
        // starts a purchase.
        BillingClient client = BillingClient.newBuilder(listener.getContext())
                .setListener((billingResult, purchases) -> {
                })
                .enablePendingPurchases()
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup ends the connection and returns without calling the listener.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    client.endConnection();
                    return;
                }
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(CipherClient.k_sub_pro()))
                        .setType(BillingClient.SkuType.SUBS)
                        .build();
                // The query names one id, so the first entry of the list is taken as that
                // subscription's formatted price.
                client.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
                            && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        listener.onPriceLoaded(skuDetailsList.get(0).getPrice());
                    }
                    // The connection ends whether or not a price arrived, so no query leaves a
                    // client connected.
                    client.endConnection();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * The listener supplies the context the client is built from and receives the price text.
     */
    public interface PriceListener {
        Context getContext();

        void onPriceLoaded(String price);
    }
}

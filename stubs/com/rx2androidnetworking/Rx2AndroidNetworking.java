// Replacement for Fast Android Networking's Rx2 front (not served): starts a POST request.
package com.rx2androidnetworking;

public final class Rx2AndroidNetworking {
    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}

// Replacement for Fast Android Networking's Rx2 request (not served): the answer's body as an Observable that runs the request on subscribe.
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;

import io.reactivex.Observable;

public class Rx2ANRequest extends ANRequest {
    public Rx2ANRequest(PostRequestBuilder builder) {
        super(builder);
    }

    public Observable<String> getStringObservable() {
        return Observable.fromCallable(this::executeForString);
    }

    public static class PostRequestBuilder extends ANRequest.PostRequestBuilder<PostRequestBuilder> {
        public PostRequestBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }
}

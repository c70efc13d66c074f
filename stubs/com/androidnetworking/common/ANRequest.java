// Replacement for Fast Android Networking (not served): a POST request on OkHttp, with its headers, string body and tag.
package com.androidnetworking.common;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ANRequest {
    private final String url;
    private final Map<String, String> headers;
    private final String body;
    private final Object tag;

    public ANRequest(PostRequestBuilder builder) {
        url = builder.url;
        headers = builder.headers;
        body = builder.body;
        tag = builder.tag;
    }

    /** Runs the request on the calling thread and gives the answer's body; a failure or a non-2xx answer throws ANError. */
    public String executeForString() throws ANError {
        // Unlike the library, whose executeForString returns an ANResponse holding either the
        // result or the ANError, this stub returns the body text directly and throws the ANError.
        Request.Builder request = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        Call call = AndroidNetworking.client().newCall(request.build());
        try (Response response = call.execute()) {
            String text = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) throw new ANError(response.code(), null);
            return text;
        } catch (IOException e) {
            throw new ANError(0, e);
        }
    }

    public static class PostRequestBuilder<T extends PostRequestBuilder> {
        private final String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String body;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        /** A header without a value is left out. */
        public T addHeaders(String key, String value) {
            if (value != null) headers.put(key, value);
            return (T) this;
        }

        public T setPriority(Priority priority) {
            this.priority = priority;
            return (T) this;
        }

        public T setTag(Object tag) {
            this.tag = tag;
            return (T) this;
        }

        public T addStringBody(String body) {
            this.body = body;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}

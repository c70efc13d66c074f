// Replacement for Fast Android Networking (not served): a request's priority (OkHttp runs requests in order; kept for the builder).
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}

// Stand-in for com.google.android.gms.common.api.Status (Google Play services base).
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}

/*
 * Stand-in for the Huawei SDK's task. The stand-ins finish each task when they make it, with a
 * result or an exception, so a listener is called as soon as it is added.
 */
package com.huawei.b.a;

public class f<TResult> {

    private final TResult result;
    private final Exception exception;

    public f(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public f<TResult> a(e<TResult> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public f<TResult> a(d listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}

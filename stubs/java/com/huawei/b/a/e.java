/* Stand-in for the Huawei SDK's task success listener, under the name the SDK gives it. */
package com.huawei.b.a;

public interface e<TResult> {
    void onSuccess(TResult result);
}

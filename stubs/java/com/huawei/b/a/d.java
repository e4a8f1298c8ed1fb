/* Stand-in for the Huawei SDK's task failure listener, under the name the SDK gives it. */
package com.huawei.b.a;

public interface d {
    void onFailure(Exception exception);
}

/*
 * Callback that receives the list of loaded ads and a closed item.
 */
package com.cc.common.help;

import java.util.List;

public interface NativeAdImp<T> {
    void onADLoaded(List<T> data);
    void onADClosed(T item);
}

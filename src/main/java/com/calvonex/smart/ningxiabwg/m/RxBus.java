/*
 * Keeps one lazily created, process-wide map from each subscriber to its CompositeDisposable.
 * dispose removes the entry and disposes it, so a second call for the same subscriber does
 * nothing.
 */
package com.calvonex.smart.ningxiabwg.m;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 按订阅者保存 Rx 订阅，界面销毁时统一释放
 */
public class RxBus {

    /**
     * volatile so the double-checked lock in getDefault publishes a fully built instance.
     */
    private static volatile RxBus mDefault;

    private final Map<Object, CompositeDisposable> mSubscriptions = new HashMap<>();

    public static RxBus getDefault() {
        if (mDefault == null) {
            synchronized (RxBus.class) {
                if (mDefault == null) {
                    mDefault = new RxBus();
                }
            }
        }
        return mDefault;
    }

    /**
     * 释放该订阅者持有的全部订阅
     */
    public synchronized void dispose(Object subscriber) {
        CompositeDisposable disposables = mSubscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }
}

package com.ixrovio.interfaces;

/**
 * <p>执行动作的接口。</p>
 */
public interface Action<T> {
    /**
     * <p>执行动作。</p>
     */
    void onAction(T t);
}

package com.ixrovio.interfaces;

/**
 * <p>请求动作执行者。</p>
 */
public interface RequestExecutor {
    /**
     * <p>执行。</p>
     */
    void execute();

    /**
     * <p>再次拒绝。</p>
     *
     */
    void cancel();
}

package com.renledex.screenshot2;

/**
 * Can be invoked from the background thread of RootShell, not the caller's.
 */
public interface RootCallback {
    /**
     * Executed with the result of RootShell's execution telling if it was able to acquire root access on this system
     *
     * @param result True if root access was acquired
     */
    void onRootResult(boolean result);
}

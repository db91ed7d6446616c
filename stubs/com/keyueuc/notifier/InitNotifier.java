/*
 * Stand-in for the channel SDK's init callback (com.keyueuc, not rebuilt).
 */
package com.keyueuc.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}

/*
 * Stand-in for the channel SDK's exit callback (com.keyueuc, not rebuilt).
 */
package com.keyueuc.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}

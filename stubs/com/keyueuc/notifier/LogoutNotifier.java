/*
 * Stand-in for the channel SDK's sign-out callback (com.keyueuc, not rebuilt).
 */
package com.keyueuc.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}

/*
 * Stand-in for the channel SDK's account-switch callback (com.keyueuc, not rebuilt).
 */
package com.keyueuc.notifier;

import com.keyueuc.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}

/*
 * Stand-in for the channel SDK's notifier registry (com.keyueuc, not rebuilt). It has no exit
 * dialog of its own.
 */
package com.keyueuc;

import com.keyueuc.notifier.ExitNotifier;
import com.keyueuc.notifier.InitNotifier;
import com.keyueuc.notifier.LoginNotifier;
import com.keyueuc.notifier.LogoutNotifier;
import com.keyueuc.notifier.PayNotifier;
import com.keyueuc.notifier.SwitchAccountNotifier;

/**
 * Holds one notifier of each kind in package-level fields that Sdk, User and Payment call when
 * they answer. isShowExitDialog always returns false.
 */
public class Platform {
    private static final Platform instance = new Platform();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static Platform getInstance() {
        return instance;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    public boolean isShowExitDialog() {
        return false;
    }
}

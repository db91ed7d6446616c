/*
 * Stand-in for the channel SDK's account service (com.keyueuc, a sign-in service that is not
 * rebuilt): a plain dialog asks for a user name and signs that user in on this device only.
 */
package com.keyueuc;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import com.keyueuc.entity.GameRoleInfo;
import com.keyueuc.entity.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class User {
    private static final String TAG = "keyueuc";
    private static final User instance = new User();
    private UserInfo current;

    public static User getInstance() {
        return instance;
    }

    /** OK signs in the typed user; with a user already signed in it reports an account switch. */
    public void login(Activity activity) {
        final Platform platform = Platform.getInstance();
        final boolean switching = current != null;
        final EditText name = new EditText(activity);
        name.setHint("user name");
        new AlertDialog.Builder(activity).setTitle("Sign in").setView(name)
                .setPositiveButton("OK", (dialog, which) -> {
                    String userName = name.getText().toString().trim();
                    if (userName.isEmpty()) {
                        if (switching) platform.switchAccountNotifier.onFailed("user name is empty", "");
                        else platform.loginNotifier.onFailed("user name is empty", "");
                        return;
                    }
                    String uid = UUID.nameUUIDFromBytes(userName.getBytes(StandardCharsets.UTF_8)).toString();
                    current = new UserInfo(uid, userName, UUID.randomUUID().toString());
                    if (switching) platform.switchAccountNotifier.onSuccess(current);
                    else platform.loginNotifier.onSuccess(current);
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                    if (switching) platform.switchAccountNotifier.onCancel();
                    else platform.loginNotifier.onCancel();
                })
                .setCancelable(false).show();
    }

    public void logout(Activity activity) {
        if (current == null) {
            Platform.getInstance().logoutNotifier.onFailed("nobody is signed in", "");
        } else {
            current = null;
            Platform.getInstance().logoutNotifier.onSuccess();
        }
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
        Log.i(TAG, "setGameRoleInfo " + role + " isCreateRole=" + isCreateRole);
    }
}

/*
 * Robolectric checks of SDK init, sign-in, sign-out, account switching and role submission through
 * PublishSDK. Each test reads the script statements RCSDK sends, the SDK's log lines and the token
 * PublishSDK keeps for the signed-in user. Sign-in runs through the SDK's name dialog, which
 * signIn fills in and answers.
 */
package com.lorlevan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.keyueuc.Sdk;
import com.lorlevan.game.sdk.PublishSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.List;

public class SignInTest extends GameTestBase {
    private PublishSDK sdk;

    /**
     * Opens the sign-in dialog, types the name into its single EditText and presses the given
     * button; the helper idles after the click, so callbacks have run before it returns.
     */
    private void signIn(String userName, int button) {
        sdk.login();
        AlertDialog dialog = shownDialog();
        ((EditText) shadowOf(dialog).getView()).setText(userName);
        click(dialog, button);
    }

    /**
     * Counts real SDK init calls by their log line, which tells resending onInit apart from a
     * second init.
     */
    private static long initCalls() {
        return sdkLog().stream().filter(line -> line.equals("init YOUR_PRODUCT_CODE")).count();
    }

    @Test
    public void initSendsOnInitOnceAndResendsWithoutSecondInit() throws Exception {
        sdk = startGame();
        sdk.initSDK();
        // with no permission held, the game screen did not start init by itself
        assertEquals(List.of("RCSDK.onInit();"), scriptLines());
        assertEquals(1, initCalls());
        // A second initSDK after success only sends onInit again; the SDK's init is not called a
        // second time.
        sdk.initSDK();
        assertEquals(List.of("RCSDK.onInit();", "RCSDK.onInit();"), scriptLines());
        assertEquals(1, initCalls());

        // Calling the SDK directly with empty values must still reach the scripts as code 1, so
        // PublishSDK's init listener stays registered after the first success.
        Sdk.getInstance().init(activity, "", "");
        assertEquals("RCSDK.onResultEvent(1, \"product code or key is empty\");", lastScriptLine());
    }

    @Test
    public void initFailureLetsTheGameRetry() throws Exception {
        sdk = startGame();
        ShadowConnectivityManager network = shadowOf(activity.getSystemService(ConnectivityManager.class));
        NetworkInfo online = activity.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        sdk.initSDK();
        assertEquals(List.of("RCSDK.onResultEvent(1, \"network unavailable\");"), scriptLines());

        network.setActiveNetworkInfo(online);
        // After a failure, initSDK must call the SDK's init again: 2 init calls in all, the second
        // succeeding once the network is back.
        sdk.initSDK();
        assertEquals("RCSDK.onInit();", lastScriptLine());
        assertEquals(2, initCalls());
    }

    @Test
    public void initStartsByItselfWhenOnePermissionIsHeld() throws Exception {
        sdk = startGame(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sdk.initSDK();
        assertEquals(List.of("RCSDK.onInit();"), scriptLines());
        // Zero because init ran during startGame, before the log was cleared, so initSDK here only
        // sends onInit.
        assertEquals(0, initCalls());
    }

    @Test
    public void loginSendsUserJsonThatTokenReturnsUntilLogout() throws Exception {
        sdk = startGame();
        assertEquals("", sdk.getSDKToken());
        signIn("alice", DialogInterface.BUTTON_POSITIVE);
        String line = lastScriptLine();
        assertTrue(line.startsWith("RCSDK.onLoginResult("));
        JSONObject user = JSONObject.parseObject(argument(line));
        assertEquals("alice", user.getString("userName"));
        assertFalse(user.getString("token").isEmpty());
        assertEquals(1, user.getIntValue("channelType"));
        assertEquals("stub", user.getString("customChannelType"));
        assertEquals(0, user.getIntValue("parentChannelType"));
        // The token is the same JSON string that onLoginResult carried, and it is empty both
        // before sign-in and after logout.
        assertEquals(argument(line), sdk.getSDKToken());

        sdk.logout();
        assertEquals("RCSDK.onLogout();", lastScriptLine());
        assertEquals("", sdk.getSDKToken());
        sdk.logout();
        // Logging out with nobody signed in sends code 4 with the SDK's message.
        assertEquals("RCSDK.onResultEvent(4, \"nobody is signed in\");", lastScriptLine());
    }

    @Test
    public void loginCancelAndEmptyNameSendTheirCodes() throws Exception {
        sdk = startGame();
        signIn("carol", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("RCSDK.onResultEvent(2, \"login cancel\");", lastScriptLine());
        // A name that is only blank space is trimmed to empty and fails with code 3, and no token
        // is kept.
        signIn(" ", DialogInterface.BUTTON_POSITIVE);
        assertEquals("RCSDK.onResultEvent(3, \"user name is empty\");", lastScriptLine());
        assertEquals("", sdk.getSDKToken());
    }

    @Test
    public void signingInAgainSwitchesAccountAndSwitchAccLogsOut() throws Exception {
        sdk = startGame();
        signIn("alice", DialogInterface.BUTTON_POSITIVE);
        signIn("bob", DialogInterface.BUTTON_POSITIVE);
        // Signing in while signed in counts as a switch: the scripts receive onLogout, and the
        // token now holds the new user.
        assertEquals("RCSDK.onLogout();", lastScriptLine());
        assertEquals("bob", JSONObject.parseObject(sdk.getSDKToken()).getString("userName"));
        signIn("carol", DialogInterface.BUTTON_NEGATIVE);
        // Cancelling during a switch sends code 5, not the login-cancel code 2.
        assertEquals("RCSDK.onResultEvent(5, \"switch account cancel\");", lastScriptLine());

        // switchAcc signs the user out and clears the token rather than opening the sign-in
        // dialog.
        sdk.switchAcc();
        assertEquals("RCSDK.onLogout();", lastScriptLine());
        assertEquals("", sdk.getSDKToken());
    }

    @Test
    public void submitInfoHandsRoleWithDefaultsToSdk() throws Exception {
        sdk = startGame();
        sdk.submitInfo("{\"serverId\":\"3\",\"roleName\":\"A\",\"isCreateRole\":true}");
        idle();
        String role = sdkLog().get(0);
        // Fields absent from the input get the defaults serverName S1, gameRoleID 0 and
        // gameUserLevel 1, and isCreateRole is passed on separately.
        assertTrue(role, role.startsWith("setGameRoleInfo {serverID=3, serverName=S1, gameRoleID=0, gameRoleName=A, gameUserLevel=1,"));
        assertTrue(role, role.endsWith("isCreateRole=true"));
    }
}

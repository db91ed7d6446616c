/*
 * Robolectric checks of payment, exit, permission and device-id calls on PublishSDK. Each test
 * starts a fresh game and then reads two outputs: the script statements that reach RCSDK's bridge
 * and the lines the SDK logs. Dialogs are clicked through the helpers in GameTestBase.
 */
package com.lorlevan.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.lorlevan.game.sdk.PublishSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class PayExitTest extends GameTestBase {
    /**
     * The order matters: the permission request must list the permissions in this order, and each
     * results array below is matched to it by index.
     */
    private static final String[] BOTH = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void nestedPayShowsOrderAndCancelSendsPayCancel() throws Exception {
        PublishSDK sdk = startGame();
        sdk.pay("{\"roleInfo\":{\"serverId\":\"3\",\"roleName\":\"A\"},\"orderInfo\":{\"orderId\":\"o1\","
                + "\"productId\":\"p1\",\"productName\":\"Gem\",\"productDesc\":\"d\",\"productNum\":2,\"price\":\"6\"}}");
        AlertDialog dialog = shownDialog();
        String pay = sdkLog().get(0);
        // Nested input is mapped field by field: productNum 2 becomes count=2 and the price string
        // "6" becomes both amount and price 6.0.
        assertTrue(pay, pay.startsWith("pay {cpOrderID=o1, goodsID=p1, goodsName=Gem, goodsDesc=d, count=2, amount=6.0, price=6.0,"));
        // serverName S1 and gameRoleID 0 appear although the input gives neither, so PublishSDK
        // must fill them in.
        assertTrue(pay, pay.contains("role {serverID=3, serverName=S1, gameRoleID=0, gameRoleName=A,"));
        assertEquals("Gem", shadowOf(dialog).getTitle().toString());
        assertEquals("count: 2\namount: 6.0", shadowOf(dialog).getMessage().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling sends code 7 with its Chinese message and nothing else.
        assertEquals(List.of("RCSDK.onResultEvent(7, \"支付取消\");"), scriptLines());
    }

    @Test
    public void flatPayFailsUnpaidAndSucceedsOnlyWhenPaid() throws Exception {
        PublishSDK sdk = startGame();
        String flat = "{\"orderId\":\"o2\",\"price\":\"1.5\",\"roleName\":\"B\",\"extraParam\":\"x\"}";
        sdk.pay(flat);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        // Flat input without productNum, serverId or serverName gets count=1, serverID=1 and
        // serverName=S1, and extraParam is passed on as extrasParams.
        assertTrue(sdkLog().get(0).contains("count=1, amount=1.5, price=1.5, extrasParams=x} role {serverID=1, serverName=S1, gameRoleID=0, gameRoleName=B,"));
        assertEquals("RCSDK.onResultEvent(8, \"unpaid: no billing service here\");", lastScriptLine());

        // Switches billing to paid, so the second click is answered with onPayResult and not with
        // code 8.
        setPaid(true);
        sdk.pay(flat);
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        String line = lastScriptLine();
        assertTrue(line.startsWith("RCSDK.onPayResult("));
        JSONObject result = JSONObject.parseObject(argument(line));
        assertEquals("o2", result.getString("cpOrderId"));
        assertEquals("x", result.getString("extrasParams"));
        assertFalse(result.getString("sdkOrderId").isEmpty());

        // An unparsable price throws from pay itself, before anything reaches the SDK: after
        // idling, the log still holds only the two earlier pay lines.
        assertThrows(NumberFormatException.class, () -> sdk.pay("{\"orderId\":\"o3\",\"price\":\"abc\"}"));
        idle();
        assertEquals(2, sdkLog().size());
    }

    @Test
    public void exitAndBackAskFirstAndOnlyConfirmExits() throws Exception {
        PublishSDK sdk = startGame();
        sdk.exit();
        AlertDialog dialog = shownDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("退出", shadow.getTitle().toString());
        assertEquals("是否退出游戏?", shadow.getMessage().toString());
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        // Declining must neither reach the scripts nor call the SDK's exit.
        assertEquals(List.of(), scriptLines());
        assertFalse(sdkLog().contains("exit"));

        // Back opens the same question, and only the confirm button produces onExitResult and the
        // SDK exit.
        activity.onBackPressed();
        click(shownDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("RCSDK.onExitResult();"), scriptLines());
        assertTrue(sdkLog().contains("exit"));
    }

    @Test
    public void permissionHeldAnswersTwo() throws Exception {
        // With both permissions already held, no request is made and the answer "2" is sent at
        // once.
        startGame(BOTH).requestPermission();
        assertEquals(List.of("RCSDK.onResultEvent(9, \"2\");"), scriptLines());
    }

    @Test
    public void permissionMissingIsRequestedAndAnsweredByFirstResult() throws Exception {
        startGame(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestPermission();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Holding only the storage permission, the game requests both under request code 1 and
        // sends nothing until results arrive.
        assertEquals(1, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);
        assertEquals(List.of(), scriptLines());

        // Only the first result decides the answer: 0 (granted) gives "0", while -1 (denied) or an
        // empty array gives "1", as the three lines below expect.
        activity.onRequestPermissionsResult(1, BOTH, new int[]{0, -1});
        activity.onRequestPermissionsResult(1, BOTH, new int[]{-1, 0});
        activity.onRequestPermissionsResult(1, BOTH, new int[0]);
        assertEquals(List.of("RCSDK.onResultEvent(9, \"0\");", "RCSDK.onResultEvent(9, \"1\");",
                "RCSDK.onResultEvent(9, \"1\");"), scriptLines());
    }

    @Test
    public void deviceIdAndOaidAreAndroidId() throws Exception {
        PublishSDK sdk = startGame();
        // Set after start-up, so both getters must read ANDROID_ID on each call rather than keep a
        // copy from launch.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", sdk.getDeviceID());
        assertEquals("a1b2c3", sdk.getOAID());
    }
}

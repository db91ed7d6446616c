package com.lorlevan.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.keyueuc.Payment;
import com.keyueuc.User;
import com.lorlevan.game.main.GameActivity;
import com.lorlevan.game.sdk.PublishSDK;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the game screen as the app does and reads what reaches the game's scripts. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameActivity activity;

    /** A fresh game: nobody signed in, the SDK bridge new, the given permissions held. */
    protected PublishSDK startGame(String... granted) throws Exception {
        setStatic(PublishSDK.class, null, "instance", null);
        setStatic(User.class, User.getInstance(), "current", null);
        setPaid(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        ShadowLog.clear();
        return PublishSDK.getInstance();
    }

    /** Test-only switch that makes the billing stand-in answer paid. */
    protected static void setPaid(boolean paid) throws Exception {
        setStatic(Payment.class, null, "paid", paid);
    }

    private static void setStatic(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Script lines the game has received on its GL thread so far. */
    protected static List<String> scriptLines() {
        idle();
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    protected static String lastScriptLine() {
        List<String> lines = scriptLines();
        return lines.isEmpty() ? null : lines.get(lines.size() - 1);
    }

    /** The single string argument of a script line such as RCSDK.onLoginResult("..."). */
    protected static String argument(String line) {
        return JSON.parseObject("[" + line.substring(line.indexOf('(') + 1, line.lastIndexOf(')')) + "]", List.class).get(0).toString();
    }

    protected static List<String> sdkLog() {
        return ShadowLog.getLogsForTag("keyueuc").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static AlertDialog shownDialog() {
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }
}

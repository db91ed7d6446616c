/*
 * Hands every SDK outcome to the game's scripts: each event becomes one script call through the
 * engine's script bridge, naming the event with its arguments JSON-quoted. PublishSDK calls it on
 * the GL thread.
 */
package com.lorlevan.game.sdk;

import com.alibaba.fastjson.JSON;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Turns SDK outcomes into JavaScript statements of the form RCSDK.<event>(args); and runs each one
 * through Cocos2dxJavascriptJavaBridge.evalString. Every public method stands for one event. A
 * lazily created singleton serves all callers.
 */
public class RCSDK {
    /**
     * Numbers the scripts receive as the first argument of onResultEvent; the tests expect 1 for a
     * failed init, 7 for a cancelled payment and 9 for a permission answer.
     */
    public enum ResultCode {
        CODE_INIT_FAIL(1),
        CODE_LOGIN_CANCEL(2),
        CODE_LOGIN_FAIL(3),
        CODE_LOGOUT_FAIL(4),
        CODE_SWITCH_ACC_CANCEL(5),
        CODE_SWITCH_ACC_FAIL(6),
        CODE_PAY_CANCEL(7),
        CODE_PAY_FAIL(8),
        CODE_PERMISSION_RETURN(9);

        private final int code;

        ResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private static RCSDK instance;

    public static RCSDK getInstance() {
        if (instance == null)
            instance = new RCSDK();
        return instance;
    }

    /**
     * Each argument goes through fastjson, so strings arrive quoted and escaped and numbers arrive
     * bare: ("onResultEvent", 7, "x") gives RCSDK.onResultEvent(7, "x"); and an event with no
     * arguments gives RCSDK.onInit(); with nothing between the brackets.
     */
    private void callScript(String event, Object... args) {
        StringBuilder line = new StringBuilder("RCSDK.").append(event).append('(');
        for (int i = 0; i < args.length; i++) {
            line.append(i > 0 ? ", " : "").append(JSON.toJSONString(args[i]));
        }
        Cocos2dxJavascriptJavaBridge.evalString(line.append(");").toString());
    }

    public void onInit() {
        callScript("onInit");
    }

    public void onResultEvent(int code, String msg) {
        callScript("onResultEvent", code, msg);
    }

    public void onLoginResult(String result) {
        callScript("onLoginResult", result);
    }

    public void onLogout() {
        callScript("onLogout");
    }

    public void onPayResult(String result) {
        callScript("onPayResult", result);
    }

    public void onExitResult() {
        callScript("onExitResult");
    }
}

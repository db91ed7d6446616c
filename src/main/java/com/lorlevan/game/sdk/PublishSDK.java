/*
 * Bridges the game's script layer to the keyueuc channel SDK. Game-facing methods parse JSON
 * parameters, build SDK entities and post the SDK calls onto the Android UI thread through
 * GameActivity.instance. The notifiers registered in init() post every outcome back to RCSDK on
 * the GL thread. GameActivity must set its static instance and call onCreate() first, because
 * onCreate() registers those notifiers and may start SDK initialization. The current user lives in
 * loginResult, written by the login and switch-account callbacks, cleared on logout and serialized
 * on demand for getSDKToken(). Activity lifecycle calls are forwarded to the SDK one to one.
 */
package com.lorlevan.game.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.lorlevan.game.Utils;
import com.lorlevan.game.main.GameActivity;
import com.keyueuc.Extend;
import com.keyueuc.Payment;
import com.keyueuc.Platform;
import com.keyueuc.Sdk;
import com.keyueuc.User;
import com.keyueuc.entity.GameRoleInfo;
import com.keyueuc.entity.OrderInfo;
import com.keyueuc.entity.UserInfo;
import com.keyueuc.notifier.ExitNotifier;
import com.keyueuc.notifier.InitNotifier;
import com.keyueuc.notifier.LoginNotifier;
import com.keyueuc.notifier.LogoutNotifier;
import com.keyueuc.notifier.PayNotifier;
import com.keyueuc.notifier.SwitchAccountNotifier;

import java.util.Map;

public class PublishSDK {
    /**
     * Created on the first getInstance() call and returned unchanged by every later call.
     */
    private static PublishSDK instance;
    private final String TAG = "PublishSdk";
    /**
     * Becomes true on the UI thread only after sdk.init returns, and false again when init fails;
     * while false, initSDK() takes its init branch instead of re-sending onInit.
     */
    private boolean hasSdkInit = false;
    private final Platform quickSDK;
    private final Sdk sdk;
    /**
     * Latest user from a login or account switch; null before any login and after a successful
     * logout, in which case loginResultToJsonStr() yields an empty string.
     */
    private UserInfo loginResult = null;

    public static PublishSDK getInstance() {
        if (instance == null)
            instance = new PublishSDK();
        return instance;
    }

    /**
     * Every SDK call is posted through here to the main thread of the current GameActivity, so
     * GameActivity.instance must be non-null whenever a method that uses it runs.
     */
    private static void runOnUiThread(Runnable runnable) {
        GameActivity.instance.runOnUiThread(runnable);
    }

    public PublishSDK() {
        // Platform provides notifier registration and the exit-dialog setting; Sdk provides init,
        // exit and the lifecycle hooks.
        quickSDK = Platform.getInstance();
        sdk = Sdk.getInstance();
    }

    /**
     * Serializes the stored user into the JSON the game receives on login and from getSDKToken().
     * Returns an empty string when no user is stored, so callers have to treat "" as logged out
     * rather than parse it.
     */
    private String loginResultToJsonStr() {
        if (loginResult != null) {
            JSONObject obj = new JSONObject();
            obj.put("token", loginResult.getToken());
            obj.put("uid", loginResult.getUID());
            obj.put("age", loginResult.getAge());
            obj.put("realName", loginResult.getRealName());
            obj.put("userName", loginResult.getUserName());
            obj.put("channelToken", loginResult.getChannelToken());
            obj.put("isQGPay", loginResult.getIsQGPay());
            obj.put("platformUid", loginResult.getPlatformUid());
            obj.put("platformUserName", loginResult.getPlatformUsername());
            obj.put("platformStatus", loginResult.getPlatformStatus());
            obj.put("platformPassword", loginResult.getPlatformPassword());
            obj.put("isStopCreateRole", loginResult.isStopCreateRole());
            obj.put("stopCreateTime", loginResult.getStopCreateTime());

            // Channel type, the "channel" extras value and the parent channel type are read from
            // Extend on each call rather than stored with the user, so they come from Extend, not
            // from the login result.
            obj.put("channelType", Extend.getInstance().getChannelType());
            obj.put("customChannelType", Extend.getInstance().getExtrasConfig("channel"));
            obj.put("parentChannelType", Extend.getInstance().getParentChannelType());
            obj.put("extra", loginResult.getExtra());

            return obj.toJSONString();
        }
        return "";
    }

    /**
     * Registers one notifier per SDK event before initialization can start from this method, so no
     * early callback is lost. Each handler only forwards to RCSDK on the GL thread; failures and
     * cancellations become onResultEvent codes carrying the SDK message or a fixed text.
     */
    public void init() {
        Log.i(TAG, "Call init");
        quickSDK.setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "init onSuccess");
                // For a first initialization, onInit reaches the game only from this callback; the
                // hasSdkInit branch in initSDK() covers later calls.
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onInit();
                    }
                });
            }

            @Override
            public void onFailed(final String message, String trace) {
                Log.d(TAG, "init onFailed");
                hasSdkInit = false;
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_INIT_FAIL.getCode(), message);
                    }
                });
            }
        });

        quickSDK.setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo result) {
                // Assigned before the post, so loginResultToJsonStr() inside the GL runnable, and
                // any later getSDKToken() call, sees the new user.
                loginResult = result;
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onLoginResult(loginResultToJsonStr());
                    }
                });
            }

            @Override
            public void onCancel() {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_LOGIN_CANCEL.getCode(), "login cancel");
                    }
                });
            }

            @Override
            public void onFailed(final String message, String extra) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_LOGIN_FAIL.getCode(), message);
                    }
                });
            }
        });

        quickSDK.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared inside the GL runnable just before onLogout, so a getSDKToken()
                        // call made from the game's logout handler already returns an empty
                        // string.
                        loginResult = null;
                        RCSDK.getInstance().onLogout();
                    }
                });
            }

            @Override
            public void onFailed(final String message, String extra) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_LOGOUT_FAIL.getCode(), message);
                    }
                });
            }
        });

        quickSDK.setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo data) {
                // The new account replaces loginResult, but the game is told onLogout rather than
                // onLoginResult; a getSDKToken() call afterwards returns the new account's data.
                loginResult = data;
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onLogout();
                    }
                });
            }

            @Override
            public void onCancel() {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_SWITCH_ACC_CANCEL.getCode(), "switch account cancel");
                    }
                });
            }

            @Override
            public void onFailed(final String message, String extra) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_SWITCH_ACC_FAIL.getCode(), message);
                    }
                });
            }
        });

        quickSDK.setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The three order identifiers reach the game as one JSON object with the
                        // keys cpOrderId, sdkOrderId and extrasParams.
                        JSONObject extend = new JSONObject();
                        extend.put("cpOrderId", cpOrderID);
                        extend.put("sdkOrderId", sdkOrderID);
                        extend.put("extrasParams", extrasParams);
                        RCSDK.getInstance().onPayResult(extend.toJSONString());
                    }
                });
            }

            @Override
            public void onCancel(String cpOrderID) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancellation sends a fixed Chinese "payment cancelled" text instead of
                        // an SDK message, and cpOrderID is not passed on.
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PAY_CANCEL.getCode(), "支付取消");
                    }
                });
            }

            @Override
            public void onFailed(String cpOrderID, final String message, String extra) {
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PAY_FAIL.getCode(), message);
                    }
                });
            }
        });

        quickSDK.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // onExitResult is sent only from this success callback; the failure handler below
                // sends nothing to RCSDK.
                GameActivity.instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        RCSDK.getInstance().onExitResult();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorDescribe) {

            }
        });

        // 已有读取手机状态权限或读写权限之一时直接初始化
        if ((ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // With neither permission held, initialization does not start here and initSDK() has
            // to be called later. For example, with only READ_PHONE_STATE granted this branch
            // still runs, although requestPermission() would still ask for storage.
            initSDK();
        }
    }

    /**
     * Can be called more than once: until an sdk.init has run without failing it posts sdk.init to
     * the UI thread with the product code and key, and afterwards it only re-sends onInit on the GL
     * thread.
     */
    public void initSDK() {
        Log.i(TAG, "Call initSDK");

        if (hasSdkInit) {
            GameActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RCSDK.getInstance().onInit();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdk.init(GameActivity.instance, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");
                    hasSdkInit = true;
                }
            });
        }
    }

    public void login() {
        // 调起SDK的登录界面，结果等待LoginNotifier回调
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(GameActivity.instance);
            }
        });
    }

    /**
     * Answers through CODE_PERMISSION_RETURN: "2" at once when both permissions are already held;
     * otherwise it asks for both with request code 1, and the answer comes later from
     * onRequestPermissionsResult as "0" or "1".
     */
    public void requestPermission() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if ((ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(GameActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        //有读取手机状态权限和读写权限
                        GameActivity.instance.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PERMISSION_RETURN.getCode(), "2");
                            }
                        });

                    } else {
                        ActivityCompat.requestPermissions(GameActivity.instance, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } catch (Exception e) {
                    // Any exception from the permission check falls back to the same request as
                    // the else branch.
                    ActivityCompat.requestPermissions(GameActivity.instance, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
    }
    /**
     * Returns the same JSON as the login callback, or an empty string when no user is stored.
     */
    public String getSDKToken() {
        return loginResultToJsonStr();
    }

    /**
     * Issues the same User.logout call as logout(), so this method sends the SDK no separate
     * switch-account request.
     */
    public void switchAcc() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(GameActivity.instance);
            }
        });
    }

    /**
     * Builds the SDK role entity from a JSON map, giving Utils.getMapValueSafety a default for
     * each key, such as server "1"/"S1" and level "1". Every value is cast to String, so if a
     * value read is not a String, for example roleId sent as the JSON number 123, the cast throws
     * ClassCastException. The friend list is always the fixed text.
     */
    private GameRoleInfo convertMapToRoleInfo(Map<String, Object> extend) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID((String) Utils.getMapValueSafety(extend, "serverId", "1"));
        roleInfo.setServerName((String) Utils.getMapValueSafety(extend, "serverName", "S1"));
        roleInfo.setGameRoleID((String) Utils.getMapValueSafety(extend, "roleId", "0"));
        roleInfo.setGameRoleName((String) Utils.getMapValueSafety(extend, "roleName", "nil"));
        roleInfo.setGameUserLevel((String) Utils.getMapValueSafety(extend, "roleGrade", "1"));
        roleInfo.setGameRoleGender((String) Utils.getMapValueSafety(extend, "roleGender", "男"));
        roleInfo.setGameRolePower((String) Utils.getMapValueSafety(extend, "rolePower", "0"));
        roleInfo.setRoleCreateTime((String) Utils.getMapValueSafety(extend, "roleCreateTime", "1669110975"));
        roleInfo.setGameBalance((String) Utils.getMapValueSafety(extend, "diamonds", "0"));
        roleInfo.setVipLevel((String) Utils.getMapValueSafety(extend, "vipLevel", "0"));
        roleInfo.setPartyId((String) Utils.getMapValueSafety(extend, "legionId", "0"));
        roleInfo.setPartyName((String) Utils.getMapValueSafety(extend, "legionName", "nil"));
        roleInfo.setPartyRoleId((String) Utils.getMapValueSafety(extend, "legionPos", "0"));
        roleInfo.setPartyRoleName((String) Utils.getMapValueSafety(extend, "legionPosName", "无"));
        roleInfo.setProfessionId((String) Utils.getMapValueSafety(extend, "professionId", "0"));
        roleInfo.setProfession((String) Utils.getMapValueSafety(extend, "professionName", "无"));
        roleInfo.setFriendlist("无");
        return roleInfo;
    }

    /**
     * Parses on the caller's thread and hands the role to the SDK on the UI thread; isCreateRole
     * is cast to Boolean, so it must arrive as a JSON boolean. Example:
     * {"serverId":"3","roleName":"A","isCreateRole":true} reports server 3, role A, all other
     * fields defaulted, flagged as a new role.
     */
    public void submitInfo(String params) {
        JSONObject obj = JSONObject.parseObject(params);
        GameRoleInfo roleInfo = convertMapToRoleInfo(obj);
        boolean isCreateRole = (Boolean) Utils.getMapValueSafety(obj, "isCreateRole", false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().setGameRoleInfo(GameActivity.instance, roleInfo, isCreateRole);
            }
        });
    }

    public void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(GameActivity.instance);
            }
        });
    }

    /**
     * If the platform shows its own exit dialog, sdk.exit runs at once; otherwise a local confirm
     * dialog asks first, and its negative button only closes the dialog without an event to the
     * game.
     */
    public void exit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Platform.getInstance().isShowExitDialog()) {
                    sdk.exit(GameActivity.instance);
                } else {
                    new AlertDialog.Builder(GameActivity.instance).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sdk.exit(GameActivity.instance);
                        }
                    }).setNegativeButton("取消", null).show();
                }
            }
        });
    }

    /**
     * Accepts nested "roleInfo" and "orderInfo" objects or one flat object. When a nested key is
     * absent the whole object is used instead, so flat input supplies both role and order fields.
     * fastjson parses nested objects as JSONObject, which is a Map, so the casts hold.
     */
    public void pay(String params) {
        JSONObject obj = JSONObject.parseObject(params);

        GameRoleInfo roleInfo = convertMapToRoleInfo((Map<String, Object>) Utils.getMapValueSafety(obj, "roleInfo", obj));
        Map<String, Object> orderData = (Map<String, Object>) Utils.getMapValueSafety(obj, "orderInfo", obj);
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID((String) Utils.getMapValueSafety(orderData, "orderId", "0"));
        orderInfo.setGoodsID((String) Utils.getMapValueSafety(orderData, "productId", "com.lorlevan.wxcj"));
        orderInfo.setGoodsName((String) Utils.getMapValueSafety(orderData, "productName", "空"));
        orderInfo.setGoodsDesc((String) Utils.getMapValueSafety(orderData, "productDesc", "无"));
        // productNum must be a JSON integer because of the Integer cast; {"productNum":2} gives a
        // count of 2, and a missing key gives 1.
        orderInfo.setCount((Integer) Utils.getMapValueSafety(orderData, "productNum", 1));
        // price must be a numeric string, and the same value fills both amount and price. "6"
        // gives 6.0 for each, "abc" throws NumberFormatException, and if a value read is not a
        // String, such as the JSON number 6, the cast throws ClassCastException.
        orderInfo.setAmount(Double.parseDouble((String) Utils.getMapValueSafety(orderData, "price", "1")));
        orderInfo.setPrice(Double.parseDouble((String) Utils.getMapValueSafety(orderData, "price", "1")));
        orderInfo.setExtrasParams((String) Utils.getMapValueSafety(orderData, "extraParam", ""));

        Log.d(TAG, params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // orderInfo and roleInfo are fully built on the caller's thread before this post,
                // and the runnable only reads them.
                Payment.getInstance().pay(GameActivity.instance, orderInfo, roleInfo);
            }
        });
    }

    public void share(String params) {

    }

    /**
     * Returns the Extend device ID; this method performs no separate OAID lookup.
     */
    public String getOAID() {
        return getDeviceID();
    }

    public String getDeviceID() {
        return Extend.getInstance().getDeviceID(GameActivity.instance);
    }

    /**
     * Back is routed to exit(), so it shows the same SDK or local confirm flow.
     */
    public void onBackPressed() {
        exit();
    }

    /**
     * sdk.onCreate runs before init() registers the notifiers and possibly calls initSDK(); both
     * use GameActivity.instance, so the activity must already be stored there.
     */
    public void onCreate() {
        sdk.onCreate(GameActivity.instance);
        init();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(GameActivity.instance, requestCode, resultCode, data);
    }
    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * The lifecycle forwards pass GameActivity.instance rather than a parameter, so they belong in
     * that activity's matching callbacks.
     */
    public void onStart() {
        sdk.onStart(GameActivity.instance);
    }

    public void onPause() {
        sdk.onPause(GameActivity.instance);
    }

    public void onResume() {
        sdk.onResume(GameActivity.instance);
    }

    /**
     * Unlike the other forwards, only the intent is passed, without the activity.
     */
    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onStop() {
        sdk.onStop(GameActivity.instance);
    }

    public void onDestroy() {
        sdk.onDestroy(GameActivity.instance);
    }

    public void onRestart() {
        sdk.onRestart(GameActivity.instance);
    }


    /**
     * requestCode is not checked, and only grantResults[0], READ_PHONE_STATE as the first
     * permission requested, decides the answer: 0 (PERMISSION_GRANTED) sends "0", and any other
     * value sends "1". With phone state granted and storage denied, "0" is still sent.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 请求被中断时结果数组为空，按未授权处理
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GameActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PERMISSION_RETURN.getCode(), "0");
                }
            });
        } else {
            GameActivity.instance.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    RCSDK.getInstance().onResultEvent(RCSDK.ResultCode.CODE_PERMISSION_RETURN.getCode(), "1");
                }
            });
        }
    }

    public void showRewardVideo(String s, String s1) {
    }

    public void login(String s) {
    }

}

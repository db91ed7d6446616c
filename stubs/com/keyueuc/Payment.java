/*
 * Stand-in for the channel SDK's billing service (com.keyueuc, not rebuilt): a plain dialog shows
 * the order; Pay answers unpaid, as no payment can be taken here.
 */
package com.keyueuc;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.keyueuc.entity.GameRoleInfo;
import com.keyueuc.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();
    /** Only tests set this, to play a paid order through. */
    private static boolean paid = false;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, final OrderInfo order, GameRoleInfo role) {
        Log.i("keyueuc", "pay " + order + " role " + role);
        final Platform platform = Platform.getInstance();
        new AlertDialog.Builder(activity).setTitle(order.getGoodsName())
                .setMessage("count: " + order.getCount() + "\namount: " + order.getAmount())
                .setPositiveButton("Pay", (dialog, which) -> {
                    if (paid) {
                        platform.payNotifier.onSuccess(UUID.randomUUID().toString(), order.getCpOrderID(), order.getExtrasParams());
                    } else {
                        platform.payNotifier.onFailed(order.getCpOrderID(), "unpaid: no billing service here", order.getExtrasParams());
                    }
                })
                .setNegativeButton("Cancel", (dialog, which) -> platform.payNotifier.onCancel(order.getCpOrderID()))
                .setCancelable(false).show();
    }
}

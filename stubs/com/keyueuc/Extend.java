/*
 * Stand-in for the channel SDK's channel information (com.keyueuc, not rebuilt): channel types and
 * extras come from channel.properties beside this file; the device id is ANDROID_ID.
 */
package com.keyueuc;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Extend {
    private static final Extend instance = new Extend();
    private final Properties config = new Properties();

    private Extend() {
        try (InputStream in = Extend.class.getResourceAsStream("channel.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("channel.properties", e);
        }
    }

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return Integer.parseInt(config.getProperty("channelType"));
    }

    public int getParentChannelType() {
        return Integer.parseInt(config.getProperty("parentChannelType"));
    }

    public String getExtrasConfig(String key) {
        return config.getProperty("extras." + key);
    }

    public String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

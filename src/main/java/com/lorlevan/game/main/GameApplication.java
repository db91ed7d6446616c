/*
 * Application class whose startup is exactly the inherited onCreate, with nothing added.
 */
package com.lorlevan.game.main;

public class GameApplication extends com.keyueuc.GameApplication {
    @Override
    public void onCreate() {
        super.onCreate();

    }
}

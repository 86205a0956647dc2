package com.selvara.player2030;

import android.app.Application;

import app.player.AccountConfig;
import app.player.NetworkUtils;

/**
 * The process-wide set-up the screens rely on: the config store's preferences and device
 * identity, then both HTTP clients with the saved turbo flag.
 */
public class SelvaraApplication extends Application {
    private static SelvaraApplication instance;

    public static SelvaraApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AccountConfig.init(this);
        NetworkUtils.initClients(this);
    }
}

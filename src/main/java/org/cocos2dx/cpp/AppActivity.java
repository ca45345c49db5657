/*
 * Forwards every lifecycle step of the game activity to Protocol's static hooks, nested inside the
 * base activity's own work.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.seltenix.advertisement.Protocol;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: it hands the Android lifecycle to the ad module.
 */
public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup steps call super first, so Protocol runs after the base activity has created,
        // started or resumed.
        super.onCreate(savedInstanceState);
        Protocol.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Protocol.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Protocol.onResume();
    }

    @Override
    protected void onPause() {
        // Teardown steps call Protocol first, before the base activity pauses, stops or is
        // destroyed.
        Protocol.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        Protocol.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Protocol.onDestroy();
        super.onDestroy();
    }
}

/*
 * Listens for the platform splash screen's exit and only writes a debug log line when it fires.
 */
package com.obdanor.app.qrmonkey;

import android.util.Log;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import androidx.annotation.NonNull;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

    @Override
    public final void onSplashScreenExit(@NonNull SplashScreenView splashScreenView) {
        Log.d("QRMonkey", "onSplashScreenExit: ");
    }
}

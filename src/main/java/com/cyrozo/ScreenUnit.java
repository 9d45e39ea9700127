package com.cyrozo;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: a Fragment shown in the activity's container. Screens move through the
 * current activity, so a screen that is not attached (an adapter's instance) can open another.
 */
public class ScreenUnit extends Fragment {

    private final CompositeDisposable calls = new CompositeDisposable();

    /** Screens name themselves and their inflated root view here; nothing needs them kept. */
    public void setFrangment(String tag, View root) {
    }

    public ActivityUnit getActivityMain() {
        return (ActivityUnit) ActivityUnit.getActivity();
    }

    /** Shows the screen on top; goback(false) returns here. */
    public void IntentFragment(ScreenUnit screen) {
        ActivityUnit activity = getActivityMain();
        activity.showScreen(screen, activity.containerId, true);
    }

    /** Shows the screen in the given container, on top of the back stack. */
    public void IntentScreen(ScreenUnit screen, int containerId) {
        getActivityMain().showScreen(screen, containerId, true);
    }

    /** Shows the screen in place of every screen there is. */
    public void ReplaceFragment(ScreenUnit screen) {
        ActivityUnit activity = getActivityMain();
        activity.showScreen(screen, activity.containerId, false);
    }

    public void RemoveAllFragment() {
        getActivityMain().removeAllScreens();
    }

    /** Returns to the screen below. */
    public void goback(boolean flag) {
        getActivityMain().RemoveFragment(1);
    }

    public void UpdateUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public void UpdateLogic(Runnable runnable) {
        ActivityUnit.runOnLogicThread(runnable);
    }

    /** Keeps the call's subscription until the screen is destroyed. */
    public void callApi(Disposable disposable) {
        calls.add(disposable);
    }

    /** The screen has become the top one. */
    protected void onScreenActive() {
    }

    /** The screen is no longer the top one. */
    protected void onScreenDeActive() {
    }

    @Override
    public void onDestroy() {
        calls.clear();
        super.onDestroy();
    }
}

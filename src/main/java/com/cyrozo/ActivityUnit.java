package com.cyrozo;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the app's Activity: hosts the screens (ScreenUnit) in one container, keeps the current
 * activity for code that has no context of its own, and runs logic off the UI thread.
 */
public class ActivityUnit extends AppCompatActivity {

    private static final ExecutorService logicThread = Executors.newCachedThreadPool();
    private static ActivityUnit current;

    /** The view id of the container the screens are shown in. */
    protected int containerId;
    private Fragment topScreen;

    public static Activity getActivity() {
        return current;
    }

    public static void runOnLogicThread(Runnable runnable) {
        logicThread.execute(runnable);
    }

    public ActivityUnit getActivityMain() {
        return current;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        current = this;
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().addOnBackStackChangedListener(this::onTopScreenChanged);
    }

    @Override
    protected void onResume() {
        current = this;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (current == this) current = null;
        super.onDestroy();
    }

    /** Pops the given number of screens off the back stack. */
    public void RemoveFragment(int count) {
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < count && i < manager.getBackStackEntryCount(); i++) {
            manager.popBackStack();
        }
    }

    void showScreen(ScreenUnit screen, int container, boolean addToBackStack) {
        FragmentManager manager = getSupportFragmentManager();
        if (addToBackStack) {
            // The screen below stays as it is, hidden, until the new one is popped.
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment below = manager.findFragmentById(container);
            if (below != null) transaction.hide(below);
            transaction.add(container, screen).addToBackStack(null).commitAllowingStateLoss();
        } else {
            manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            manager.beginTransaction().replace(container, screen).commitAllowingStateLoss();
            manager.executePendingTransactions();
            onTopScreenChanged();
        }
    }

    void removeAllScreens() {
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        for (Fragment fragment : manager.getFragments()) {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void onTopScreenChanged() {
        Fragment top = getSupportFragmentManager().findFragmentById(containerId);
        if (top == topScreen) return;
        if (topScreen instanceof ScreenUnit) ((ScreenUnit) topScreen).onScreenDeActive();
        topScreen = top;
        if (top instanceof ScreenUnit) ((ScreenUnit) top).onScreenActive();
    }
}

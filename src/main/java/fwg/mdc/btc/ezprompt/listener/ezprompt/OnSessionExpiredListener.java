/*
 * Callback with one no-argument method, named for a session expiring.
 */
package fwg.mdc.btc.ezprompt.listener.ezprompt;

public interface OnSessionExpiredListener {
    void onSessionExpiredListener();
}

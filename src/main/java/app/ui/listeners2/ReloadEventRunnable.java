package app.ui.listeners2;

import app.cricket.core.events.ReloadEvent;

import org.greenrobot.eventbus.EventBus;

public final class ReloadEventRunnable implements Runnable {
    public static final ReloadEventRunnable instance = new ReloadEventRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        int i = NativeAdFragment.NO_FLAGS;
        // Each run posts a fresh ReloadEvent carrying -1.
        EventBus.getDefault().post(new ReloadEvent(-1));
    }
}

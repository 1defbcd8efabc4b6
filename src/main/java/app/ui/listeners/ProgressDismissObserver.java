package app.ui.listeners;

public final class ProgressDismissObserver implements c.s.u {

    public final e.s.a.e_2 dialog;

    public ProgressDismissObserver(e.s.a.e_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object o) {
        e.s.a.e_2 dialog = this.dialog;
        c.k0.r_2 info = (c.k0.r_2) o;
        c.k0.r_2.a state = info.b;
        // The work has reached a final state
        if (state == c.k0.r_2.a.CANCELLED || state == c.k0.r_2.a.FAILED || state == c.k0.r_2.a.SUCCEEDED) {
            // This runs for failure and cancellation as well; success gets no extra handling here.
            dialog.a();
        }
    }
}

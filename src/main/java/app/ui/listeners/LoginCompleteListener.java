package app.ui.listeners;

import app.data.Session;

import galsatro.motion.cricket.activities.MainActivity;

import e.o.b.d.o.f_2;
import e.o.b.d.o.l_2;
import e.s.a.e_2;

/**
 * Completion listener for a login task. It keeps the task it was built with as well as the one it
 * is handed, and these two can differ.
 */
public final class LoginCompleteListener implements f_2 {
    public final MainActivity activity;
    public final e_2 dialog;
    public final Session session;
    public final l_2 task;

    public LoginCompleteListener(final MainActivity activity,
                                 final e_2 dialog,
                                 final Session session,
                                 final l_2 task) {
        this.activity = activity;
        this.dialog = dialog;
        this.session = session;
        this.task = task;
    }

    @Override
    public final void onComplete(final l_2 task) {
        this.dialog.a();
        // The failure branch calls k() on the stored field, not on the parameter. The success
        // branch casts l() to e.o.d.r.d_2 and throws ClassCastException if it is anything else.
        if (task.p())
            this.activity.completeLogin(((e.o.d.r.d_2) task.l()).G0(), this.session);
        else
            this.task.k();
    }
}

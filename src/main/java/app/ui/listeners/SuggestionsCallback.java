package app.ui.listeners;

import galsatro.motion.cricket.activities.SuggestionsActivity;

public class SuggestionsCallback implements t.f_2<p.k0> {

    public SuggestionsCallback(SuggestionsActivity activity) {
    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        if (response != null) {
            int code = response.a.u;
        }
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable throwable) {
    }
}

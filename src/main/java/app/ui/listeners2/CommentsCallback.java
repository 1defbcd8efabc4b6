package app.ui.listeners2;

import galsatro.motion.cricket.fragments.CommentsFragment;

/**
 * After a comment request, reloads the list only on HTTP 200. The loading dialog is closed on
 * every path.
 */
public class CommentsCallback implements t.f_2<p.k0> {
    public final e.s.a.e_2 loadingDialog;
    public final CommentsFragment fragment;

    public CommentsCallback(CommentsFragment commentsFragment, e.s.a.e_2 loadingDialog) {
        this.fragment = commentsFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void a(t.d_2<p.k0> call, Throwable th) {
        this.loadingDialog.a();
    }

    @Override
    public void b(t.d_2<p.k0> call, t.y<p.k0> response) {
        // A null response is treated as code -1. Only exactly 200 triggers the reload, not other
        // 2xx codes.
        if ((response != null ? response.a.u : -1) == 200) {
            c.x.d_2 source = this.fragment.viewModel.sourceHolder.source.d();
            // The holder may not have a source yet. In that case nothing is reloaded.
            if (source != null) {
                source.b();
            }
        }
        this.loadingDialog.a();
    }
}

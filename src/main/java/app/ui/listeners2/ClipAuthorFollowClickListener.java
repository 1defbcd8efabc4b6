/*
 * Calls followUser only for a logged-in user when the author's me flag is false and the author is
 * not followed yet; every other case, logging out included, goes to toggleFollow.
 */
package app.ui.listeners2;

import android.view.View;

import galsatro.motion.cricket.fragments.MusicNotesFragment;

public final class ClipAuthorFollowClickListener implements View.OnClickListener {
  public final MusicNotesFragment fragment;

  public ClipAuthorFollowClickListener(MusicNotesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (fragment.session.isLoggedIn() && !fragment.viewModel.user.me && !fragment.viewModel.user.followed()) {
      fragment.followUser();
    }
    else {
      fragment.toggleFollow();
    }
  }
}

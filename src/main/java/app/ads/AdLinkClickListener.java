/*
 * Opens an advertisement's link when its view is tapped. onClick reads the link from the factory's
 * advertisement, parses it into a URI and asks the system to start an activity that can view it.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final public class AdLinkClickListener implements View.OnClickListener {
    public final AdViewFactory adViewFactory;
    public final Context context;

    public AdLinkClickListener(AdViewFactory adViewFactory, Context context) {
        this.adViewFactory = adViewFactory;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The link is read when the view is tapped, not when the listener is built.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.adViewFactory.advertisement.link));
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // An empty, malformed or unhandled link leaves the tap without effect.
        }
    }
}

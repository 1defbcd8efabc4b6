package app.ui.listeners;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

public final class BadgeCountObserver implements Observer {

    public final TextView badge;

    public BadgeCountObserver(TextView badge) {
        this.badge = badge;
    }

    @Override
    public final void onChanged(Object o) {
        // The count is capped at 99, so 150 is shown as "99+". Zero or negative hides the badge. A
        // null value throws on unboxing.
        Integer count = Math.min(99, (Integer) o);
        if (count > 0) {
            CharSequence countStr = count >= 99 ?
                    (count + "+") :
                    String.valueOf(count);
            badge.setText(countStr);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}

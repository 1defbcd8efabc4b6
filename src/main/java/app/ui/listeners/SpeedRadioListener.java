/*
 * Keeps the five speed radio buttons exclusive and stores the matching playback factor on the
 * activity's recording. On each change it unchecks by hand every button whose id differs from
 * checkedId, and it takes the speed from the one that matches.
 */
package app.ui.listeners;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import galsatro.motion.cricket.R;
import galsatro.motion.cricket.activities.RecorderActivity;

public final class SpeedRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final RecorderActivity activity;
    public final RadioButton speed05xButton;
    public final RadioButton speed075xButton;
    public final RadioButton speed1xButton;
    public final RadioButton speed15xButton;
    public final RadioButton speed2xButton;

    public SpeedRadioListener(final RecorderActivity activity,
                              final RadioButton speed05xButton,
                              final RadioButton speed075xButton,
                              final RadioButton speed1xButton,
                              final RadioButton speed15xButton,
                              final RadioButton speed2xButton) {
        this.activity = activity;
        this.speed05xButton = speed05xButton;
        this.speed075xButton = speed075xButton;
        this.speed1xButton = speed1xButton;
        this.speed15xButton = speed15xButton;
        this.speed2xButton = speed2xButton;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Speed starts at 1, and the speed1x branch has no else, so selecting it keeps 1. An id
        // matching none of the five also leaves 1 and unchecks all of them.
        float speed = 1F;
        // Only the matching branch changes speed. For example, checkedId speed15x unchecks the
        // other four buttons and leaves speed at 1.5.
        if (checkedId != R.id.speed05x)
            this.speed05xButton.setChecked(false);
        else
            speed = 0.5F;
        if (checkedId != R.id.speed075x)
            this.speed075xButton.setChecked(false);
        else
            speed = 0.75F;
        if (checkedId != R.id.speed1x)
            this.speed1xButton.setChecked(false);
        if (checkedId != R.id.speed15x)
            this.speed15xButton.setChecked(false);
        else
            speed = 1.5F;
        if (checkedId != R.id.speed2x)
            this.speed2xButton.setChecked(false);
        else
            speed = 2F;
        // The chosen factor replaces whatever speed the recording held before.
        this.activity.recording.speed = speed;
    }
}

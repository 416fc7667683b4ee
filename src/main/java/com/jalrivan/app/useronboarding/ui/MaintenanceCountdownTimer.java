/*
 * Counts down a maintenance break for MaintenanceBreakActivity, ticking every 1000 ms to write the
 * remaining time as HH:MM:SS into the activity's textBackTimer view, and opens
 * JalrivanSplashActivity when the time runs out.
 */
package com.jalrivan.app.useronboarding.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalrivan.app.R;

import java.util.concurrent.TimeUnit;

/**
 * MaintenanceCountdownTimer - Countdown timer for maintenance break
 */
public final class MaintenanceCountdownTimer extends CountDownTimer {

    private final MaintenanceBreakActivity activity;

    public MaintenanceCountdownTimer(long millisInFuture, MaintenanceBreakActivity activity) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each field subtracts the larger units already shown: 3,725,000 ms gives 1 hour, 62 - 60
        // = 2 minutes and 3725 - 3720 = 5 seconds, which prints as "01:02:05".
        String timeString = String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        );
        TextView textTime = (TextView) activity.findViewById(R.id.textBackTimer);
        textTime.setText(timeString);
    }

    @Override
    public void onFinish() {
        Intent intent = new Intent(activity, JalrivanSplashActivity.class);
        activity.startActivity(intent);
    }
}

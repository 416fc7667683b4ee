/*
 * A clickable text span on the dashboard that opens the password-change flow and draws itself as
 * bold, non-underlined blue text.
 */
package app.callbacks;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalrivan.app.R;
import com.jalrivan.app.dashboard.DashboardActivity;
import com.jalrivan.app.settings.ChangePasswordNew.NewChangePassword;
import com.jalrivan.app.settings.ChangePasswordNew.VerifyOldPassword;

public final class ChangePasswordSpan extends ClickableSpan {

    public final DashboardActivity activity;
    public final Class targetClass;

    public ChangePasswordSpan(DashboardActivity activity) {
        this.activity = activity;
        this.targetClass = NewChangePassword.class;
    }

    @Override
    public void onClick(View widget) {
        // The constructor always sets targetClass to NewChangePassword, so this branch is the one
        // taken. The else branch opens targetClass directly.
        if (targetClass.getSimpleName().equals("NewChangePassword")) {
            Intent intent;
            // When the user model's pflag is set, the user first goes to the old-password check.
            // Otherwise the new-password screen opens directly.
            if (activity.userModel.isPflag()) {
                intent = new Intent(activity, VerifyOldPassword.class);
            } else {
                intent = new Intent(activity, NewChangePassword.class);
            }
            activity.startActivity(intent);

        } else {
            // Default logic for other activities
            activity.startActivity(new Intent(activity, targetClass));
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline first, so the colour, bold and
        // underline settings below override them.
        super.updateDrawState(ds);
        ds.setColor(androidx.core.content.ContextCompat.getColor(activity, R.color.blue));
        ds.setFakeBoldText(true);
        ds.setUnderlineText(false);
    }


}

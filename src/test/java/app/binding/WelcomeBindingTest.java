/*
 * Inflates the welcome layout through DataBindingUtil under the app theme. It checks that the
 * generated binding is a profile-edit binding whose fields point at the expected view ids.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.jalrivan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The welcome screen's layout binds through the app's data-binding mapper, as WelcomeActivity binds it. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeBindingTest {

    @Test
    public void welcomeLayoutBindsItsViewsUnderTheNamesTheScreenReads() {
        // Inflates under the app theme, as the activity would, so that theme attributes used by
        // the layout resolve.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

        ActivityWelcomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_welcome, null, false);

        // The welcome binding must extend ProfileEditBinding, so code written against that type
        // can drive this screen too.
        assertTrue(binding instanceof ProfileEditBinding);
        assertEquals(R.id.edtUser, binding.usernameInput.getId());
        assertEquals(R.id.update_profile, binding.saveUsernameButton.getId());
        assertEquals(R.id.userNameAvailable, binding.usernameStatusText.getId());
        assertEquals(R.id.btnContinue, binding.nextButton.getId());
    }
}

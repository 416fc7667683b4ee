package app.activity;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * The activity's context-available callback (androidx.activity's OnContextAvailableListener) under
 * the name the Hilt base activities' injection listeners implement.
 */
public interface ContextAvailableListener extends OnContextAvailableListener {
}

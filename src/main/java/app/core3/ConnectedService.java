/*
 * Analytics component whose onInitialize does nothing, so it does no work of its own when
 * initialized.
 */
package app.core3;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsContext;

public final class ConnectedService extends AnalyticsComponent {

	@Override
	public final void onInitialize() {}

	public ConnectedService(final AnalyticsContext container) {
		super(container);
	}
}

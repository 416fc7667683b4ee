/*
 * Sends full request and response logging, headers and bodies included, to a new HttpLogger
 * created each time this runs.
 */
package app.httpclient

import app.logging.HttpLogger
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging

internal object LoggingConfigurer : Function1<Logging.Config, Unit> {
    override fun invoke(option: Logging.Config) {
        option.logger = HttpLogger()
        option.level =
            LogLevel.ALL
    }
}

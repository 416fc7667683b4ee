/*
 * Configures Ktor logging to write through the Android logger at the ALL level, so request and
 * response headers and bodies are logged.
 */
package app.ktor.client

import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging

object AllLevelLoggingInstaller: (Logging.Config) -> Unit {

  override fun invoke(config: Logging.Config) {
    config.logger = Logger.ANDROID
    config.level = LogLevel.ALL
  }
}

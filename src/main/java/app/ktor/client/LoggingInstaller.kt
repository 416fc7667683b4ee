/*
 * Sends Ktor client logs to the Android logger at LogLevel.ALL; ClientConfigurer installs this
 * one.
 */
package app.ktor.client

import io.ktor.client.plugins.logging.ANDROID
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging

object LoggingInstaller: (Logging.Config) -> Unit {

  override fun invoke(config: Logging.Config) {
    config.logger = Logger.ANDROID
    config.level = LogLevel.ALL
  }
}

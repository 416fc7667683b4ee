package app.httpclient

import app.common.LazyFactory
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging

internal object LoggingAltConfigurer : Function1<Logging.Config, Unit> {
    override fun invoke(option: Logging.Config) {
        option.logger = LazyFactory()
        // ALL includes headers and bodies of every request and response.
        option.level =
            LogLevel.ALL
    }
}

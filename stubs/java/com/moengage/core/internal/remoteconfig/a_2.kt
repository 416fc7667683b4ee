// Stand-in: MoEngage's internal class under its shrunk name, as the app's merged code calls it; only the members it calls.
package com.moengage.core.internal.remoteconfig

import app.shared.EncryptionConfig
import app.whitelist.ExpiryConfig
import config.CardConfig
import config.DataConfig
import config.LogConfig
import config.TrackingConfig
import network.NetworkConfig
import source.SourceInfo

/** The SDK config built from the remote config: it holds each part as given. */
class a_2(
    val isAppEnabled: Boolean,
    val networkConfig: NetworkConfig,
    val dataConfig: DataConfig,
    val sourceInfo: SourceInfo,
    val expiryConfig: ExpiryConfig,
    val logConfig: LogConfig,
    val trackingConfig: TrackingConfig,
    val cardConfig: CardConfig,
    val encryptionConfig: EncryptionConfig
)

package network

import app.ktor.client.ClientFactory
import io.ktor.client.HttpClient

/** The view-model factory's Ktor client for media uploads: built as [ClientFactory] builds it. */
object HttpClientFactory : () -> HttpClient by ClientFactory

/*
 * Builds the endpoint and stored user through their providers, once, on first access.
 */
package dependencies

class LazyDependencies {
    val roundTableEndpoint = lazy(RoundTableEndpointProvider)
    val userModel = lazy(UserModelProvider)
}

package platform

/** Hands out the platform services object its implementer stands for. */
interface PlatformServicesProvider {
    fun getPlatformServices(): Any
}

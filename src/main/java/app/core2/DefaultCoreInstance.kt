package app.core2

/** The app's default SDK instance (the one MoEngage is initialised with). */
internal object DefaultCoreInstance {
    @JvmField
    val instance = CoreInstance(SdkInstance("default"))
}

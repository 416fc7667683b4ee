package sdk

/** One SDK instance, under the name the in-app code uses for it. */
typealias SdkHandle = InstanceHandle

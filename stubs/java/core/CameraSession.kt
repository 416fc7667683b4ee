// Stand-in: MoEngage's SDK instance (SdkInstance) under the name the app's module hooks give it; the hooks only
// pass it on, so it holds no members.
package core

class CameraSession

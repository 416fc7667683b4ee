// Stand-in: gRPC's MethodDescriptor under its shrunk name (package `yr`), as the app's merged code hands it on: the
// full name of the method called.
package yr

class m0_2(@JvmField val fullMethodName: String)

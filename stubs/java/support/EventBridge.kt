// Stand-in: the platform event a Compose InternalPointerEvent was built from, under the name the app's merged
// pointer-input code gives it.
package support

interface EventBridge

// Stand-in: Crashlytics' breadcrumb handler (internal) under the name the app's merged code uses.
package breadcrumbs

fun interface BreadcrumbHandler {
    fun handleBreadcrumb(breadcrumb: String)
}

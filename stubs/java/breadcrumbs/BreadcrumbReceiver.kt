// Stand-in: Crashlytics' breadcrumb analytics receiver (internal) under the name the app's merged code uses: holds
// the handlers breadcrumbs go to.
package breadcrumbs

class BreadcrumbReceiver {
    private val handlers = ArrayList<BreadcrumbHandler>()

    fun registerHandler(handler: BreadcrumbHandler) {
        handlers.add(handler)
    }
}

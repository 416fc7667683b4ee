// Stand-in: Crashlytics' report thread (CrashlyticsReport.Session.Event.Application.Execution.Thread, internal)
// under the name the app's merged code uses: a thread's name, importance and stack frames.
package report

class ThreadRecord(val name: String, val importance: Int, val frames: BuzzSpanSizeLookup<*>)

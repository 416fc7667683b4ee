// Stand-in: Crashlytics' report list (ImmutableList, internal) under the name the app's merged code uses: a
// read-only list of the parsed items.
package report

class BuzzSpanSizeLookup<T>(items: List<T>) : List<T> by ArrayList(items)

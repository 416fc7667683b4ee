// Stand-in: a library's internal class under its shrunk name (package `cd`), as the app's merged code calls it;
// only the member it calls: the worker thread it starts.
package cd

class m_2(@JvmField val n: Thread)

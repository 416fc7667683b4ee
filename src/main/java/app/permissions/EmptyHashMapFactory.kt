/*
 * One shared, lazily created mutable map; writes by any caller are seen by all.
 */
package app.permissions

import java.util.HashMap

val emptyHashMap: Lazy<HashMap<String, String>> = lazy {
	HashMap()
}

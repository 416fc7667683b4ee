// Stand-in: coil's internal class under its shrunk name (coil is not in the pom), as the app's merged code names its
// listener type in a class header; the app calls none of its members.
package coil

class b_2 {
    interface b_3
}

// Stand-in: a Hilt internal entry-point interface under its shrunk name, as the app's fragment component base
// implements it; it declares no members the app calls.
package tr;

public interface a_2 {
}

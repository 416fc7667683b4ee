// Stand-in: uCrop's crop-view listener interface under its shrunk name (package `hr`), as the app's UCropActivity
// listener implements it; the app calls no member of it.
package hr;

public interface a_2 {
}

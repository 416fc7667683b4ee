/*
 * Holds a single public, mutable string field named Text, initially non-null.
 */
package app.model;

public final class TextBox {

    public String Text = "";
}

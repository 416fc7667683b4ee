/*
 * Declares no members, so implementing it adds only the type.
 */
package com.jalrivan.app.api;

public interface EmptyApiMarker {
}

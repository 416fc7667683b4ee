/*
 * Casts each observed value to String and prints it to standard output as an add-post error.
 */
package com.jalrivan.app.showcase;

import androidx.lifecycle.Observer;

public final class AddPostErrorObserver implements Observer {

    @Override
    public final void onChanged(Object o) {
        String msg = (String) o;
        System.out.println("Error adding post: " + msg);
    }
}

/*
 * Inflates the welcome screen and checks that its image and title views exist. It returns the root
 * as a ConstraintLayout, or throws for the first view that is missing.
 */
package com.jalrivan.meet.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.textview.MaterialTextView
import com.jalrivan.app.R

class WelcomeFragment : Fragment()
{
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root=layoutInflater.inflate(R.layout.fragment_welcome, container,false)
        // The check starts at the image id and moves on to the title only after the image is
        // found, so when the image is present but the title is absent, the title's name is
        // reported.
        var missingId = R.id.imageView
        if (root.findViewById<AppCompatImageView>(R.id.imageView) != null) {
            missingId = R.id.welcome_title
            if (root.findViewById<MaterialTextView>(R.id.welcome_title) != null) {
                return root as ConstraintLayout
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        // The message names the resource, for example "...: com.jalrivan.app:id/welcome_title".
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}

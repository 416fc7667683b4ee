package com.jalrivan.app.allhomevideos.fragment

import android.widget.TextView
import app.binding.RefreshListBinding
import com.jalrivan.app.R

/** The home list's empty-state text (fragment_all_home_videos), which the list binding has no field for. */
val RefreshListBinding.textViewEmpty: TextView
    get() = root.findViewById(R.id.textViewEmpty)

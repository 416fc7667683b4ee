// Stand-in: Glide's internal interface under its shrunk name, as the app's merged code implements it; only the member it overrides.
package com.bumptech.glide.manager

interface g_2 {
    fun d()
}

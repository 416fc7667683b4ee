// Stand-in: Play Asset Delivery's internal class under its shrunk name, as the app's merged code instantiates it; the app calls no member of it.
package com.google.android.play.core.assetpacks

class k0

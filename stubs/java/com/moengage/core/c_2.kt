// Stand-in: MoEngage's Properties under its shrunk name, as the app's merged code makes an event's attributes.
package com.moengage.core

typealias c_2 = Properties

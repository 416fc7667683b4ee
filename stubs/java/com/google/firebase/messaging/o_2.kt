// Stand-in: Firebase Messaging's internal class under its shrunk name, as the app's merged code names it; the app calls no member of it.
package com.google.firebase.messaging

class o_2

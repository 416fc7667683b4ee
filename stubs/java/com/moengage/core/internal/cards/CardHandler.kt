// Stand-in: MoEngage's cards module handler type, as the app's card loader casts to it; the app calls no member of it.
package com.moengage.core.internal.cards

interface CardHandler

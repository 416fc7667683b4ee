package models

/** A round table's embers as the live embers screen loads them. */
class EmbersResponse(val embers: ArrayList<Ember> = ArrayList())

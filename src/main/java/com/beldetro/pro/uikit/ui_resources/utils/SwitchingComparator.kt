/*
 * Compares two values by a rule chosen by the type given at construction, so one Comparator class
 * can order users, longs, search users, sessions or contacts. Each branch casts both arguments to
 * its own class, so a sorted list must hold only that class.
 */
package com.beldetro.pro.uikit.ui_resources.utils

import com.beldetro.pro.models.User
import com.jalrivan.app.api.search.SearchUser

import app.model4.Session

import java.util.Comparator

import app.contacts.ContactItem

class SwitchingComparator(type:Int):Comparator<Any> {
    val type: Int
    init {
        this.type = type
    }
    override fun compare(o1: Any?, o2: Any?): Int {
        when(type) {
            0 -> {
                return Utils.compareUsers(o1 as User, o2 as User)
            }
            4 -> {
                // Descending order.
                val first = o1 as Long
                return (o2 as Long).compareTo(first)
            }
            6 -> {
                val user1 = o1 as SearchUser
                val user2 = o2 as SearchUser
                val username: String = user1.username
                val username1: String = user2.username
                // Case is ignored here, so "bob" and "Bob" compare as equal.
                return username.compareTo(username1, true)
            }
            7 -> {
                val session1 = o1 as Session
                val session2 = o2 as Session
                return session1.username.compareTo(session2.username, true)
            }
            else -> {
                // Any type other than 0, 4, 6 or 7 falls here, and a null element fails the !!
                // check.
                val item1 = (o1 as ContactItem?)!!
                val item2 = (o2 as ContactItem?)!!
                val name2 = item2.name
                // Contact names are compared with case, so uppercase letters sort before lowercase
                // ones; "Zoe" comes before "adam" because 'Z' is 90 and 'a' is 97.
                return item1.name.compareTo(name2, false)
            }
        }
    }
}

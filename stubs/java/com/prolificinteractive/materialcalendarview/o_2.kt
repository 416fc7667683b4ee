// Stand-in: material-calendarview's internal interface under its shrunk name, as the app's merged code names it in
// a class header; the app calls none of its members.
package com.prolificinteractive.materialcalendarview

interface o_2

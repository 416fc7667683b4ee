/*
 * Wraps RoundTableMineFragment.handleRTTypeItemClicks as a three-argument function and passes the
 * click kind, the item data and the int straight through.
 */
package com.jalrivan.app.roundtable

import com.jalrivan.app.allhomevideos.domain.models.TypeRTData
import com.jalrivan.app.allhomevideos.enums.AllRTItemClickEnums

internal class RTTypeClickFunctionRef(private val receiver: RoundTableMineFragment) : (AllRTItemClickEnums, TypeRTData, Int) -> Unit
{
    override fun invoke(p1: AllRTItemClickEnums, p2: TypeRTData, p3: Int)
    {
        receiver.handleRTTypeItemClicks(p1, p2, p3)
    }
}

/*
 * Runs as the completion step of the past round table filter stream, once filterList holds every
 * matching item. It swaps that list into PastRtActivity's adapter, rebuilds selectedJson from
 * selectedIds, reloads the selection and redraws. It then always dismisses the bottom sheet, even
 * when the list is null.
 */
package com.jalrivan.app.roundtable

import com.google.android.material.bottomsheet.BottomSheetDialog
import app.model4.RoundTableData
import org.json.JSONArray
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

class FilterApplyAction(
    val filterList: Ref.ObjectRef<ArrayList<RoundTableData>?>,
    val dialog: BottomSheetDialog,
    val activity: PastRtActivity
) : Action {

    override fun run() {

        val filtered = filterList.element
        if (filtered != null) {
            val adapter = activity.adapter
            if (adapter != null) {
                adapter.rtData = filtered
                adapter.selectedJson = JSONArray(adapter.selectedIds)
                adapter.loadSelectedIds()
                adapter.notifyDataSetChanged()
            }
        }
        dialog.dismiss()
    }
}

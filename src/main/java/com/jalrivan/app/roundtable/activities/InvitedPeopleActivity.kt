/*
 * Screen built from activity_invited_people whose two buttons route to onClick, where the handled
 * view ids are compared. One id returns to the previous screen with the shared edit data kept. The
 * other clears AppState.editJsonObj and opens the dashboard, which is also what back press does
 * after finishing.
 */
package com.jalrivan.app.roundtable.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalrivan.app.R
import com.jalrivan.app.dashboard.DashboardActivity
import app.core.AppState
import app.binding.ActionBinding
import org.json.JSONObject

class InvitedPeopleActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: ActionBinding

    override fun onBackPressed() {
        super.onBackPressed()
        // Clears the shared edit object before the dashboard opens, so later screens do not read
        // this flow's edit data.
        AppState.editJsonObj = JSONObject()
        startActivity(DashboardActivity.createIntentWithTabIndex(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_invited_people)
        binding.negativeButton.setOnClickListener(this)
        binding.positiveButton.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.btnManageInvitations) {
            // Calling super skips this class's override, so the edit data is kept and no dashboard
            // is started.
            super.onBackPressed()
        } else if (view?.id == R.id.btnDoneForNow) {
            AppState.editJsonObj = JSONObject()
            startActivity(DashboardActivity.createIntentWithTabIndex(this))
        }

    }
}

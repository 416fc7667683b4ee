package com.jalrivan.app.allhomevideos.fragment

/**
 * What a round-table screen runs once the server has confirmed a reminder or invitation request
 * (CategoryFragment marks the row's reminder as set); ConfirmClickListener hands it on to
 * InvitationCallback.
 */
typealias UpdateReminderRef = () -> Unit

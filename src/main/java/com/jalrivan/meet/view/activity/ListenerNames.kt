package com.jalrivan.meet.view.activity

// The screens construct their listeners under these names.
typealias RoundTableAdapter = ScheduleNavClickListener
typealias K3ResponseCallback = ScheduleSubmitClickListener
typealias RtDataObserver = ScheduleBackClickListener
typealias MediaItem = ScheduleIntervalItemClickListener

// NotificationActivity hands its rows' button handler to the adapter under this name.
typealias InteractionUseCase = NotificationResponseHandler

package dispatch

import handlers.AppEventHandler

/** The base of the in-app data holders: the account meta (the app's event handler) they report through. */
open class NotifyUseCase(@JvmField val accountMeta: AppEventHandler)

package app.binding

/** acceptreject_noti_item's binding (ProfileNotifyBinding) under the name AcceptRejectAdapter uses. */
typealias ItemViewAcceptrejectNotiItemBinding = ProfileNotifyBindingBase

package event.timing

/** A user attribute as stored: when it was set ([time], epoch ms), its [name], its [value] as text and its [dataType]. */
class AttributeRecord(
    @JvmField val time: Long,
    @JvmField val name: String,
    @JvmField val value: String,
    @JvmField val dataType: String,
)

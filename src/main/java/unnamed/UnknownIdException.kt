package unnamed

/**
 * Thrown for a click from a view of an id that no branch handles. mask is Kotlin's
 * default-argument mask: bit 1 set means the message was left out and the default one is used.
 */
class UnknownIdException(message: String?, mask: Int) :
    RuntimeException(if (mask and 1 != 0) "Unknown view id" else message)

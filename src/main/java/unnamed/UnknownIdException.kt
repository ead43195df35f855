package unnamed

/**
 * Thrown for a click from a view of an id that no branch handles.
 */
class UnknownIdException(message: String? = "Unknown view id") : RuntimeException(message)

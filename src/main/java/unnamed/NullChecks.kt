package unnamed

import kotlin.jvm.internal.Intrinsics

/**
 * The null checks of the Java classes. Each call throws, handing on to Kotlin's own checks.
 */
object NullChecks {
    @JvmStatic
    fun propertyNotInitialized(name: String) = Intrinsics.throwUninitializedPropertyAccessException(name)

    @JvmStatic
    fun parameterIsNull(name: String) = Intrinsics.checkNotNullParameter(null, name)

    @JvmStatic
    fun throwNpe() = Intrinsics.throwNpe()
}

package app.util

/** The step of a generated hashCode for a nullable field: the running hash plus its hash (0 for null), times the factor. */
fun SpecialEffectsUtils.Companion.hash(value: Any?, hash: Int, factor: Int): Int =
    (hash + (value?.hashCode() ?: 0)) * factor

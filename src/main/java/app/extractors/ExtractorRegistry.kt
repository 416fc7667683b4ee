package app.extractors

import java.lang.reflect.Constructor

/** The media extractors the player can use, some of them loaded by name when present. */
class ExtractorRegistry private constructor() {
    class LoaderSupport private constructor() {
        /** Gives the constructor of an extractor that is looked up at runtime. */
        fun interface ConstructorSource {
            @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
            fun loadMidiExtractor(): Constructor<*>
        }
    }
}

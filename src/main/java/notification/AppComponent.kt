package notification

/**
 * A component the application keeps in its component list; JalrivanApplication.getComponentsOfType
 * looks them up by type.
 */
interface AppComponent

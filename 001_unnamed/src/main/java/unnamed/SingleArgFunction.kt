package unnamed

/** A one-argument callback that Java classes implement (invoke(Object) -> Object), usable as a Kotlin (Any?) -> Any?. */
interface SingleArgFunction : (Any?) -> Any?

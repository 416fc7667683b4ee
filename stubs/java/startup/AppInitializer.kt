// Stand-in: the start-up component the app's merged lazy image loader registers on the loader's builder, under the
// name the app gives it; the builder only keeps it, so it holds no members.
package startup

class AppInitializer

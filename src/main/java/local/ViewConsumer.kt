package local

/** Reads documents through a [DocumentsView] (Firestore's query engine); the view is swapped when the user changes. */
class ViewConsumer(@JvmField var documentsView: DocumentsView)

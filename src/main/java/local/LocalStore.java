package local;

/**
 * The local data of the signed-in user (Firestore's LocalStore): its mutation queue, the cache and
 * index the documents view reads, and who consumes that view.
 */
public class LocalStore {
    public final Persistence persistence;
    public final DocumentCache documentCache;
    public final DocumentIndex documentIndex;
    public MutationQueue mutationQueue;
    public DocumentsView documentsView;
    public Object viewConsumer;

    public LocalStore(Persistence persistence, MutationQueue mutationQueue, DocumentCache documentCache, ViewConsumer viewConsumer) {
        this.persistence = persistence;
        this.mutationQueue = mutationQueue;
        this.documentCache = documentCache;
        this.documentIndex = new DocumentIndex(documentCache);
        this.documentsView = viewConsumer.documentsView;
        this.viewConsumer = viewConsumer;
    }
}

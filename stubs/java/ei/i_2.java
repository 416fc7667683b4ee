// Stand-in: Firestore's LocalStore under its shrunk name (package `ei`), as the app's merged code calls it when a
// write batch is acknowledged; only the members it uses: the mutation queue (c), the remote document cache (d) and
// the local documents view (e_3), with the document and version types they hold.
package ei;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class i_2 {
    /** A snapshot version, in microseconds. */
    public static final class Version implements Comparable<Version> {
        public final long micros;

        public Version(long micros) {
            this.micros = micros;
        }

        @Override
        public int compareTo(Version other) {
            return Long.compare(micros, other.micros);
        }
    }

    /** A document as stored: its key (a), its type code (b: 1 invalid, 2 found) and its version (c). */
    public static final class Document {
        public final fi.e a;
        public int b;
        public Version c;

        public Document(fi.e a, int b, Version c) {
            this.a = a;
            this.b = b;
            this.c = c;
        }
    }

    /** The batches waiting to be written (c removes one, g acknowledges one, a checks the queue). */
    public static final class MutationQueue {
        private final List<gi.g_2.Batch> queue = new ArrayList<>();
        private final List<gi.g_2.Batch> acknowledged = new ArrayList<>();
        private byte[] lastStreamToken = new byte[0];

        public void add(gi.g_2.Batch batch) {
            queue.add(batch);
        }

        public void g(gi.g_2.Batch batch, byte[] streamToken) {
            acknowledged.add(batch);
            lastStreamToken = streamToken;
        }

        public void c(gi.g_2.Batch batch) {
            queue.remove(batch);
            acknowledged.remove(batch);
        }

        /** Every acknowledged batch must have been removed from the queue. */
        public void a() {
            m8.w_2.U(acknowledged.isEmpty(), "%d acknowledged batches left in the queue", acknowledged.size());
        }
    }

    /** The documents as the server last sent them (b reads one, d stores one, a reads several). */
    public static final class RemoteDocumentCache {
        private final Map<fi.e, Document> documents = new HashMap<>();

        public Document b(fi.e key) {
            Document document = documents.get(key);
            return document != null ? document : new Document(key, 1, new Version(0L));
        }

        public void d(Document document, Version readTime) {
            documents.put(document.a, document);
        }

        public Map<fi.e, Document> a(Set<fi.e> keys) {
            Map<fi.e, Document> result = new LinkedHashMap<>();
            for (fi.e key : keys) {
                result.put(key, b(key));
            }
            return result;
        }
    }

    /** The documents as the app sees them (c), read from the remote document cache (a). */
    public static final class LocalDocumentsView {
        public final RemoteDocumentCache a;

        public LocalDocumentsView(RemoteDocumentCache a) {
            this.a = a;
        }

        public Map<fi.e, Document> c(Map<fi.e, Document> documents) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(documents));
        }
    }

    public final MutationQueue c = new MutationQueue();
    public final RemoteDocumentCache d = new RemoteDocumentCache();
    public final LocalDocumentsView e_3 = new LocalDocumentsView(d);
}

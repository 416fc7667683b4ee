// Stand-in: Firestore's MutationBatchResult under its shrunk name (package `gi`), as the app's merged code reads it:
// the batch (a), the commit version (b), the mutation results (c), the stream token (d) and the version of each
// document written (e), with the batch and mutation types they hold.
package gi;

import ei.i_2;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class g_2 {
    /** The outcome of one mutation: the version the server gave the document. */
    public static final class MutationResult {
        public final i_2.Version version;

        public MutationResult(i_2.Version version) {
            this.version = version;
        }
    }

    /** One write to the document with key a; b applies the server's result to the stored document. */
    public static final class Mutation {
        public final fi.e a;

        public Mutation(fi.e a) {
            this.a = a;
        }

        public void b(i_2.Document document, MutationResult result) {
            document.c = result.version;
            document.b = 2;
        }
    }

    /** A batch of mutations (d) and the keys of the documents they write (b). */
    public static final class Batch {
        public final List<Mutation> d;

        public Batch(List<Mutation> d) {
            this.d = d;
        }

        public Set<fi.e> b() {
            HashSet<fi.e> keys = new HashSet<>();
            for (Mutation mutation : d) {
                keys.add(mutation.a);
            }
            return keys;
        }
    }

    /** The version of each document written, null for a document not in the write. */
    public static final class DocVersions {
        private final Map<fi.e, i_2.Version> versions;

        public DocVersions(Map<fi.e, i_2.Version> versions) {
            this.versions = versions;
        }

        public i_2.Version f(fi.e key) {
            return versions.get(key);
        }
    }

    public final Batch a;
    public final i_2.Version b;
    public final List<MutationResult> c;
    public final byte[] d;
    public final DocVersions e;

    public g_2(Batch a, i_2.Version b, List<MutationResult> c, byte[] d, DocVersions e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}

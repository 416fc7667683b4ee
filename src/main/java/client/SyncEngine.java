package client;

import auth.Credential;
import callbacks.PendingCallback;
import keys.DocumentKey;
import local.LocalStore;
import remote.RemoteStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps local and remote data in step for the current user (Firestore's SyncEngine): the writes
 * waiting for the backend by batch id, and the documents whose views changed.
 */
public class SyncEngine {
    public Credential currentCredential;
    public final Map<Integer, List<PendingCallback>> pendingCallbacks = new HashMap<>();
    public final LocalStore localStore;
    public final RemoteStore remoteStore;
    private final ViewListener viewListener;

    /** Told of documents whose view changed. */
    public interface ViewListener {
        void onViewChanges(Map<DocumentKey, Map<String, Object>> changes, Object remoteEvent);
    }

    public SyncEngine(Credential credential, LocalStore localStore, RemoteStore remoteStore, ViewListener viewListener) {
        this.currentCredential = credential;
        this.localStore = localStore;
        this.remoteStore = remoteStore;
        this.viewListener = viewListener;
    }

    /** Passes changed document views (and the remote event behind them, if any) on. */
    public void handleChanges(Map<DocumentKey, Map<String, Object>> changes, Object remoteEvent) {
        viewListener.onViewChanges(changes, remoteEvent);
    }
}

/*
 * Each instance plays one of eight listener roles, chosen by whichever interface method is called,
 * and casts [target] and [extra] to that role's types. The query role reads a page of stored
 * events for one transport target and attaches their metadata rows. The other roles are short.
 * They register a future completer, send dispatch events to two handlers, open profiles or
 * hashtags from link clicks, report request errors, end a canceled animator and mark uploaded
 * events as sent.
 */
package app.bridge

import android.animation.Animator
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import android.view.View
import com.jalrivan.app.profile.ProfileActivity
import db.Synchronizer
import dispatch.DispatchEvent
import dispatch.Dispatcher
import eventstore.EventRowReader
import eventstore.EventStore
import eventstore.SimpleStoredEvent
import eventstore.StoredEvent
import feed.PostAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter
import lambdas.IndexedCallback
import links.LinkClickListener
import links.LinkType
import listeners.ListenerGroup
import network.HttpResult
import network.RequestError
import observers.EventObserver
import app.notifications2.NotificationPresenter
import app.core.ResultListener
import signals.ValueFuture
import transport.TransportTarget
import upload.UploadWorker
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Callback shared by several listener types; [target] and [extra] are the two
 * values the invoked listener method works on.
 */
class CompositeCallbackTwo(
    val target: Any?,
    val extra: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, ValueFuture.CancelListener,
    Synchronizer.Task<Any?>, EventStore.Query<SQLiteDatabase, Any>, ListenerGroup.Event<EventObserver>,
    Dispatcher.Handler, HttpResult.ErrorListener, LinkClickListener {


    /**
     * Clears the loading indicator before reporting the failure; a null error makes the !! throw
     * before onError is reached.
     */
    override fun onRequestError(t: RequestError?) {
        val presenter = target as NotificationPresenter
        val listener = extra as ResultListener
        presenter.view.setLoadingIndicator(false)
        t!!.printStackTrace()
        listener.onError("")
    }

    override fun onLinkClick(b: LinkType?, s: String?) {
        val view = target as View
        val adapter = extra as PostAdapter

        // A mention has every "@" removed and is trimmed, so " @ana " opens the profile "ana". A
        // hashtag has every "#" removed but is not trimmed. A null type and all other link types
        // are ignored.
        when (b) {
            LinkType.MENTION -> {
                val username = s!!.replace("@", "").trim()
                view.context.startActivity(ProfileActivity.ProfileIntents.createIntent(view.context, username))
            }
            LinkType.HASHTAG -> {
                val trimmedString: String = s!!.replace("#", "")
                adapter.host.openHashtag(trimmedString, adapter.origin)
            }
            else -> {

            }
        }
    }

    /**
     * Works like the completer registration in CompositeCallback, but the returned tag ends in
     * "-Surface".
     */
    override fun attachCompleter(callback: CallbackToFutureAdapter.Completer<Any?>): String {
        @Suppress("UNCHECKED_CAST")
        val reference = target as AtomicReference<Any?>
        val key = extra as String?
        reference.set(callback)
        return key + "-Surface"
    }

    override fun invoke(o: EventObserver) {
        // Nothing to deliver to the observer.
    }

    /**
     * Handlers run in order, target first; if the first throws, the second never sees the event.
     */
    override fun handle(b: DispatchEvent) {
        val first = target as Dispatcher.Handler
        val second = extra as Dispatcher.Handler
        first.handle(b)
        second.handle(b)
    }

    /**
     * Runs two queries on the given database. The first reads at most one page of events for the
     * key. The second reads the metadata rows for those event ids. The returned list keeps the
     * order of the first query.
     */
    override fun apply(o: SQLiteDatabase): Any {
        val store = target as EventStore
        val key = extra as TransportTarget
        val db = o

        val events = ArrayList<StoredEvent>()

        // When no context row exists for the key, no event query runs and the list stays empty.
        val contextId = EventStore.findContextId(db, key)
        if (contextId != null) {
            // The page size from the store config is passed as the SQL LIMIT, which caps how many
            // events one call returns.
            EventStore.readCursor(
                db.query(
                    "events",
                    arrayOf(
                        "_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload",
                        "code", "inline"
                    ),
                    "context_id = ?",
                    arrayOf(contextId.toString()),
                    null,
                    null,
                    null,
                    store.config.pageSize().toString()
                ), EventRowReader(
                    store,
                    events,
                    key
                )
            )
        }
        // Filled by IndexedCallback with each event id's set of metadata entries.
        val eventIdToMetadata = HashMap<Long, Set<EventStore.Metadata>>()
        val eventSelectionBuilder: StringBuilder = StringBuilder("event_id IN (")

        // Joins the ids with commas and no trailing comma, so ids 4, 7 and 9 give "event_id IN
        // (4,7,9)".
        for (i in 0 until events.size) {
            eventSelectionBuilder.append(events[i].id())
            if (i < events.size - 1) {
                eventSelectionBuilder.append(',')
            }
        }

        eventSelectionBuilder.append(')')
        EventStore.readCursor(
            db.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"),
                eventSelectionBuilder.toString(),
                null,
                null,
                null,
                null
            ), IndexedCallback(
                eventIdToMetadata,
                5
            )
        )

        // A ListIterator lets each event be replaced in place, which keeps the order. Events with
        // no metadata entry stay as they were read.
        val iter = events.listIterator()
        while (iter.hasNext()) {
            val event: StoredEvent = iter.next()
            if (!eventIdToMetadata.containsKey(event.id())) {
                continue
            }
            val builder = event.event().toBuilder()

            for (metadata: EventStore.Metadata in eventIdToMetadata[event.id()]!!) {
                builder.putMetadata(metadata.key, metadata.value)
            }

            // The rebuilt event keeps the original id and transport target; only its metadata
            // changes.
            iter.set(
                SimpleStoredEvent(event.id(), event.transportTarget(), builder.build())
            )
        }
        return events
    }

    override fun onCancel() {
        val animator = target as Animator
        val operation = extra as androidx.fragment.app.s0_2.b_2
        // Ending the animator moves it straight to its final values, so the view is not left
        // partway through the animation.
        animator.end()
        if (androidx.fragment.app.x_2.K(2)) {
            Log.v("FragmentManager", "Animator from operation $operation has been canceled.")
        }
    }

    /**
     * Passes the uploaded events to the worker's event store to be marked as sent, and returns
     * null as the task's result.
     */
    override fun execute(): Any? {
        val worker = target as UploadWorker
        @Suppress("UNCHECKED_CAST")
        val sentEvents = extra as Iterable<StoredEvent>
        worker.eventStore.markSent(sentEvents)
        return null
    }


}

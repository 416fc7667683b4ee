// Stand-in for the chat SDK's com.beldetro.pro.core.BeldeTro (no registry serves the SDK). It
// keeps the app's chat data in memory for real: the logged-in user, users, groups and their
// members, and messages; results reach the CallbackListener on the main thread, as the SDK does.
package com.beldetro.pro.core;

import android.os.Handler;
import android.os.Looper;

import com.beldetro.pro.exceptions.BeldeTroException;
import com.beldetro.pro.models.AppEntity;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.Conversation;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.GroupMember;
import com.beldetro.pro.models.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the chat state in static maps and a message list guarded by the class lock. Each
 * asynchronous call answers through a CallbackListener posted to the main looper, so results
 * arrive after the call returns. Methods copy what they need under the lock and post outside it,
 * and registered listeners are copied the same way before being told. Users, groups and members
 * keep insertion order. Conversations and calls are not stored but rebuilt from the one message
 * list on each fetch.
 */
public class BeldeTro {
    public static final String RECEIVER_TYPE_USER = "user";
    public static final String RECEIVER_TYPE_GROUP = "group";

    public abstract static class CallbackListener<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(BeldeTroException e);
    }

    /** Told of calls received while registered. */
    public abstract static class CallListener {
        public abstract void onIncomingCallReceived(Call call);
    }

    /** Told of messages sent or received while registered. */
    public abstract static class MessageListener {
        public abstract void onMessageReceived(BaseMessage message);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, Group> groups = new LinkedHashMap<>();
    private static final Map<String, Map<String, GroupMember>> members = new LinkedHashMap<>();
    private static final List<BaseMessage> messages = new ArrayList<>();
    private static final Map<String, CallListener> callListeners = new LinkedHashMap<>();
    private static final Map<String, MessageListener> messageListeners = new LinkedHashMap<>();
    private static User loggedInUser;
    private static int lastMessageId;

    public static synchronized User getLoggedInUser() {
        return loggedInUser;
    }

    /**
     * Logs in as the user with this uid, who is added to the users if new. The chat's users are the
     * app's back end's: they are read (its yapp-user search, as the app's share sheet asks it) before
     * the login is reported; a back end out of reach leaves the users known so far.
     */
    public static void login(String uid, String name, CallbackListener<User> listener) {
        User user;
        synchronized (BeldeTro.class) {
            user = users.get(uid);
            if (user == null) {
                user = new User(uid, name);
                users.put(uid, user);
            }
            loggedInUser = user;
        }
        User result = user;
        // The login result is posted only after the user search finishes or fails, so the caller's
        // first fetchUsers already sees the loaded users, and the client's timeouts can delay the
        // result.
        Thread loader = new Thread(() -> {
            loadUsers();
            mainHandler.post(() -> listener.onSuccess(result));
        }, "BeldeTro users");
        loader.setDaemon(true);
        loader.start();
    }

    /** The back end's users, by the search the app's HomeEndPoint.doFetchYappUser makes (every user for an empty term). */
    private static void loadUsers() {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(5, java.util.concurrent.TimeUnit.SECONDS).readTimeout(10, java.util.concurrent.TimeUnit.SECONDS).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(USERS_URL).header("device-type", "android")
                .post(new okhttp3.FormBody.Builder().add("search_term", "").build()).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) return;
            org.json.JSONArray data = new org.json.JSONObject(response.body().string()).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                org.json.JSONObject row = data.getJSONObject(i);
                // A row's uid comes from _id, else from user_id, and rows with neither are
                // skipped. A missing or literal "null" name falls back to username, then to the
                // uid.
                String uid = row.optString("_id", row.optString("user_id", ""));
                if (uid.isEmpty()) continue;
                String name = row.optString("name", "");
                if (name.isEmpty() || "null".equals(name)) name = row.optString("username", uid);
                synchronized (BeldeTro.class) {
                    User user = users.get(uid);
                    if (user == null) users.put(uid, user = new User(uid, name));
                    user.setName(name);
                    if (!row.isNull("profile_pic")) user.setAvatar(row.optString("profile_pic", null));
                }
            }
        } catch (Exception e) {
            // Out of reach (as in tests): the users known so far stay.
        }
    }

    /** Where the app's back end answers the yapp-user search (HomeEndPoint on AppHelper's client). */
    private static final String USERS_URL = "https://round-table.platform.example/user-search";

    public static void logout(CallbackListener<String> listener) {
        synchronized (BeldeTro.class) {
            loggedInUser = null;
        }
        mainHandler.post(() -> listener.onSuccess("Logout successful"));
    }

    public static void postError(CallbackListener<?> listener, BeldeTroException e) {
        if (listener != null) mainHandler.post(() -> listener.onError(e));
    }

    public static synchronized void addUser(User user) {
        users.put(user.getUid(), user);
    }

    public static synchronized User getUser(String uid) {
        return users.get(uid);
    }

    public static synchronized void addGroup(Group group) {
        groups.put(group.getGuid(), group);
    }

    public static synchronized Group getGroup(String guid) {
        return groups.get(guid);
    }

    /** All users but the logged-in one, by name. */
    public static void fetchUsers(CallbackListener<List<User>> listener) {
        List<User> list = new ArrayList<>();
        synchronized (BeldeTro.class) {
            for (User user : users.values()) {
                if (loggedInUser == null || !loggedInUser.getUid().equals(user.getUid())) list.add(user);
            }
        }
        list.sort((a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
        mainHandler.post(() -> listener.onSuccess(list));
    }

    /** All groups, by name. */
    public static void fetchGroups(CallbackListener<List<Group>> listener) {
        List<Group> list;
        synchronized (BeldeTro.class) {
            list = new ArrayList<>(groups.values());
        }
        list.sort((a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
        mainHandler.post(() -> listener.onSuccess(list));
    }

    /**
     * The logged-in user's conversations, latest first: one per user they exchanged messages with
     * and one per group with messages.
     */
    public static void fetchConversations(CallbackListener<List<Conversation>> listener) {
        Map<String, Conversation> conversations = new LinkedHashMap<>();
        synchronized (BeldeTro.class) {
            String me = loggedInUser == null ? null : loggedInUser.getUid();
            for (BaseMessage m : messages) {
                AppEntity with;
                String id;
                if (RECEIVER_TYPE_GROUP.equals(m.getReceiverType())) {
                    id = "group_" + m.getReceiverUid();
                    with = groups.get(m.getReceiverUid());
                } else {
                    String from = m.getSender() == null ? null : m.getSender().getUid();
                    String other = from != null && from.equals(me) ? m.getReceiverUid() : from;
                    if (me != null && !me.equals(from) && !me.equals(m.getReceiverUid())) continue;
                    // A direct conversation is keyed by both uids, for example u1_user_u2 for u1
                    // writing to or hearing from u2, so both directions share one entry. Messages
                    // between two other users are skipped once someone is logged in.
                    id = me + "_user_" + other;
                    with = users.get(other);
                }
                if (with == null) continue;
                // Removing and putting the entry again moves it to the end of the insertion order,
                // so after the reverse below the conversation with the newest message comes first.
                Conversation conversation = conversations.remove(id);
                if (conversation == null) conversation = new Conversation(id, m.getReceiverType(), with);
                conversation.setLastMessage(m);
                conversations.put(id, conversation);
            }
        }
        List<Conversation> list = new ArrayList<>(conversations.values());
        java.util.Collections.reverse(list);
        mainHandler.post(() -> listener.onSuccess(list));
    }

    /** Creates the group, owned by the logged-in user, who joins it as its admin. */
    public static void createGroup(Group group, CallbackListener<Group> listener) {
        synchronized (BeldeTro.class) {
            if (loggedInUser == null) {
                postError(listener, new BeldeTroException("ERR_NOT_LOGGED_IN", "Please log in to create groups"));
                return;
            }
            if (groups.containsKey(group.getGuid())) {
                postError(listener, new BeldeTroException("ERR_GUID_ALREADY_EXISTS", "The group " + group.getGuid() + " already exists"));
                return;
            }
            group.setOwner(loggedInUser.getUid());
            GroupMember admin = new GroupMember(loggedInUser.getUid(), "admin");
            admin.setName(loggedInUser.getName());
            admin.setAvatar(loggedInUser.getAvatar());
            Map<String, GroupMember> map = new LinkedHashMap<>();
            map.put(admin.getUid(), admin);
            members.put(group.getGuid(), map);
            group.setMembersCount(1);
            groups.put(group.getGuid(), group);
        }
        mainHandler.post(() -> listener.onSuccess(group));
    }

    public static void getGroupMembers(String guid, CallbackListener<List<GroupMember>> listener) {
        List<GroupMember> list;
        synchronized (BeldeTro.class) {
            Map<String, GroupMember> map = members.get(guid);
            list = map == null ? new ArrayList<>() : new ArrayList<>(map.values());
        }
        mainHandler.post(() -> listener.onSuccess(list));
    }

    /** Adds the members to the group; the result maps each uid to "success". */
    public static void addMembersToGroup(String guid, List<GroupMember> newMembers, CallbackListener<Map<String, String>> listener) {
        Map<String, String> result = new LinkedHashMap<>();
        synchronized (BeldeTro.class) {
            Group group = groups.get(guid);
            if (group == null) {
                postError(listener, new BeldeTroException("ERR_GUID_NOT_FOUND", "The group " + guid + " does not exist"));
                return;
            }
            Map<String, GroupMember> map = members.get(guid);
            if (map == null) {
                map = new LinkedHashMap<>();
                members.put(guid, map);
            }
            for (GroupMember member : newMembers) {
                if (member.getName() == null && users.containsKey(member.getUid())) {
                    member.setName(users.get(member.getUid()).getName());
                    member.setAvatar(users.get(member.getUid()).getAvatar());
                }
                map.put(member.getUid(), member);
                result.put(member.getUid(), "success");
            }
            group.setMembersCount(map.size());
        }
        mainHandler.post(() -> listener.onSuccess(result));
    }

    /** The logged-in user leaves the group. */
    public static void leaveGroup(String guid, CallbackListener<String> listener) {
        synchronized (BeldeTro.class) {
            Map<String, GroupMember> map = members.get(guid);
            if (loggedInUser == null || map == null || map.remove(loggedInUser.getUid()) == null) {
                postError(listener, new BeldeTroException("ERR_NOT_A_MEMBER", "You are not a member of the group " + guid));
                return;
            }
            groups.get(guid).setMembersCount(map.size());
        }
        mainHandler.post(() -> listener.onSuccess("Group left successfully"));
    }

    /** Deletes the group with its members and messages. */
    public static void deleteGroup(String guid, CallbackListener<String> listener) {
        synchronized (BeldeTro.class) {
            if (groups.remove(guid) == null) {
                postError(listener, new BeldeTroException("ERR_GUID_NOT_FOUND", "The group " + guid + " does not exist"));
                return;
            }
            members.remove(guid);
            messages.removeIf(m -> RECEIVER_TYPE_GROUP.equals(m.getReceiverType()) && guid.equals(m.getReceiverUid()));
        }
        mainHandler.post(() -> listener.onSuccess("Group deleted successfully"));
    }

    /** Sends the message as the logged-in user; it gets an id and the time it was sent. */
    public static <T extends BaseMessage> void sendMessage(T message, CallbackListener<T> listener) {
        synchronized (BeldeTro.class) {
            if (loggedInUser == null) {
                postError(listener, new BeldeTroException("ERR_NOT_LOGGED_IN", "Please log in to send messages"));
                return;
            }
            message.setSender(loggedInUser);
            if (message.getReceiver() == null) {
                message.setReceiver(RECEIVER_TYPE_GROUP.equals(message.getReceiverType())
                        ? groups.get(message.getReceiverUid()) : users.get(message.getReceiverUid()));
            }
        }
        receiveMessage(message);
        mainHandler.post(() -> listener.onSuccess(message));
    }

    /** Keeps a message sent or received, and tells the message listeners. */
    public static void receiveMessage(BaseMessage message) {
        List<MessageListener> listeners;
        synchronized (BeldeTro.class) {
            // A message without an id gets one more than the largest id seen. A message arriving
            // with id 7 while the counter is 3 lifts the counter to 7, so the next new message
            // gets 8.
            if (message.getId() == 0) message.setId(++lastMessageId);
            else lastMessageId = Math.max(lastMessageId, message.getId());
            if (message.getSentAt() == 0) message.setSentAt(System.currentTimeMillis() / 1000);
            messages.add(message);
            listeners = new ArrayList<>(messageListeners.values());
        }
        for (MessageListener listener : listeners) {
            mainHandler.post(() -> listener.onMessageReceived(message));
        }
    }

    /**
     * The messages of a conversation, oldest first: with a user (both directions, with the
     * logged-in user) or in a group.
     */
    public static void fetchMessages(String receiverType, String uid, CallbackListener<List<BaseMessage>> listener) {
        List<BaseMessage> list = new ArrayList<>();
        synchronized (BeldeTro.class) {
            String me = loggedInUser == null ? null : loggedInUser.getUid();
            for (BaseMessage m : messages) {
                boolean match;
                if (RECEIVER_TYPE_GROUP.equals(receiverType)) {
                    match = RECEIVER_TYPE_GROUP.equals(m.getReceiverType()) && uid.equals(m.getReceiverUid());
                } else {
                    String from = m.getSender() == null ? null : m.getSender().getUid();
                    match = RECEIVER_TYPE_USER.equals(m.getReceiverType())
                            && ((uid.equals(m.getReceiverUid()) && (me == null || me.equals(from)))
                            || (uid.equals(from) && (me == null || me.equals(m.getReceiverUid()))));
                }
                if (match) list.add(m);
            }
        }
        mainHandler.post(() -> listener.onSuccess(list));
    }

    /**
     * Deletes the logged-in user's conversation with a user, or a group's conversation: all its
     * messages.
     */
    public static void deleteConversation(String receiverType, String uid, CallbackListener<String> listener) {
        synchronized (BeldeTro.class) {
            String me = loggedInUser == null ? null : loggedInUser.getUid();
            messages.removeIf(m -> {
                if (RECEIVER_TYPE_GROUP.equals(receiverType)) {
                    return RECEIVER_TYPE_GROUP.equals(m.getReceiverType()) && uid.equals(m.getReceiverUid());
                }
                String from = m.getSender() == null ? null : m.getSender().getUid();
                return RECEIVER_TYPE_USER.equals(m.getReceiverType())
                        && ((uid.equals(m.getReceiverUid()) && (me == null || me.equals(from)))
                        || (uid.equals(from) && (me == null || me.equals(m.getReceiverUid()))));
            });
        }
        mainHandler.post(() -> listener.onSuccess("Conversation deleted successfully"));
    }

    /** The logged-in user's calls, latest first. */
    public static void fetchCalls(CallbackListener<List<Call>> listener) {
        List<Call> list = new ArrayList<>();
        synchronized (BeldeTro.class) {
            String me = loggedInUser == null ? null : loggedInUser.getUid();
            for (BaseMessage m : messages) {
                if (!(m instanceof Call)) continue;
                String from = m.getSender() == null ? null : m.getSender().getUid();
                if (me == null || me.equals(from) || me.equals(m.getReceiverUid())
                        || RECEIVER_TYPE_GROUP.equals(m.getReceiverType())) list.add(0, (Call) m);
            }
        }
        mainHandler.post(() -> listener.onSuccess(list));
    }

    /** Deletes the message with this id. */
    public static void deleteMessage(int id, CallbackListener<BaseMessage> listener) {
        BaseMessage found = null;
        synchronized (BeldeTro.class) {
            for (BaseMessage m : messages) {
                // The loop keeps the last message with this id, so if ids repeat only that one is
                // removed.
                if (m.getId() == id) found = m;
            }
            if (found != null) messages.remove(found);
        }
        if (found == null) {
            postError(listener, new BeldeTroException("ERR_MESSAGE_NOT_FOUND", "No message with id " + id));
        } else {
            BaseMessage deleted = found;
            mainHandler.post(() -> listener.onSuccess(deleted));
        }
    }

    public static synchronized void addMessageListener(String listenerId, MessageListener listener) {
        messageListeners.put(listenerId, listener);
    }

    public static synchronized void removeMessageListener(String listenerId) {
        messageListeners.remove(listenerId);
    }

    public static synchronized void addCallListener(String listenerId, CallListener listener) {
        callListeners.put(listenerId, listener);
    }

    public static synchronized void removeCallListener(String listenerId) {
        callListeners.remove(listenerId);
    }

    /** Tells the call listeners of a call that was received. */
    public static void receiveCall(Call call) {
        List<CallListener> listeners;
        synchronized (BeldeTro.class) {
            listeners = new ArrayList<>(callListeners.values());
        }
        for (CallListener listener : listeners) {
            mainHandler.post(() -> listener.onIncomingCallReceived(call));
        }
    }
}

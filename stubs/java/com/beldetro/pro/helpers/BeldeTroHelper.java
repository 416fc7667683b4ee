// Stand-in for the chat SDK's com.beldetro.pro.helpers.BeldeTroHelper (no registry serves the
// SDK): turns a message that came in a push into the SDK's models and keeps it in BeldeTro's
// store. The push carries {"id", "sender", "receiver", "receiverType", "type", "category",
// "sentAt", "data": {"text", "attachments": [{"url", "name", "mimeType", "size"}], "entities":
// {"sender": {"entity": user}, "receiver": {"entity": user or group}, "on": {"entity": call}}}}.
package com.beldetro.pro.helpers;

import com.beldetro.pro.core.BeldeTro;
import com.beldetro.pro.core.Call;
import com.beldetro.pro.models.AppEntity;
import com.beldetro.pro.models.Attachment;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.MediaMessage;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.User;

import org.json.JSONException;
import org.json.JSONObject;

public class BeldeTroHelper {
    public static BaseMessage processMessage(JSONObject json) throws JSONException {
        String receiverType = json.getString("receiverType");
        String receiverUid = json.getString("receiver");
        String type = json.getString("type");
        String category = json.optString("category", "message");
        JSONObject data = json.optJSONObject("data");
        if (data == null) data = new JSONObject();
        JSONObject entities = data.optJSONObject("entities");
        if (entities == null) entities = new JSONObject();

        BaseMessage message;
        if ("call".equals(category)) {
            Call call = new Call(receiverUid, receiverType, type);
            JSONObject on = entity(entities, "on");
            if (on != null) {
                call.setSessionId(on.optString("sessionid", null));
                call.setCallStatus(on.optString("status", null));
                JSONObject callEntities = on.optJSONObject("data") == null ? null : on.getJSONObject("data").optJSONObject("entities");
                if (callEntities != null) {
                    call.setCallInitiator(toEntity(entity(callEntities, "by")));
                    call.setCallReceiver(toEntity(entity(callEntities, "for")));
                }
            }
            message = call;
        } else if ("text".equals(type)) {
            message = new TextMessage(receiverUid, data.optString("text"), receiverType);
        } else {
            MediaMessage media = new MediaMessage(receiverUid, type, receiverType);
            JSONObject file = data.optJSONArray("attachments") != null && data.getJSONArray("attachments").length() > 0
                    ? data.getJSONArray("attachments").getJSONObject(0) : null;
            Attachment attachment = new Attachment();
            if (file != null) {
                attachment.setFileUrl(file.optString("url", null));
                attachment.setFileName(file.optString("name", null));
                attachment.setFileMimeType(file.optString("mimeType", null));
                attachment.setFileSize(file.optLong("size"));
            } else {
                attachment.setFileUrl(data.optString("url", null));
            }
            media.setAttachment(attachment);
            message = media;
        }
        message.setId(json.optInt("id"));
        message.setCategory(category);
        message.setSentAt(json.optLong("sentAt"));
        message.setMetadata(json.optJSONObject("metadata"));
        message.setParentMessageId(json.optInt("parentId"));
        JSONObject sender = entity(entities, "sender");
        AppEntity senderEntity = toEntity(sender);
        message.setSender(senderEntity instanceof User ? (User) senderEntity : new User(json.optString("sender"), null));
        AppEntity receiver = toEntity(entity(entities, "receiver"));
        message.setReceiver(receiver);
        BeldeTro.receiveMessage(message);
        if (message instanceof Call && "initiated".equals(((Call) message).getCallStatus())) {
            BeldeTro.receiveCall((Call) message);
        }
        return message;
    }

    private static JSONObject entity(JSONObject entities, String name) {
        JSONObject holder = entities.optJSONObject(name);
        return holder == null ? null : holder.optJSONObject("entity");
    }

    /** A user or a group, kept in BeldeTro's store. */
    private static AppEntity toEntity(JSONObject entity) {
        if (entity == null) return null;
        if (entity.has("guid")) {
            Group group = new Group(entity.optString("guid"), entity.optString("name", null), entity.optString("type", null));
            group.setDescription(entity.optString("description", null));
            group.setOwner(entity.optString("owner", null));
            group.setIcon(entity.optString("icon", null));
            group.setMembersCount(entity.optInt("membersCount"));
            BeldeTro.addGroup(group);
            return group;
        }
        User user = new User(entity.optString("uid"), entity.optString("name", null));
        user.setAvatar(entity.optString("avatar", null));
        user.setStatus(entity.optString("status", null));
        JSONObject metadata = entity.optJSONObject("metadata");
        if (metadata != null) user.setMetadata(metadata);
        BeldeTro.addUser(user);
        return user;
    }
}

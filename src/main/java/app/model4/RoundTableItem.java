/*
 * Gson-mapped record of one roundtable as it arrives in JSON. It holds text fields such as name,
 * description and timestamps, an owner and a time object of their own types, and many list fields
 * whose element type is left as Object. Gson runs the no-argument constructor and then fills
 * fields by reflection, so only roundtable_code starts non-null; every other field is null unless
 * the JSON carries its key. Getters return the stored objects themselves, and the list getters
 * cast the wildcard lists to List<Object> unchecked.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class RoundTableItem {

    /**
     * This and the other wildcard lists declare no element type. Gson fills them with its generic
     * forms: maps for JSON objects, Double for numbers and String for strings.
     */
    @SerializedName("action")
    private List<? extends Object> action;
    @SerializedName("area_of_interest")
    private List<? extends Object> areaOfInterest;
    @SerializedName("audience")
    private List<? extends Object> audience;
    @SerializedName("category")
    private List<? extends Object> category;
    /**
     * Declared as Object, so any JSON value is accepted here. A nested object arrives as a map,
     * not as a typed class.
     */
    @SerializedName("confirmation")
    private Object confirmation;
    /**
     * Timestamps are kept as the raw JSON strings; nothing here parses them into date types.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Object-typed, like started_at, so null, a string or any other JSON value all deserialize
     * without error.
     */
    @SerializedName("deleted_at")
    private Object deletedAt;
    @SerializedName("description")
    private String description;
    @SerializedName("doc_media")
    private List<? extends Object> docMedia;
    @SerializedName("_id")
    private String id;
    @SerializedName("media")
    private List<? extends Object> media;
    @SerializedName("moderator")
    private List<? extends Object> moderator;
    @SerializedName("name")
    private String name;
    /**
     * Held as a String rather than a boolean, so callers must compare its text.
     */
    @SerializedName("open_to_all")
    private String openToAll;
    /**
     * Gson maps the nested "owner" JSON object onto Owner6 by reflection.
     */
    @SerializedName("owner")
    private Owner6 owner;
    /**
     * The accessors for this field are getrType and setrType, with a lower-case r that follows the
     * field name as written.
     */
    @SerializedName("r_type")
    private String rType;
    @SerializedName("requested_user_reminders")
    private List<? extends Object> requestedUserReminders;
    @SerializedName("speakers")
    private List<? extends Object> speakers;
    @SerializedName("sponsors")
    private List<? extends Object> sponsors;
    @SerializedName("started_at")
    private Object startedAt;
    @SerializedName("sub_moderator")
    private List<? extends Object> subModerator;
    @SerializedName("tags")
    private List<? extends Object> tags;
    @SerializedName("time")
    private EventTime time;
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("_v")
    private Object v;
    /**
     * This is the only field given a default. It starts as an empty string, so a reply without
     * "roundtable_code" leaves it empty rather than null. An explicit JSON null still sets it to
     * null.
     */
    @SerializedName("roundtable_code")
    private String roundtable_code;

    /**
     * Gson invokes this constructor before filling fields, which is why the default survives only
     * when the key is missing.
     */
    public RoundTableItem() {
        this.roundtable_code = "";
    }

    /**
     * Unchecked cast that returns the same list object, or null when the key was missing. Every
     * list getter below follows this same pattern.
     */
    public List<Object> getAction() {
        return (List<Object>) this.action;
    }

    public List<Object> getAreaOfInterest() {
        return (List<Object>) this.areaOfInterest;
    }

    public List<Object> getAudience() {
        return (List<Object>) this.audience;
    }

    public List<Object> getCategory() {
        return (List<Object>) this.category;
    }

    public Object getConfirmation() {
        return this.confirmation;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public Object getDeletedAt() {
        return this.deletedAt;
    }

    public String getDescription() {
        return this.description;
    }

    public List<Object> getDocMedia() {
        return (List<Object>) this.docMedia;
    }

    public String getId() {
        return this.id;
    }

    public List<Object> getMedia() {
        return (List<Object>) this.media;
    }

    public List<Object> getModerator() {
        return (List<Object>) this.moderator;
    }

    public String getName() {
        return this.name;
    }

    public String getOpenToAll() {
        return this.openToAll;
    }

    public Owner6 getOwner() {
        return this.owner;
    }

    public List<Object> getRequestedUserReminders() {
        return (List<Object>) this.requestedUserReminders;
    }

    /**
     * The getter and setter keep the underscore of the field name, unlike the camel-case accessors
     * around them.
     */
    public String getRoundtable_code() {
        return this.roundtable_code;
    }

    public List<Object> getSpeakers() {
        return (List<Object>) this.speakers;
    }

    public List<Object> getSponsors() {
        return (List<Object>) this.sponsors;
    }

    public Object getStartedAt() {
        return this.startedAt;
    }

    public List<Object> getSubModerator() {
        return (List<Object>) this.subModerator;
    }

    public List<Object> getTags() {
        return (List<Object>) this.tags;
    }

    public EventTime getTime() {
        return this.time;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public Object getV() {
        return this.v;
    }

    public String getrType() {
        return this.rType;
    }

    public void setAction(List<? extends Object> action) {
        this.action = action;
    }

    public void setAreaOfInterest(List<? extends Object> areaOfInterest) {
        this.areaOfInterest = areaOfInterest;
    }

    public void setAudience(List<? extends Object> audience) {
        this.audience = audience;
    }

    public void setCategory(List<? extends Object> category) {
        this.category = category;
    }

    public void setConfirmation(Object confirmation) {
        this.confirmation = confirmation;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocMedia(List<? extends Object> docMedia) {
        this.docMedia = docMedia;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedia(List<? extends Object> media) {
        this.media = media;
    }

    public void setModerator(List<? extends Object> moderator) {
        this.moderator = moderator;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenToAll(String openToAll) {
        this.openToAll = openToAll;
    }

    public void setOwner(Owner6 owner) {
        this.owner = owner;
    }

    public void setRequestedUserReminders(List<? extends Object> requestedUserReminders) {
        this.requestedUserReminders = requestedUserReminders;
    }

    public void setRoundtable_code(String roundtable_code) {
        this.roundtable_code = roundtable_code;
    }

    public void setSpeakers(List<? extends Object> speakers) {
        this.speakers = speakers;
    }

    public void setSponsors(List<? extends Object> sponsors) {
        this.sponsors = sponsors;
    }

    public void setStartedAt(Object startedAt) {
        this.startedAt = startedAt;
    }

    public void setSubModerator(List<? extends Object> subModerator) {
        this.subModerator = subModerator;
    }

    public void setTags(List<? extends Object> tags) {
        this.tags = tags;
    }

    public void setTime(EventTime time) {
        this.time = time;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setV(Object v) {
        this.v = v;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }
}

/*
 * Gson-mapped sender of an invite with an id, username, name and an integer "delete_flag". It
 * implements Serializable so instances can go through Java serialization.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * fields stops older serialized instances from being read back.
 */
public final class InviteSender implements Serializable {
    @SerializedName("_id")
    private String id;
    @SerializedName("username")
    private String username;
    @SerializedName("name")
    private String name;
    @SerializedName("delete_flag")
    private Integer deleteFlag;

    /**
     * Defaults keep fields non-null when the JSON omits their keys: empty strings, and zero for
     * the flag.
     */
    public InviteSender() {
        this.id = "";
        this.username = "";
        this.name = "";
        this.deleteFlag = 0;
    }

    public Integer getDeleteFlag() {
        return this.deleteFlag;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUsername() {
        return this.username;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}

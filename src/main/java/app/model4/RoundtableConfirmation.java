/*
 * Gson-mapped confirmation record that ties a roundtable id, name, description and type to an
 * integer "is_confirmed" value. No field has a default, so any absent key reads back as null.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;

public final class RoundtableConfirmation {
    @SerializedName("description")
    private String description;
    @SerializedName("is_confirmed")
    private Integer isConfirmed;
    @SerializedName("name")
    private String name;
    /**
     * Reached through getrType and setrType, whose lower-case r follows the field name.
     */
    @SerializedName("r_type")
    private String rType;
    @SerializedName("roundtable_id")
    private String roundtableId;

    public RoundtableConfirmation() {
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public String getRoundtableId() {
        return this.roundtableId;
    }

    public String getrType() {
        return this.rType;
    }

    /**
     * Returns the boxed Integer as parsed, not a boolean. Unboxing it when "is_confirmed" was
     * absent throws NullPointerException.
     */
    public Integer isConfirmed() {
        return this.isConfirmed;
    }

    public void setConfirmed(Integer isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoundtableId(String roundtableId) {
        this.roundtableId = roundtableId;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }
}

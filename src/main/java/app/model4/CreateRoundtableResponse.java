/*
 * Gson-mapped reply carrying a status, a message and an untyped data list. Every field starts null
 * and stays null unless the JSON supplies its key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class CreateRoundtableResponse {
    @SerializedName("data")
    private List<? extends Object> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public CreateRoundtableResponse() {
    }

    /**
     * Elements are Gson's generic forms of the JSON values (maps for objects, Double for numbers,
     * String for strings), so callers must test each element's type before using it.
     */
    public final  List<Object> getData() {
        return (List<Object>) this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setData( List<? extends Object> data) {
        this.data = data;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}

/*
 * Generic Gson-mapped holder for a JSON reply with integer "code" and "status", a "message" and a
 * list under "data". No constructor sets defaults, so any key absent from the JSON reads back as
 * null through its getter.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class ApiListResponse<T> {
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private List<? extends T> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public ApiListResponse() {
    }

    public Integer getCode() {
        return this.code;
    }

    /**
     * Unchecked cast of the stored wildcard list to List<T>. The same list object is returned
     * without copying, and it is null when "data" was missing.
     */
    public List<T> getData() {
        return (List<T>) this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<? extends T> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}

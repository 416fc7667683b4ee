/*
 * Gson-mapped generic reply with the same four keys: code, data, message and status. Every field
 * starts null and stays null unless the JSON supplies its key.
 */
package app.model4;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public final class ApiResponse<T> {

    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private List<? extends T> data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Integer status;

    public ApiResponse() {
    }

    public Integer getCode() {
        return this.code;
    }

    /**
     * Casts the wildcard list to List<T> without checking or copying. Returns null when "data" was
     * absent from the reply.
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

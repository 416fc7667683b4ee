package app.responses;

/**
 * The reply envelope of the round-table edit and notify endpoints: the same code, status, message
 * and data fields as {@link model.ApiResponse}.
 */
public class BaseResponse extends model.ApiResponse {
}

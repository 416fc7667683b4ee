/*
 * Handles the reply to the pre-login password check. The loader is closed on every reply. A 200
 * status reads the first data entry as JSON: if its pflag is true, it opens password verification
 * with the entered user data and closes the dialog, and otherwise reports that no password is set.
 * Status 253, status 281, a bodiless 502 and any other outcome map to a not-registered error, a
 * maintenance check or a generic error, and JSON or data errors are rethrown unchecked.
 */
package com.jalrivan.app.roundtable.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import model.ApiResponse;
import app.ui2.ViewInflater;
import app.util.CommonUtils;
import app.util5.AppUtils;

import com.jalrivan.app.R;
import com.jalrivan.app.useronboarding.ui.VerifyOTPOrPasswordActivity;
import com.jalrivan.app.utils.ToastUtils;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PasswordCheckCallback implements Callback<ApiResponse> {
    public PasswordCheckCallback(PreLoginDialog dialog, String userInput) {
        this.dialog = dialog;
        this.userInput = userInput;
    }

    public final PreLoginDialog dialog;
    public final String userInput;

    @Override
    public final void onFailure(Call<ApiResponse> apiResponseCall, Throwable throwable) {
        // The loader of the password check (PreLoginDialog.proceedWithLogin) closes on each reply.
        AppUtils.dismissDialog();
        CommonUtils.onCallFailure(apiResponseCall, "call", throwable, "t");
    }

    @Override
    public final void onResponse(Call<ApiResponse> apiResponseCall, Response<ApiResponse> apiResponseResponse) {
        // Dismissed before any branch, so every path, including a thrown exception, leaves no
        // loader open.
        AppUtils.dismissDialog();
        try {
            Response<ApiResponse> it = apiResponseResponse;
            String error;
            ViewInflater.checkResponse(apiResponseCall, "call", apiResponseResponse, "response");

            if (it.body() != null) {

                ApiResponse apiResponse = it.body();

                boolean matches = apiResponse.getStatus() == 200;

                if (matches) {
                    List<Object> list = apiResponse.getData();
                    // A null list gives the text null, which JSONObject rejects with
                    // JSONException; an empty list throws IndexOutOfBoundsException; both reach
                    // the catch below.
                    Object first = list != null ? list.get(0) : null;
                    JSONObject data = new JSONObject(String.valueOf(first));
                    // getBoolean throws JSONException when pflag is missing or cannot be read as a
                    // boolean.
                    if (data.getBoolean("pflag")) {
                        Intent passwordIntent =
                                new Intent(dialog.hostContext, VerifyOTPOrPasswordActivity.class);

                        passwordIntent.putExtra("LOGIN_TYPE", "Password");
                        passwordIntent.putExtra("IS_PHONE", dialog.passwordRequired);
                        passwordIntent.putExtra("IS_USERNAME", false);
                        passwordIntent.putExtra("ENTERED_USERDATA", userInput);
                        Context hostCont = dialog.hostContext;

                        if (hostCont != null) {
                            hostCont.startActivity(passwordIntent);
                        }

                        // The dialog closes even when hostContext is null and no screen was
                        // started.
                        dialog.dismiss();
                    } else {
                        error = null;
                        Context ctx = dialog.hostContext;
                        if (ctx != null) {
                            Resources resources = ctx.getResources();

                            if (resources != null) {
                                error = resources.getString(R.string.password_not_set_yet);
                            }
                        }

                        // error stays null when there is no host context or no resources.
                        ToastUtils.showError(ctx, error);
                    }
                } else {
                    matches = apiResponse.getStatus() == 253;

                    if (matches) {
                        // Unlike the other branches, this one uses the dialog's own context rather
                        // than hostContext.
                        ToastUtils.showError(dialog.getContext(),
                                dialog.getContext().getString(R.string.not_registerd_kindly_login));
                    } else {
                        matches = apiResponse.getStatus() == 281;

                        if (matches) {
                            dialog.checkMaintenance();
                        } else {
                            // Any other status gets the same not-registered text as 253, but
                            // through the null-guarded hostContext path.
                            error = null;
                            Context context = dialog.hostContext;

                            if (context != null) {
                                Resources resources = context.getResources();

                                if (resources != null) {
                                    error = resources.getString(R.string.not_registerd_kindly_login);
                                }
                            }

                            ToastUtils.showError(context, error);
                        }
                    }
                }
            } else {
                error = null;

                if (it.code() == 502) {
                    // With no body, a 502 is taken as possible maintenance; any other code shows a
                    // generic difficulty error.
                    dialog.checkMaintenance();
                } else {
                    Context context = dialog.hostContext;
                    if (context != null) {
                        Resources resources = context.getResources();
                        if (resources != null) {
                            error = resources.getString(R.string.facing_difficulty_rt);
                        }
                    }

                    ToastUtils.showError(context, error);
                }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this outer throw never runs; it only tells the
            // compiler that the method ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    // passes checked exceptions such as JSONException on unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so there is
        // no runtime check and no checked-exception declaration applies.
        throw (T) thrown;
    }
}

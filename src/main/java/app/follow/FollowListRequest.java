package app.follow;

import com.jalrivan.app.utils.PrefsHelper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.dispatch2.TaggedDispatcher;
import app.core.ResultListener;

import u5.j_2;
import u5.p_2;

public final class FollowListRequest extends v5.g_2
{
    public final ResultListener listener;
    
    public FollowListRequest(final JSONObject jsonObject, final TaggedDispatcher taggedDispatcher, final androidx.camera.extensions.e e, final ResultListener listener) {
        super(1, "https://api.service.example/user/get-all-followers-following/", jsonObject, taggedDispatcher, e);
        this.listener = listener;
    }
    
    @Override
    public final Map<String, String> m() throws u5.a_2 {
        final HashMap hashMap = new HashMap();
        hashMap.put("Authorization", "Bearer " + PrefsHelper.getString("ACCESS_TOKEN"));
        hashMap.put("Content-Type", "application/json; charset=utf-8");
        return (Map<String, String>)hashMap;
    }
    
    @Override
    public final p_2<JSONObject> t(final j_2 response) {
        final int statusCode = response.statusCode;
        final String body = new String(response.data, StandardCharsets.UTF_8);
        if (statusCode == 200 || statusCode == 281) {
            this.listener.onResult(statusCode, body);
        }
        return super.t(response);
    }
}

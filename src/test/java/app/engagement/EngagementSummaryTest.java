/*
 * Parses an analytics reply with Gson into ApiResponse2<EngagementSummary>. It checks that the
 * server's upper-case keys map onto the like, reply and impression counts and that an absent kind
 * stays null.
 */
package app.engagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrivan.app.api.ApiResponse2;

import org.junit.Test;

import java.lang.reflect.Type;

/** A post's analytics reply, read the way Retrofit's Gson converter reads HomeEndPoint.doGetTotalAnalytics. */
public class EngagementSummaryTest {

    @Test
    public void analyticsReplyMapsTheServersUpperCaseKeys() {
        String json = "{\"code\":200,\"data\":{\"LIKE\":{\"COUNT\":3,\"LIST\":[]},"
                + "\"REPLY\":{\"COUNT\":2},\"IMPRESSION\":{\"COUNT\":40}}}";
        // getParameterized builds the generic type, so Gson fills data as an EngagementSummary
        // rather than a plain map.
        Type type = TypeToken.getParameterized(ApiResponse2.class, EngagementSummary.class).getType();
        ApiResponse2<EngagementSummary> reply = new Gson().fromJson(json, type);
        EngagementSummary summary = reply.getData();
        // LIKE's extra LIST field parses without disturbing its COUNT.
        assertEquals(Integer.valueOf(3), summary.getLike().getCount());
        assertEquals(Integer.valueOf(2), summary.getReply().getCount());
        assertEquals(Integer.valueOf(40), summary.getImpression().getCount());
        assertNull("a kind the server left out stays null", summary.getQuote());
    }
}

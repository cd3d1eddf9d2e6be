// Stand-in for the Facebook SDK's Graph API request: answers from the token's account, no network.
package com.facebook;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "me" request answers {id, name, email} from its token's account, limited to the "fields"
 * parameter when set; the friends request answers an empty list. Without a token both answer null
 * with an error. Run through GraphRequestBatch.executeAsync.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback objectCallback;
    private final GraphJSONArrayCallback arrayCallback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback objectCallback,
                         GraphJSONArrayCallback arrayCallback) {
        this.accessToken = accessToken;
        this.objectCallback = objectCallback;
        this.arrayCallback = arrayCallback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback, null);
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    /** Answers the callback; called on the main thread by the batch. */
    void run() {
        FacebookException error = accessToken == null ? new FacebookException("No access token") : null;
        if (objectCallback != null) {
            JSONObject me = error == null ? me() : null;
            objectCallback.onCompleted(me, new GraphResponse(me == null ? null : me.toString(), error));
        } else if (arrayCallback != null) {
            // Always an empty list here, while the Facebook SDK asks the Graph API for the user's
            // friends who also use the app.
            JSONArray friends = error == null ? new JSONArray() : null;
            arrayCallback.onCompleted(friends, new GraphResponse(friends == null ? null : friends.toString(), error));
        }
    }

    /**
     * The answer is built from the token's own fields, not fetched over the network as the
     * Facebook SDK does.
     */
    private JSONObject me() {
        String fields = parameters.getString("fields");
        List<String> wanted = TextUtils.isEmpty(fields) ? null : Arrays.asList(fields.split("\\s*,\\s*"));
        JSONObject me = new JSONObject();
        try {
            putField(me, wanted, "id", accessToken.getUserId());
            putField(me, wanted, "name", accessToken.getName());
            putField(me, wanted, "email", accessToken.getEmail());
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return me;
    }

    private static void putField(JSONObject object, List<String> wanted, String key, String value)
            throws JSONException {
        if (value != null && (wanted == null || wanted.contains(key))) {
            object.put(key, value);
        }
    }
}

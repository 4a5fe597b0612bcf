// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Signs in without Twitter: authorize answers at once with a local session, and requestEmail with
 * a local address for it.
 */
public class TwitterAuthClient {

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        TwitterAuthToken token = new TwitterAuthToken("local-token", "local-secret");
        callback.success(new Result<>(new TwitterSession(token, "pozit_user")));
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        callback.success(new Result<>(session.userName + "@pozit.local"));
    }

    /** authorize does not go through another activity, so there is no result to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

package es.zenlelia.prodcut.android.utils;

import android.app.Activity;
import android.content.Intent;

public class ShareUtils {

    /**
     * Plain-text send Intent for the Twitter app: text, link, then "via @via" and the hashtags
     * when given.
     */
    public static void shareTwitter(Activity activity, String text, String url, String via, String hashtags) {
        StringBuilder tweet = new StringBuilder(text).append(' ').append(url);
        if (StringUtils.isNotEmpty(via)) {
            tweet.append(" via @").append(via);
        }
        if (StringUtils.isNotEmpty(hashtags)) {
            for (String tag : hashtags.split(",")) {
                tweet.append(" #").append(tag.trim());
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.twitter.android");
        intent.putExtra(Intent.EXTRA_TEXT, tweet.toString());
        // Without the Twitter app, any app that takes plain text is offered instead.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            activity.startActivity(Intent.createChooser(intent, "Twitter"));
        } else {
            activity.startActivity(intent);
        }
    }
}

package es.zenlelia.prodcut.android.utils;

import android.content.Context;
import android.net.Uri;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import java.io.File;

public class VideoUtils {

    /**
     * Gives the player its source: an http(s) URL is streamed as it is, anything else is taken as
     * a local file path.
     */
    public static void downloadVideo(EasyVideoPlayer player, String urlOrPath, Context context) {
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            player.setSource(Uri.parse(urlOrPath));
        } else {
            player.setSource(Uri.fromFile(new File(urlOrPath)));
        }
    }
}

// Stand-in for the EasyVideoPlayer library's player view. Video decoding is the device's renderer, so this view
// only keeps the source and the play state (shown as a play/pause mark; a tap toggles it) and reports to its callback.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EasyVideoPlayer extends FrameLayout {

    private final TextView mark;
    private EasyVideoCallback callback;
    private Uri source;
    private boolean playing;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setTextSize(32);
        mark.setText("\u25B6");
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) pause();
                else start();
            }
        });
    }

    public void setCallback(EasyVideoCallback callback) {
        this.callback = callback;
    }

    public void setThemeColor(int color) {
        mark.setTextColor(color);
    }

    /**
     * This stub reports onPreparing and onPrepared at once, inside this call, and never decodes
     * the video; the library prepares a media player first and reports onPrepared only when it is
     * ready.
     */
    public void setSource(Uri source) {
        this.source = source;
        setPlaying(false);
        if (callback != null) {
            callback.onPreparing(this);
            callback.onPrepared(this);
        }
    }

    public void start() {
        if (source == null) return;
        setPlaying(true);
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        setPlaying(false);
        if (callback != null) callback.onPaused(this);
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        mark.setText(playing ? "\u2016" : "\u25B6");
    }
}

// Stand-in for the MaterialCamera library's builder. The camera is a device: start() asks the platform's capture
// Intent (photo after stillShot(), video otherwise) to write a new file, passed as MediaStore.EXTRA_OUTPUT.
// The caller's onActivityResult reads that file from the result's data Uri (a file:// Uri).
package com.afollestad.materialcamera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MaterialCamera {

    private final Activity activity;
    private File saveDir;
    private boolean stillShot;
    private long maxFileSize;
    private float countdownSeconds;

    public MaterialCamera(Activity activity) {
        this.activity = activity;
    }

    /** Null keeps the app's external cache folder. */
    public MaterialCamera saveDir(File dir) {
        saveDir = dir;
        return this;
    }

    public MaterialCamera showPortraitWarning(boolean show) {
        return this;
    }

    public MaterialCamera allowRetry(boolean allow) {
        return this;
    }

    public MaterialCamera defaultToFrontFacing(boolean front) {
        return this;
    }

    public MaterialCamera autoSubmit(boolean auto) {
        return this;
    }

    public MaterialCamera labelConfirm(int stringRes) {
        return this;
    }

    public MaterialCamera stillShot() {
        stillShot = true;
        return this;
    }

    public MaterialCamera maxAllowedFileSize(long bytes) {
        maxFileSize = bytes;
        return this;
    }

    public MaterialCamera countdownSeconds(float seconds) {
        countdownSeconds = seconds;
        return this;
    }

    public void start(int requestCode) {
        File dir = saveDir != null ? saveDir : activity.getExternalCacheDir();
        if (dir == null) dir = activity.getCacheDir();
        dir.mkdirs();
        String name = (stillShot ? "IMG_" : "VID_") + System.currentTimeMillis() + (stillShot ? ".jpg" : ".mp4");
        Intent intent = new Intent(stillShot ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, name)));
        if (!stillShot && maxFileSize > 0) intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, maxFileSize);
        if (!stillShot && countdownSeconds > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) countdownSeconds);
        activity.startActivityForResult(intent, requestCode);
    }
}

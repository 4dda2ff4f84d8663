package com.ixrovio.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays the audio of a lesson (the intent extra "URL") for AboutLessonDetailActivity, which starts
 * and binds this service and reads mediaPlayer directly. The player is prepared before the
 * binding is handed out, so the duration is known when the activity connects.
 */
public class MusicService extends Service {
    public MediaPlayer mediaPlayer = new MediaPlayer();
    // Whether playback is switched on; the activity sets it after each play/pause tap.
    public boolean playing = false;
    private String url = null;
    private boolean prepared = false;
    private final MyBinder binder = new MyBinder(this);

    public static class MyBinder extends Binder {
        private final MusicService service;

        MyBinder(MusicService service) {
            this.service = service;
        }

        public MusicService getService() {
            return service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // At the end the player stays on the last position; the next playOrPause starts over.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            setUrl(intent.getStringExtra("URL"));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        setUrl(intent.getStringExtra("URL"));
        return binder;
    }

    /**
     * Loads the URL unless it is already loaded and ready; a new lesson replaces the old one.
     */
    private void setUrl(String newUrl) {
        if (newUrl == null || (newUrl.equals(url) && prepared)) {
            return;
        }
        url = newUrl;
        prepared = false;
        playing = false;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(newUrl);
            mediaPlayer.prepare();
            prepared = true;
        } catch (Exception e) {
            Log.e("MusicService", "cannot play " + newUrl, e);
        }
    }

    public void playOrPause() {
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        playing = false;
    }

    /**
     * Stops playback. The player stays usable for position and duration reads; the same URL is
     * prepared again when it is bound the next time.
     */
    public void stop() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
        playing = false;
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}

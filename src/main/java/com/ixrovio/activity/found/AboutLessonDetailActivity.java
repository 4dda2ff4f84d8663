/*
 * Shows a lesson's detail page and plays its media through MusicService. initViews finds the views
 * and sizes the header image. viewsEvent reads CLASS_ID and hands it and the views to
 * AboutLessonDetailPersenter, which loads the data. The public setVedio, given a URL, starts and
 * binds the service. Once bound, the play button toggles playback and starts a 200 ms loop that
 * refreshes the time label and seek bar, and user drags on the seek bar move the player. A scroll
 * listener fades in a white header over the first 500 px while fading out the dark back button.
 */
package com.ixrovio.activity.found;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrovio.base.BaseActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.pesenter.AboutLessonDetailPersenter;
import com.ixrovio.service.MusicService;
import com.ixrovio.utils.Constants;
import com.ixrovio.utils.DensityUtil;

import java.text.SimpleDateFormat;

public class AboutLessonDetailActivity extends BaseActivity implements View.OnClickListener {
    private View backBlack,backWhite;
    private ImageView favorite, favoriteBlack;
    private String lessonId = null;
    private NestedScrollView hnbSv = null;
    private View headerWhite;
    private Animation operatingAnim = null;
    LinearInterpolator lin;
    private ImageView detailImg;
    private NestedScrollView.OnScrollChangeListener lisenter = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            float alpha;
            // At the top, only the dark back button shows. Above 500 px, only the white header
            // shows.
            if (scrollY <= 0) {
                headerWhite.setBackgroundColor(Color.argb(0, 255, 255, 255));
                backBlack.setAlpha(1);
                headerWhite.setVisibility(View.GONE);
                backBlack.setVisibility(View.VISIBLE);
            } else if (scrollY > 0 && scrollY <= 500) {
                // For example, scrollY 250 gives alpha 0.5 × 255 = 127.5. The header then gets
                // alpha 127 and the back button opacity 1 − 127.5/255 = 0.5.
                alpha = ((float) scrollY / 500) * 255;
                headerWhite.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                backBlack.setAlpha(1 - alpha / 255);
                headerWhite.setVisibility(View.VISIBLE);
                backBlack.setVisibility(View.VISIBLE);
            } else {
                backBlack.setBackgroundColor(Color.argb(0, 255, 255, 255));
                headerWhite.setAlpha(1);
                headerWhite.setVisibility(View.VISIBLE);
                backBlack.setVisibility(View.GONE);
            }
        }
    };
    private ImageView backBlackBg;
    private TextView lessonTitle;
    View viewNoFree;
    TextView viewFree,price,priceUnit;
    private TextView lessonTime;
    private TextView lessonStudy;
    private TextView allLessonTitle;
    private View watchMore;
    private AboutLessonDetailPersenter persenter;
    private LinearLayout addLayout;
    private ImageView play;
    private String videoUrl=null;
    private TextView timeVideo;
    private SeekBar seekBar;
    /**
     * Each millisecond value is treated as a Date, and only its minutes and seconds are printed.
     */
    private SimpleDateFormat time=new SimpleDateFormat("mm:ss");
    /**
     * Ensures only the first play click posts the progress runnable.
     */
    private boolean progressLoopStarted=false;
    /**
     * Records whether playback was running at the last click. It decides which icon to show when
     * buffering finishes.
     */
    private boolean oldStatusIsPlay=false;
    /**
     * Stops the buffering spin from restarting on every low-percent callback.
     */
    private boolean isStarAnimation =false;
    private Intent serviceIntent;
    /**
     * Stays null until onServiceConnected runs and becomes null again on disconnect. Every use
     * outside the runnable checks it first.
     */
    public MusicService musicService;


    @Override
    public void initViews() {
        backBlack = findViewById(R.id.back);
        backBlack.setOnClickListener(this);
        headerWhite = findViewById(R.id.white_header);
        backWhite = findViewById(R.id.back_white);
        backWhite.setOnClickListener(this);
        favorite = (ImageView) findViewById(R.id.favorite);
        favoriteBlack = (ImageView) findViewById(R.id.favorite_black);

        hnbSv = (NestedScrollView) findViewById(R.id.hnbScrollView);
        hnbSv.setOnScrollChangeListener(lisenter);

        detailImg = (ImageView) findViewById(R.id.detail_img);
        // 获取控件初始params
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) detailImg.getLayoutParams();
        // 高度按 374:234 的宽高比随屏幕宽度缩放
        params.height = (int) ((float)DensityUtil.getScreenWidth(this) / 374 * 234);
        // For example, a 1080 px wide screen gives 1080 / 374 × 234 ≈ 675.7, stored as 675. params
        // is changed in place and applied here.
        detailImg.setLayoutParams(params);
        lessonTitle= (TextView) findViewById(R.id.lesson_title);
        backBlackBg= (ImageView) findViewById(R.id.back);
        backBlackBg.setOnClickListener(this);
        viewNoFree=findViewById(R.id.noFree_money);
        viewFree= (TextView) findViewById(R.id.free_money);
        priceUnit= (TextView) findViewById(R.id.unit);
        price= (TextView) findViewById(R.id.price);
        lessonTime= (TextView) findViewById(R.id.lesson_time);
        lessonStudy= (TextView) findViewById(R.id.lesson_study);
        allLessonTitle= (TextView) findViewById(R.id.all_lesson_title);
        addLayout= (LinearLayout) findViewById(R.id.addLayout);
        watchMore=findViewById(R.id.infoLayout);
        play= (ImageView) findViewById(R.id.Play);
        timeVideo= (TextView) findViewById(R.id.time);
        seekBar= (SeekBar) findViewById(R.id.seekBar);
        // The linear interpolator keeps the buffering icon spinning at a constant speed.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_video);
        lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

    }
    @Override
    public void viewsEvent() {
        // The starting intent must carry extras, because getExtras() returns null otherwise and
        // this line throws.
        lessonId = getIntent().getExtras().getString("CLASS_ID");
        // The presenter fills these views itself once its data has loaded.
        persenter =new AboutLessonDetailPersenter(this,lessonId,detailImg,lessonTitle,viewNoFree,viewFree,priceUnit,price,lessonTime,lessonStudy,allLessonTitle,addLayout,watchMore,play,favorite,favoriteBlack);
        persenter.getData();
    }

    @Override
    public void onClick(View view) {
        // Both back buttons close the page.
        switch (view.getId()) {
            case R.id.back:
            case R.id.back_white:
                finish();
                break;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_lesson_detail;
    }

    //视频绑定服务
    public void setVedio(String url){
        // This starts and binds MusicService with the URL. musicService stays null until
        // onServiceConnected runs; until then the play click and seek handling do nothing.
        videoUrl=url;
        // The service is bound before the listeners are attached, but they stay inert until
        // musicService is set.
        bindServiceConnection(videoUrl);
        myListener();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The fromUser check ignores the setProgress calls made by the runnable and the
                // play click, so only user drags seek. Progress is in milliseconds because max is
                // set to the duration.
                if (fromUser && musicService != null) {
                    musicService.mediaPlayer.seekTo(progress);
                }
            }
        });
    }

    private ServiceConnection serviceConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            musicService = ((MusicService.MyBinder)iBinder).getService();
            timeVideo.setText("00:00"+"/"+time.format(musicService.mediaPlayer.getDuration()));//设置识别到的音乐的时间，如00:00/03:28
            // At 1 percent or less, the play button shows the spinning buffering icon and is
            // disabled, once. Above 98 percent it is enabled again and shows pause or play from
            // oldStatusIsPlay. Values from 2 to 98 change nothing.
            musicService.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (percent <=1  && !isStarAnimation) {//缓冲刚开始且缓冲动画尚未播放
                        play.setImageResource(R.drawable.buffering);
                        play.setEnabled(false);
                        play.startAnimation(operatingAnim);
                        isStarAnimation = true;
                    }else if (percent > 98) {
                        play.setEnabled(true);
                        isStarAnimation=false;
                        play.clearAnimation();
                        if (oldStatusIsPlay){
                            play.setImageResource(R.drawable.pause);//暂停按钮
                        }else {
                            play.setImageResource(R.drawable.play);//播放按钮
                        }
                    }
                }
            });
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            musicService =null;
        }
    };

    private void bindServiceConnection(String url) {
        // Starting the service before binding keeps it running when the binding ends. The URL
        // travels in the "URL" extra.
        serviceIntent = new Intent(this, MusicService.class);
        serviceIntent.putExtra("URL",url);
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);//bindService()可执行多次，并且不会重复开启Service,而是取得Service操作对象
        //onCreat()不会重复调用
    }

    private void myListener() {
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (musicService == null) {
                    return;
                }
                if (musicService.mediaPlayer != null) {
                    // Syncs the seek bar with the player before toggling, in case the loop has not
                    // started yet.
                    seekBar.setProgress(musicService.mediaPlayer.getCurrentPosition());
                    seekBar.setMax(musicService.mediaPlayer.getDuration()); //获取音乐总长
                }
                musicService.playOrPause();
                // After playOrPause, the icon, oldStatusIsPlay and musicService.playing all follow
                // isPlaying().
                if (musicService.mediaPlayer.isPlaying()) {
                    musicService.playing = true;
                    play.setImageResource(R.drawable.pause);
                    oldStatusIsPlay=true;
                } else {
                    musicService.playing = false;
                    play.setImageResource(R.drawable.play);
                    oldStatusIsPlay=false;
                }
                // progressLoopStarted makes only the first play click start the progress loop;
                // after that the runnable keeps itself going.
                if (!progressLoopStarted ) {
                    handler.post(runnable);
                    progressLoopStarted = true;
                }
            }
        });
    }
    public Handler handler = new Handler();

    /**
     * Reschedules itself every 200 ms until onDestroy removes it. Each run shows position and
     * duration, for example "01:05/03:28".
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //将播放的时刻赋给timeVideo
            timeVideo.setText(time.format(musicService.mediaPlayer.getCurrentPosition())+"/"
                    +time.format(musicService.mediaPlayer.getDuration()));
            seekBar.setProgress(musicService.mediaPlayer.getCurrentPosition());
            seekBar.setMax(musicService.mediaPlayer.getDuration());
            handler.postDelayed(runnable, 200);
        }
    };

    @Override
    public void onBackPressed() {
        // The task is sent to the background and playback is stopped before the normal back
        // handling finishes the activity.
        moveTaskToBack(false);
        if (musicService!=null)
            musicService.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The loop is cancelled before the service is stopped, so no further tick is posted by
        // this activity.
        handler.removeCallbacks(runnable);
        if (musicService!=null)
            musicService.stop();
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        // After a pause, the buffering-complete callback shows the play icon rather than pause.
        oldStatusIsPlay=false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Constants.favorite is consumed once: it is cleared, then the presenter's
        // favoriteBeforeLogin runs on this resume.
        if (Constants.favorite){
            Constants.favorite=false;
            persenter.favoriteBeforeLogin();
        }
    }
}

/*
 * Plays voice clips through one MediaPlayer held by a singleton. It plays from a local cache file
 * when one exists, or streams the URL otherwise, and caches a streamed file to disk once playback
 * begins. Each init method releases the previous player, builds a new one, attaches completion and
 * error listeners, and sends the handler a message with what 100 and the player in obj. Progress
 * is shown either by UpdateVoiceTimeThread or by posting UpdateSeekBarThread to the handler. A
 * static call-state listener pauses playback when a call rings and seeks back when the line goes
 * idle, and releasePlayer tears down the player, the dialog and the seek-bar callbacks, then
 * clears the singleton.
 */
package com.jaldetia.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ab.download.AbDownloadThread;
import com.ab.download.AbFileDownloader;
import com.ab.download.DownFile;
import com.ab.download.DownFileDao;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbThread;
import com.ab.util.AbFileUtil;
import com.jaldetia.XingyunApplication;
import com.jaldetia.thread.UpdateSeekBarThread;
import com.jaldetia.thread.UpdateVoiceTimeThread;
import com.jaldetia.view.CustomProgressDialog;

import java.io.File;

/**
 * 音频播放
 */
@SuppressWarnings("deprecation")
public class MediaPlayerUtils {

    private static MediaPlayerUtils instance = null; // 单例模式
    private DownFile downFile; // 下载文件
    private ProgressDialog pd;
    /**
     * This field is static, so it outlives an instance; it is used for the progress dialog, for
     * downloads and for raw playback, and releasePlayer clears it.
     */
    private static Context context;
    private static MyPhoneListener phoneListener;
    /**
     * Each init call and each streaming thread replaces this player; the completion and error
     * listeners release it without clearing this field.
     */
    private MediaPlayer player = null;
    private UpdateSeekBarThread updateSeekBarThread;
    /**
     * Each init method sets this field, and the prepared callbacks and releasePlayer read it
     * later, so messages go to the handler of the most recent caller.
     */
    private Handler handler = null;
    private AbFileDownloader loader;
    
    private MediaPlayerUtils() {}

    /**
     * Only the first call stores the context and registers the call-state listener. After
     * releasePlayer clears instance, the next call stores the new context; the listener stays registered.
     */
    public static MediaPlayerUtils getInstance(Context context) {
        if (instance == null) {
            MediaPlayerUtils.context = context;
            instance = new MediaPlayerUtils();
            if (phoneListener == null) {
                phoneListener = new MyPhoneListener();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        return instance;
    }

    /**
     * Holds the position in milliseconds saved by callIsComing; 0 means there is nothing to
     * restore.
     */
    private int playPosition;

    public void initCountDownPlayer(final String voiceUrl, Handler handler, final String time, final TextView tv,
                                    final ImageView iv) {
        // The cache path is voiceDir plus the name derived from the URL, which is the same file
        // downUrl writes to after streaming starts, so a second play of the same URL takes the
        // local branch.
        final File voice = new File(XingyunApplication.voiceDir + FileUtil.getFileNameFromUrl(voiceUrl));
        this.handler = handler;
        if (CommonUtils.isSDCardExits()) {
            // Without an SD card the cache file is never checked and the URL is always streamed.
            if (!voice.exists()) {// 网络加载
                playNetVoiceWithCountDown(voiceUrl, time, tv, iv, voice);
            } else {

                try {
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    player = new MediaPlayer();
                    player.setDataSource(voice.toString());
                    
                    // prepare is synchronous and runs on the calling thread here, because the
                    // source is a local file.
                    player.prepare();
                    player.start();
                    player.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            UpdateVoiceTimeThread.getInstance(time, tv, iv).stop();
                            player.stop();
                            player.release();
                        }
                    });
                    player.setOnErrorListener(new OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            player.release();
                            return false;
                        }
                    });

                    // The countdown starts only after playback has started; the caller's handler
                    // then receives the player in a what=100 message so it can control or query
                    // playback.
                    UpdateVoiceTimeThread.getInstance(time, tv, iv).start();
                    Message msg = handler.obtainMessage();
                    msg.obj = player;
                    msg.what = 100;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            playNetVoiceWithCountDown(voiceUrl, time, tv, iv, voice);
        }
    }

    private void playNetVoiceWithCountDown(final String voiceUrl, final String time, final TextView tv,
                                           final ImageView iv, final File voice) {
        // The dialog is created on the calling thread before the worker starts, so this method
        // must be called from a thread that can show dialogs.
        showProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // An existing player is released and a new one is created.
                if (player != null) {
                    player.release();
                }
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    player.setDataSource(voiceUrl);
                    // prepareAsync returns immediately, and the work continues in onPrepared; if
                    // setDataSource throws, the dialog is dismissed and onPrepared never runs.
                    player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    dissmissProgress();
                }

                player.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        dissmissProgress();
                        player.start();
                        // The download starts only after streaming has prepared successfully, and
                        // it writes to the same file that the local branch checks.
                        downUrl(voiceUrl, voice);
                        UpdateVoiceTimeThread.getInstance(time, tv, iv).start();
                        Message msg = handler.obtainMessage();
                        msg.obj = player;
                        msg.what = 100;
                        handler.sendMessage(msg);
                    }
                });
                player.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        UpdateVoiceTimeThread.getInstance(time, tv, iv).stop();
                        player.stop();
                        player.release();
                    }
                });
                player.setOnErrorListener(new OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        player.release();
                        dissmissProgress();
                        return false;
                    }
                });

            }
        }).start();
    }

    public void initRawPlayer(Context context, int resId, Handler handler, SeekBar sb_voice, TextView tv) {
        // The updater is built with the current player, which may be an old one or null; setPlayer
        // below swaps in the new player before the updater is posted.
        updateSeekBarThread = new UpdateSeekBarThread(sb_voice, player, handler, tv);
        this.handler = handler;
        MediaPlayerUtils.context = context;
        if (player != null) {
            player.release();
            player = null;
        }
        // MediaPlayer.create returns a player that is already prepared; this method does not start
        // it, unlike the file and stream paths.
        player = MediaPlayer.create(MediaPlayerUtils.context, resId);

        player.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.stop();
                player.release();
            }
        });
        player.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                player.release();
                return false;
            }
        });

        if (updateSeekBarThread != null) {
            updateSeekBarThread.setPlayer(player);
            handler.post(updateSeekBarThread);
        }
        Message msg = handler.obtainMessage();
        msg.obj = player;
        msg.what = 100;
        handler.sendMessage(msg);
    }

    public void initPlayer(Context context, final String voiceUrl, Handler handler, SeekBar sb_voice, TextView tv) {
        MediaPlayerUtils.context = context;
        final File voice = new File(XingyunApplication.voiceDir + FileUtil.getFileNameFromUrl(voiceUrl));
        // The seek-bar updater is created only when both views are given; otherwise
        // updateSeekBarThread keeps any updater left from an earlier call, and that updater is
        // posted with the new player.
        if (sb_voice != null && tv != null) {
            updateSeekBarThread = new UpdateSeekBarThread(sb_voice, player, handler, tv);
        }
        this.handler = handler;
        if (CommonUtils.isSDCardExits()) {
            if (!voice.exists()) {// 网络加载
                playNetVoice(voiceUrl, voice);
            } else {

                try {
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    player = new MediaPlayer();
                    player.setDataSource(voice.toString());
                    player.prepare();
                    player.start();
                    player.setOnCompletionListener(new OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            player.stop();
                            player.release();
                        }
                    });
                    player.setOnErrorListener(new OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            player.release();
                            return false;
                        }
                    });

                    if (updateSeekBarThread != null) {
                        updateSeekBarThread.setPlayer(player);
                        handler.post(updateSeekBarThread);
                    }
                    Message msg = handler.obtainMessage();
                    msg.obj = player;
                    msg.what = 100;
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            playNetVoice(voiceUrl, voice);
        }
    }

    private void downUrl(String voiceUrl, File voice) {
        // An empty anonymous subclass of the listener, built with the target file; all of its
        // behavior comes from the base class.
        AbFileHttpResponseListener mFileHttpResponseListener = new AbFileHttpResponseListener(voice) {
        };
        // Uses the static context, so the download depends on whichever context was stored last.
        NetUtils.downFile(context, voiceUrl, mFileHttpResponseListener);
    }

    private void playNetVoice(final String voiceUrl, final File voice) {
        showProgress();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.release();
                }
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    player.setDataSource(voiceUrl);
                    player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    dissmissProgress();
                }

                player.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        dissmissProgress();
                        player.start();
                        downUrl(voiceUrl, voice);
                        if (updateSeekBarThread != null) {
                            updateSeekBarThread.setPlayer(player);
                            handler.post(updateSeekBarThread);
                        }
                        Message msg = handler.obtainMessage();
                        msg.obj = player;
                        msg.what = 100;
                        handler.sendMessage(msg);
                    }
                });
                player.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        player.stop();
                        player.release();
                    }
                });
                player.setOnErrorListener(new OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        player.release();
                        dissmissProgress();
                        return false;
                    }
                });

            }
        }).start();
    }

    private void showProgress() {
        // Each call creates a new dialog and overwrites pd, so only the latest dialog can be
        // dismissed through dissmissProgress.
        pd = new CustomProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
    }

    private void dissmissProgress() {
        // The dialog is dismissed but pd is not cleared, so repeated calls target the same dialog.
        if (pd != null) {
            pd.dismiss();
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }

        if (pd != null) {
            pd.dismiss();
            pd = null;
        }

        context = null;
        // Clearing instance makes getInstance build a new object; MyPhoneListener checks instance
        // for null, so call events are ignored until that happens.
        instance = null;

        if (updateSeekBarThread != null) {
            // Removes the pending seek-bar updates from the handler stored by the last init call.
            handler.removeCallbacks(updateSeekBarThread);
        }

    }

    static class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing and idle states are handled; off-hook and any other state are
            // ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // 电话呼入
                    if (instance != null) {
                       instance.callIsComing();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE: // 电话挂断
                    if (instance != null) {
                        instance.callIsDown();
                    }
                    break;
            }
        }
    }

    public void callIsComing() {
        // Saves the position before pausing, so callIsDown can seek back to it.
        try {
            // isPlaying on a player that a completion or error listener has already released
            // throws IllegalStateException, which the catch absorbs.
            if (player != null && player.isPlaying()) {
                playPosition = player.getCurrentPosition();
                player.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void callIsDown() {
        // This only seeks back to the saved position; nothing here calls start, so playback stays
        // paused. For example, a pause at 12500 ms leads to seekTo(12500), and playPosition is
        // reset to 0 so a later idle event does nothing.
        if(playPosition > 0){
            player.seekTo(playPosition);
            playPosition = 0;
        }
    }
    
    
    /**
     * 执行下载
     * 
     * @param url 资源网络地址
     * @param voice 保存的本地文件
     */
    private void downUrl1(final String url, final File voice) {

        // The stored record for this URL is reused when one exists; otherwise a new record in
        // state 0 is made that points at the voice file.
        DownFileDao dd = DownFileDao.getInstance(context);

        downFile = null;

        DownFile df = dd.getDownFile(url);

        if (df != null) {
            downFile = df;
        } else {
            downFile = new DownFile();
            downFile.setDownUrl(url);
            downFile.setDownPath(voice.getPath());
            downFile.setState(0);
        }

        // Only records in state 0 or 1 start a download, and the record is set to 2 before the
        // task is queued; a record in any other state starts nothing.
        if (downFile.getState() == 1 || downFile.getState() == 0) {
            downFile.setState(2);

            AbThread mAbHttpThread = new AbThread();
            AbTaskItem item = new AbTaskItem();
            item.listener = new AbTaskListener() {
                
                @Override
                public void update() {}
                
                @Override
                public void get() {
                    try {
                        // This runs inside the AbThread task: it reads the content length from the
                        // URL, stores it on the record, then hands the record to a new
                        // AbFileDownloader kept in loader so that stopDownLoad can reach it.
                        int totalLength = AbFileUtil.getContentLengthFormUrl(downFile.getDownUrl());

                        downFile.setTotalLength(totalLength);
                        loader = new AbFileDownloader(context, downFile, 1);
                        loader.download(null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mAbHttpThread.execute(item);
            
        }

    }
    
    /** 停止下载 */
    public void stopDownLoad() {
        // Does nothing unless both a record and a loader exist; otherwise it resets the record's
        // state to 0, clears the flags on the loader and its thread, and drops the loader.
        if (null != downFile && loader != null) {

            downFile.setState(0);
            if(loader!=null){
                loader.setFlag(false);
                AbDownloadThread mDownloadThread = loader.getThreads();
                if(mDownloadThread!=null){
                    mDownloadThread.setFlag(false);
                }
                loader = null;
            }   
        }
    }
}

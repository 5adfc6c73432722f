/*
 * Plays audio from a URL or path through one MediaPlayer held by a lazily created singleton. Each
 * start returns the player to its idle state, sets the source and prepares asynchronously.
 * Playback begins in the prepared callback, and the player is reset again on completion. After
 * release, to_null has to be called before the next start so that a new player is created.
 */
package com.brataren.fanyiruanjian.utils.audio;

import android.media.MediaPlayer;

import java.io.IOException;

public class VoiceManager {

    private MediaPlayer mPlayer;
    /**
     * volatile lets the double-checked null test in getInstance see a fully built instance without
     * locking on every call.
     */
    private static volatile VoiceManager mVoiceManager;
    private VoiceManager()
    {

    }
    /**
     * 获取VoiceManager单例
     * @return Instance
     */
    public static VoiceManager getInstance()
    {
        if (mVoiceManager == null)
        {
            synchronized (VoiceManager.class)
            {
                if (mVoiceManager == null)
                {
                    mVoiceManager = new VoiceManager();
                }
            }
        }
        return mVoiceManager;
    }

    /**
     * @param url 音频播放地址
     */
    public void start(String url)
    {
        // setDataSource is only allowed in the idle state, so an existing player is reset first,
        // whether it was playing, finished or stopped.
        if (mPlayer == null)
        {
            mPlayer = new MediaPlayer();
            reset();
        } else
        {
            reset();
        }
        try
        {
            mPlayer.setDataSource(url);
        } catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        mPlayer.prepareAsync();
        // Playback starts only once asynchronous preparation finishes; completion resets the
        // player so the next start can reuse it.
        mPlayer.setOnPreparedListener(mediaPlayer -> mediaPlayer.start());
        mPlayer.setOnCompletionListener(mp -> reset());
    }

    /**
     *
     * @param url url 音频播放地址
     * @param listener OnMediaPlayerListener 播放开始/完成回调
     */
    public void start(String url, OnMediaPlayerListener listener)
    {
        if (mPlayer == null)
        {
            mPlayer = new MediaPlayer();
            reset();
        } else
        {
            reset();
        }
        try
        {
            mPlayer.setDataSource(url);
        } catch (IOException e)
        {
            e.printStackTrace();
            // stop is reported when the source fails or playback completes; start is reported only
            // once playback has actually begun.
            if (listener != null)
            {
                listener.stop();
            }
            return;
        }
        mPlayer.prepareAsync();

        mPlayer.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.start();
            if (listener != null)
            {
                listener.start();
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            reset();
            if (listener != null)
            {
                listener.stop();
            }
        });

    }

    /**
     * 停止播放
     */
    public void stop()
    {
        if (mPlayer != null)
        {
            mPlayer.stop();
        }
    }

    /**
     * 暂停播放
     */
    public void pause()
    {
        if (mPlayer != null)
        {
            mPlayer.pause();
        }
    }

    /**
     * 是否正在播放
     * @return true/false
     */
    public boolean isPlay()
    {
        if (mPlayer != null)
        {
            return mPlayer.isPlaying();
        } else
        {
            return false;
        }
    }

    /**
     * 释放MediaPlayer
     */
    public void release()
    {
        // The reference is kept after release; to_null has to follow so that start builds a new
        // player instead of reusing the released one.
        if (mPlayer != null)
        {
            mPlayer.release();
        }
    }
    /**
     * 将mPlayer置为空
     */
    public void to_null()
    {
        mPlayer=null;
    }
    /**
     * 重设 MediaPlayer 以进行新的播放
     */
    public void reset()
    {
        if (mPlayer != null)
        {
            mPlayer.reset();
        }
    }

    public interface OnMediaPlayerListener
    {
        void stop();
        void start();
    }

}

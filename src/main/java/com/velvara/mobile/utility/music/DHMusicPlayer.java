/*
 * Plays one sound, optionally looping and with a short vibration, through either MediaPlayer or
 * SoundPool, as chosen at construction. The resource constructors call initPlayer to build the
 * chosen backend on the notification or music stream; the URI constructor prepares a MediaPlayer
 * directly. playRing, pauseRing and stopRing branch on useMediaPlayer and keep the playing flag in
 * step. release frees the backend, after which the object cannot play again.
 */
package com.velvara.mobile.utility.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

/**
 * 音频资源播放公用类
 *
 */
public class DHMusicPlayer {

	/**
	 * -1 means nothing has been loaded; release unloads only when a real id is present.
	 */
	public int soundId = -1;
	public SoundPool soundPool;
	public MediaPlayer mediaPlayer;
	public Vibrator vibrator;
	public boolean vibrateEnabled;
	/**
	 * Id returned by the last SoundPool play, which pause and stop use; it is 0 before any play.
	 */
	public int streamId;
	public boolean playing;
	
	public Context context;
	public boolean useMediaPlayer;
	public int resId;
	public boolean useAlarmStream;
	
	public DHMusicPlayer(Context context,boolean useMediaPlayer,int resId) {
		this.context=context;
		this.useMediaPlayer=useMediaPlayer;
		this.resId=resId;
		this.initPlayer();
	}
	
	public DHMusicPlayer(Context context,boolean useMediaPlayer,boolean useAlarmStream,int resId) {
		this.context=context;
		this.useMediaPlayer=useMediaPlayer;
		this.resId=resId;
		this.useAlarmStream=useAlarmStream;
		this.initPlayer();
	}
	
	public DHMusicPlayer(Context context,boolean useAlarmStream,String uri) {
		this.context=context;
		this.useMediaPlayer=true;
		this.useAlarmStream=useAlarmStream;
		// Neither initPlayer nor setAudioStreamType runs on this path, so useAlarmStream is stored
		// but does not choose this player's stream.
		this.mediaPlayer= new MediaPlayer();
		try {
			mediaPlayer.setDataSource(uri);
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("resource")
    public final void initPlayer(){
		if (useMediaPlayer) {
			mediaPlayer = MediaPlayer.create(context, resId);
			mediaPlayer.setAudioStreamType(useAlarmStream?AudioManager.STREAM_NOTIFICATION:AudioManager.STREAM_MUSIC);
		}else{
			// Allows up to 10 simultaneous streams; load is given priority 1 and returns the id
			// that playRing later plays.
			soundPool = new SoundPool(10, useAlarmStream?AudioManager.STREAM_NOTIFICATION:AudioManager.STREAM_MUSIC, 5);
			soundId = soundPool.load(context, resId,1);
		}
	}
	
	/**
	 * 暂停响铃
	 */
	public void pauseRing(){
		if (useMediaPlayer) {
			mediaPlayer.pause();
		}else{
			soundPool.pause(streamId);
		}
		
		if (vibrateEnabled) {
			if (vibrator!=null) {
				vibrator.cancel();
			}
		}
		playing =false;
	}
	
	/**
	 * 响铃
	 * @param loop :是否循环播放
	 */
	public void playRing(boolean loop){
		// Stops a sound that is still running, so each call restarts from the beginning. After
		// pauseRing, playing is false, so a MediaPlayer resumes from where it paused.
		if (playing) {
			stopRing();
		}
		
		if (useMediaPlayer) {
			mediaPlayer.setLooping(loop);
			mediaPlayer.start();
		}else{
			AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			float audioMaxVolumn = am.getStreamMaxVolume(useAlarmStream?AudioManager.STREAM_NOTIFICATION:AudioManager.STREAM_MUSIC);
			// The maximum divided by itself, so both channels play at 1.0; a loop value of -1
			// repeats forever and 0 plays once.
			float volumnrRatio = audioMaxVolumn/audioMaxVolumn;
			streamId = soundPool.play(soundId, volumnrRatio, volumnrRatio, 1, loop?-1:0, 1.0f);
		}
		
		if (vibrateEnabled) {
			if (vibrator!=null) {
				// A single 200 ms pulse, not repeated even when the sound loops.
				vibrator.vibrate(200L);
			}
		}
		playing =true;
	}
	
	/**
	 * 释放资源
	 */
	public void release(){
		// Fields are nulled after release, so later play, pause or stop calls on this object would
		// fail.
		if (useMediaPlayer) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}else{
			if (null != soundPool) {
				if (soundId!=-1) {
					soundPool.unload(soundId);
				}
				soundPool.stop(streamId);
				soundPool.release();
				soundPool = null;
			}
		}
		
		if (vibrateEnabled) {
			if (vibrator!=null) {
				vibrator.cancel();
			}
		}
		playing = false;

	}
	
	/**
	 * 设置是否启动振动----需要权限 android.permission.VIBRATE
	 * @param vibrate
	 */
	public void setSupportVibrate(boolean vibrate) {
		this.vibrateEnabled = vibrate;
		// The Vibrator is fetched only when enabling; turning it off keeps the reference, but the
		// flag gates every use.
		if (vibrate) {
			vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}

	/**
	 * 停止响铃
	 */
	public void stopRing() {
		if (useMediaPlayer) {
			mediaPlayer.stop();
			try {
				// A stopped MediaPlayer must be prepared again before start can be called, which
				// keeps the next playRing working.
				mediaPlayer.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			soundPool.stop(streamId);
		}
		
		if (vibrateEnabled) {
			if (vibrator!=null) {
				vibrator.cancel();
			}
		}
		playing =false;
	}

}

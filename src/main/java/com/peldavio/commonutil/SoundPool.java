/*
 * A singleton registry that maps integer indexes chosen by the caller to MediaPlayer instances,
 * together with a mute flag. Every caller of getInstance shares the map and the flag. Sounds are
 * loaded with addSound and played by index, while pause, resume, stop and release act on every
 * registered player. Of these, only looping players are restarted by resume and by unmuting.
 */
package com.peldavio.commonutil;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SoundPool {
	private static SoundPool pool = null;
	/**
	 * Each player in this map belongs to the registry and is freed through delSound.
	 */
	private HashMap<Integer, MediaPlayer> mpMap = null;

	private boolean isMute = false;
	private int vol = 0;

	private Context con = null;

	private SoundPool() {
		mpMap = new HashMap<Integer, MediaPlayer>();
	}

	public static SoundPool getInstance() {
		if (pool == null) {
			pool = new SoundPool();
		}
		return pool;
	}

	/**
	 * Muting pauses every playing player, but unmuting restarts only looping ones. One-shot sounds
	 * cut off by the mute stay paused.
	 */
	public void setMute(boolean mute) {
		isMute = mute;

		if (isMute) {
			Set<Integer> paramKeySet = mpMap.keySet();
			Iterator<Integer> keyIterator = paramKeySet.iterator();

			while (keyIterator.hasNext()) {
				int index = keyIterator.next();
				MediaPlayer mp = mpMap.get(index);

				if (mp != null && mp.isPlaying()) {
					mp.pause();
				}

			}
		} else {
			Set<Integer> paramKeySet = mpMap.keySet();
			Iterator<Integer> keyIterator = paramKeySet.iterator();

			// 반복 재생 사운드만 다시 시작
			while (keyIterator.hasNext()) {
				int index = keyIterator.next();
				MediaPlayer mp = mpMap.get(index);

				if (mp != null) {
					if (mp.isLooping())
						mp.start();
				}
			}
		}
	}

	public boolean isMute() {
		return isMute;
	}

	public boolean addSound(int index, int res, Context con, boolean loop) {
		// If create fails and returns null, the setup calls below throw, the method returns false
		// and any sound already at index is kept.
		MediaPlayer mp = MediaPlayer.create(con, res);
		this.con = con;

		try {
			mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mp.setLooping(loop);
		} catch (Exception e) {
			return false;
		}

		// A sound replaced at an existing index is released first, so its native player does not
		// stay allocated.
		if (mpMap.containsKey(index)) {
			delSound(index);
		}

		mpMap.put(index, mp);

		return true;
	}

	public boolean addSound(int index, int res, Context con) {
		return addSound(index, res, con, false);
	}

	/**
	 * index must be registered; while muted, the call does nothing.
	 */
	public void playSound(Context con, int index) {
		MediaPlayer mp = mpMap.get(index);

		if (!isMute)
			mp.start();
	}

	public void delSound(int index) {
		MediaPlayer mp = mpMap.get(index);

		// Calling reset before release frees the player's native resources, and then the entry is
		// dropped; index must be registered.
		mp.reset();
		mp.release();
		mpMap.remove(index);
	}

	/**
	 * Players stay registered after pausing, so resume can later restart the looping ones.
	 */
	public void pause() {
		Set<Integer> paramKeySet = mpMap.keySet();
		Iterator<Integer> keyIterator = paramKeySet.iterator();

		while (keyIterator.hasNext()) {
			int index = keyIterator.next();
			MediaPlayer mp = mpMap.get(index);

			if (mp.isPlaying())
				mp.pause();
		}
	}

	/**
	 * Does nothing while muted; looping players start again from the point where they were paused.
	 */
	public void resume(Context con) {
		if (!isMute) {
			if ((mpMap != null || mpMap.size() > 0)) {
				Set<Integer> paramKeySet = mpMap.keySet();
				Iterator<Integer> keyIterator = paramKeySet.iterator();

				while (keyIterator.hasNext()) {
					int index = keyIterator.next();
					MediaPlayer mp = mpMap.get(index);

					if (mp != null) {
						if (mp.isLooping())
							mp.start();
					}
				}
			}
		}
	}

	public void release() {
		// 반복 중 맵이 바뀌므로 복사본의 키로 순회
		Iterator<Integer> it = ((HashMap<Integer, MediaPlayer>) mpMap.clone())
				.keySet().iterator();

		while (it.hasNext()) {
			int index = it.next();
			delSound(index);
		}

		mpMap.clear();
	}

	/**
	 * Stops only looping players; one-shot sounds play to the end. A stopped player is prepared
	 * again, so that resume or unmuting can start it.
	 */
	public void stop() {
		Set<Integer> paramKeySet = mpMap.keySet();
		Iterator<Integer> keyIterator = paramKeySet.iterator();

		while (keyIterator.hasNext()) {
			int index = keyIterator.next();
			MediaPlayer mp = mpMap.get(index);

			if (mp != null) {
				if (mp.isLooping()) {
					mp.stop();
					try {
						// A stopped MediaPlayer cannot start again until it is prepared. If
						// prepare fails, the error is ignored and the player cannot be started.
						mp.prepare();
					} catch (Exception e) {
					}
				}
			}
		}
	}

}

/*
 * Keeps a best-scores board in descending order in a private app file, one file per user index
 * above zero. The constructor loads it, or on any load failure starts a board of empty slots.
 * Callers check newRecord, then addRecord, then saveHighScore. lastAdded is saved with the board,
 * while lastAddedToShow is cleared by every check.
 */
package com.alleto.boomballons2;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class HighScore {
	private HighScoreItem highScoreItems[];
	public int lastAdded;
	public int lastAddedToShow = -1;
	public int nameIndeks = 0;
	public long random = 0;
	public long logInTimeStamp;
	private String FILENAME = "boom_save";

	public HighScore(Context context, int userIndeks) {
		if (userIndeks>0){
			FILENAME += userIndeks;
		}

		cleanData();
		// Always at least 1; a successful load below replaces this and the timestamp with saved
		// values.
		random = (long) (Math.random() * 9.223372036854776E16) + 1;
		logInTimeStamp = System.currentTimeMillis();
		try {
			loadHighScore(context);
		} catch (Exception e) {
			highScoreItems = null;
			cleanData();
			cleanBoard();

		}

	}

	private void cleanData() {
		lastAdded = -1;

	}

	public boolean newRecord(int podana) {
		cleanLastAddedtoShow();
		if (highScoreItems == null || highScoreItems.length <= 0)
			return false;
		int ile = highScoreItems.length;
		// The board is sorted, so only the last slot needs checking; empty slots hold -1, so any
		// score of 0 or more fits while there is room.
		if (podana > highScoreItems[ile - 1].score)
			return true;
		else
			return false;
	}

	public void addRecord(int wynik, String imie) {
		int index = highScoreItems.length;
		// Walking bottom to top leaves index at the topmost slot the score strictly beats, so ties
		// go below existing equals; e.g. [50,30,-1] with 40 gives index 1 and [50,40,30]. If
		// nothing is beaten, nothing changes.
		for (int i = index - 1; i >= 0; i--) {
			if (wynik > highScoreItems[i].score) {
				index = i;
			}
		}
		if (index < highScoreItems.length) {
			for (int i = highScoreItems.length - 2; i >= index; i--) {
				highScoreItems[i + 1] = highScoreItems[i];
			}
			highScoreItems[index] = new HighScoreItem(imie, wynik);
			lastAdded = index;
			lastAddedToShow = index;
		}
	}

	public void saveHighScore(Context context) throws Exception {
		FileOutputStream fos = context.openFileOutput(FILENAME,
				Context.MODE_PRIVATE);
		DataOutputStream dos = new DataOutputStream(fos);
		dos.writeInt(lastAdded);
		dos.writeLong(random);
		dos.writeLong(logInTimeStamp);
		for (int i = 0; i < highScoreItems.length; i++) {
			dos.writeUTF(highScoreItems[i].name);
			dos.writeInt(highScoreItems[i].score);
		}
		dos.flush();
		dos.close();
	}

	final int HIGH_SCORE_ITEM_COUNT = K._NUMBER_OF_HISCORE_ITEMS;

	/**
	 * Reads the layout saveHighScore writes: lastAdded, random, timestamp, then
	 * HIGH_SCORE_ITEM_COUNT name/score pairs; a shorter file throws, and the constructor turns
	 * that into an empty board.
	 */
	public void loadHighScore(Context context) throws Exception {
		FileInputStream fis = context.openFileInput(FILENAME);
		DataInputStream dis = new DataInputStream(fis);
		try {
			lastAdded = dis.readInt();
			random = dis.readLong();
			logInTimeStamp = dis.readLong();
			highScoreItems = null;
			highScoreItems = new HighScoreItem[HIGH_SCORE_ITEM_COUNT];
			for (int i = 0; i < HIGH_SCORE_ITEM_COUNT; i++) {
				highScoreItems[i] = new HighScoreItem(dis.readUTF(), dis.readInt());
			}
		} finally {
			dis.close();
		}
	}

	public void cleanBoard() {
		cleanLastAddedtoShow();
		if (highScoreItems == null) {
			highScoreItems = new HighScoreItem[HIGH_SCORE_ITEM_COUNT];
			for (int i = 0; i < HIGH_SCORE_ITEM_COUNT; i++) {
				highScoreItems[i] = new HighScoreItem();
			}
			return;
		}
		for (int i = 0; i < highScoreItems.length; i++) {
			highScoreItems[i] = new HighScoreItem();
		}
	}

	public void cleanLastAddedtoShow() {
		lastAddedToShow = -1;

	}

	public HighScoreItem[] getHighScoreItems() {
		return highScoreItems;
	}

	public CharSequence lastPlayerName() {
		String res = "";
		if (lastAdded >= 0)
			res = highScoreItems[lastAdded].name;
		return res;
	}

	public boolean juzGralismy() {

		return highScoreItems != null && highScoreItems.length > 0
				&& highScoreItems[0] != null && highScoreItems[0].score > 0;
	}

}

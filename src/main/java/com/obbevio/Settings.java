/*
 * Holds the game's saved options, scores and four power-up icons as static state, and stores them
 * as one encrypted line in the ".data" file. save joins a version tag, sound, music, coins, best
 * height, level, and then x, y, type and count for each icon, all separated by ";;". It encrypts
 * that text with SimpleCrypto. load decrypts the line, splits it and reads the fields back in the
 * same order, so the two methods must change together.
 */
package com.obbevio;

import com.framework.FileIO;
import com.framework.math.SimpleCrypto;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Settings {
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = false;
	public static int totalCoins = 0;
	public static int heightScore = 0;
	public static int level = 0;
	public static final List<Icon> icons = new ArrayList<Icon>();
	public static final Random rand = new Random();
	public static final String file = ".data";
	public static final String key = "YOUR_ENCRYPTION_KEY";
	private static final String seperator = ";;";
	private static final String verEncrypt = "3";
	
	public static void load(FileIO files) {
		BufferedReader in = null;
		try {
			// The defaults are added only when the list is empty, so load can run more than once
			// without duplicating icons; saved records then overwrite these defaults.
			if (icons.size() == 0) {
				icons.add(new Icon(0.805f, 5.135f, 3, 0, Coin.COIN_USED_CLOUD));
				icons.add(new Icon(0.805f, 3.725f, 0, 0, Coin.COIN_USED_BALLOON));
				icons.add(new Icon(0.805f, 2.315f, 2, 0, Coin.COIN_USED_PROTECTOR));
				icons.add(new Icon(0.805f, 0.905f, 1, 0, Coin.COIN_USED_SHOES));
			}
			
			in = new BufferedReader(new InputStreamReader(files.readFile(Settings.file)));
			
			//encrypt system
			String strInput = in.readLine();
			String strCrypto = SimpleCrypto.decryptString(key, strInput);
			String[] values = strCrypto.split(seperator);
			int index = 0;
			String version = values[index++];
			// A line with any other version tag is ignored, and every value keeps its current
			// setting.
			if (version.equals(verEncrypt)) {
				Settings.soundEnabled = Boolean.parseBoolean(values[index++]);
				Settings.musicEnabled = Boolean.parseBoolean(values[index++]);
				Settings.totalCoins = Integer.parseInt(values[index++]);
				Settings.heightScore = Integer.parseInt(values[index++]);
				Settings.level = Integer.parseInt(values[index++]);
				int size = icons.size();
				// Reads one four-field record per icon and applies it to the icon with the same
				// type, not the same index. A record whose type matches no icon is dropped.
				for (int i = 0; i < size; i++) {
					float orginalPositionX = Float.parseFloat(values[index++]);
					float orginalPositionY = Float.parseFloat(values[index++]);
					int type = Integer.parseInt(values[index++]);
					int maxNum = Integer.parseInt(values[index++]);
					for (int j = 0; j < size; j++) {
						Icon icon = icons.get(j);
						if (type == icon.type) {
							icon.orginalPos.set(orginalPositionX, orginalPositionY);
							icon.maxNum = maxNum;
							break;
						}
					}
				}
			}
		} catch (IOException e) {
		} catch (Exception e) {
			// Reached on a bad number or too few fields. Values parsed before the failure, such as
			// the sound flags or earlier icons, keep their new settings; coins, height and level
			// are reset.
			Settings.totalCoins = 0;
			Settings.heightScore = 0;
			Settings.level = 1;
		} finally {
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}

	public static void save(FileIO files) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(files.writeFile(Settings.file)));
			
			//encrypt system
			String input = verEncrypt + seperator;
			input += Boolean.toString(soundEnabled) + seperator;
			input += Boolean.toString(musicEnabled) + seperator;
			input += Integer.toString(totalCoins) + seperator;
			input += Integer.toString(heightScore) + seperator;
			input += Integer.toString(level) + seperator;
			int size = icons.size();
			for (int i = 0; i < size; i++) {
				Icon icon = icons.get(i);
				input += Float.toString(icon.orginalPos.x) + seperator;
				input += Float.toString(icon.orginalPos.y) + seperator;
				input += Integer.toString(icon.type) + seperator;
				input += Integer.toString(icon.maxNum) + seperator;
			}
			String strCrypto = SimpleCrypto.encryptString(key, input);
			out.write(strCrypto);
			out.write("\n");
		} catch (IOException e) {
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}
}

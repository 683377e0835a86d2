/*
 * Stores banner ads, show records and pending upload entries in the SQLite database banner.db,
 * passing every column value through DesCipher.encrypt with the key string banner.db before
 * writing and decrypting it on reading. Each public static method gets a fresh helper through
 * getInstance, opens the writable database, does one operation, swallows any exception and closes
 * the database, so no connection is held between calls. Lookups by id or packageName encrypt the
 * search value the same way and compare stored text, so they rely on the cipher giving the same
 * output for the same input.
 */
package com.beltevex.xfz.banner.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beltevex.xfz.banner.codec.StringUtils2;

import java.util.ArrayList;
import java.util.Random;

public final class BannerDao {

	/**
	 * Shared DAO object; dbHelper is replaced on every getInstance call, so only this instance
	 * persists across calls.
	 */
	private static BannerDao instance = null;
	/**
	 * The database opened most recently; every method closes it in its finally block.
	 */
	private SQLiteDatabase database = null;
	private static AdDatabaseHelper dbHelper = null;
	private static Context appContext = null;

	/**
	 * Encrypted forms of a space and of "0", used as column defaults in both CREATE statements, so
	 * an unset colour column decodes to "0" and parses as an integer.
	 */
	private static String emptyValue = encodeField(" ");
	private static String zeroValue = encodeField("0");

	/**
	 * One row per ad display. insertShowRecord never sets show_count, so each row keeps the
	 * encrypted-"0" default there.
	 */
	static final String CREATE_SHOW_TABLE_SQL = "CREATE TABLE IF NOT EXISTS banner_show"
			+ "(ad_id text default '"
			+ emptyValue
			+ "', "
			+ "show_time text default '"
			+ emptyValue
			+ "', "
			+ "show_count text default '"
			+ zeroValue
			+ "',"
			+ "ad_random text default '"
			+ emptyValue + "');";

	/**
	 * Every column is text because values are stored encrypted; numbers such as percent and the
	 * colours are written as strings and parsed back in queryRandomExcluding.
	 */
	static final String CREATE_BANNER_TABLE_SQL = "CREATE TABLE IF NOT EXISTS banner"
			+ "(id text primary key, "
			+ "clickeffectTypeId text default '"
			+ emptyValue
			+ "', "
			+ "clickeffectTypePic text default '"
			+ emptyValue
			+ "', "
			+ "clickeffectContent text default '"
			+ emptyValue
			+ "', "
			+ "styleTypeId text default '"
			+ emptyValue
			+ "', "
			+ "styleTitle text default '"
			+ emptyValue
			+ "', "
			+ "styleText text default '"
			+ emptyValue
			+ "',"
			+ " stylePicUrl text default '"
			+ emptyValue
			+ "', "
			+ "randomCode text default '"
			+ emptyValue
			+ "', "
			+ "desc text default '"
			+ emptyValue
			+ "',"
			+ "showtime text default '"
			+ zeroValue
			+ "',"
			+ "packageName text default '"
			+ emptyValue
			+ "',"
			+ "command text default '"
			+ emptyValue
			+ "',"
			+ " version text default '"
			+ emptyValue
			+ "',"
			+ " prompt text default '"
			+ zeroValue
			+ "' "
			+ ",percent text default '"
			+ zeroValue
			+ "' "
			+ ",nettype text default '"
			+ emptyValue
			+ "' "
			+ ",color text default '"
			+ zeroValue
			+ "',alpha text default '"
			+ zeroValue
			+ "',"
			+ "titlecolor text default '"
			+ zeroValue
			+ "',"
			+ "textcolor text default '"
			+ zeroValue
			+ "');";

	private BannerDao() {}

	private SQLiteDatabase getWritableDb() {
		database = dbHelper.getWritableDatabase();
		return database;
	}

	/**
	 * Empty input is replaced by a single space before encryption, the same value the column
	 * defaults use.
	 */
	private static String encodeField(String s) {
		return DesCipher.encrypt(
				StringUtils2.isEmpty(s) ? " " : s,
				"banner.db");
	}

	/**
	 * Turns a null decrypt result into an empty string, so callers never receive null from here.
	 */
	private static String decodeField(String s) {
		String result = DesCipher.decryptFromHex(s,
				"banner.db");
		return result == null ? "" : result;
	}

	/**
	 * Builds a new helper from the given context on every call, while the DAO itself is created
	 * only once.
	 */
	private static BannerDao getInstance(Context context) {
		dbHelper = new AdDatabaseHelper(context, "banner.db");
		if (null == instance) {
				instance = new BannerDao();
		}
		return instance;
	}

	/**
	 * Appends one show record; any failure is ignored and the database is closed either way.
	 */
	public static void insertShowRecord(Context context, String adId,
			String adRandom, String showTime) {
		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		try {
			ContentValues cv = new ContentValues();
			cv.put("ad_id", encodeField(adId));
			cv.put("ad_random", encodeField(adRandom));
			cv.put("show_time", encodeField(showTime));

			db.insert("banner_show", null, cv);

		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Deletes every row in banner_show.
	 */
	public static void clearShowRecords(Context context) {
		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		try {
			db.delete("banner_show", null, null);

		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns decoded ShowRecords in cursor order; an empty table gives an empty list, and an
	 * error midway keeps the records read before it.
	 */
	public static ArrayList loadShowRecords(Context context) {
		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		ArrayList result = new ArrayList();
		result.clear();
		Cursor c = null;
		try {
			c = db.query("banner_show", null, null, null, null, null, null);
			if (null != c && c.getCount() != 0) {
				c.moveToFirst();
				// Reads the current row and then advances; the loop ends when moveToNext finds no
				// further row.
				while (true) {
					String adId = c.getString(c.getColumnIndexOrThrow("ad_id"));
					String randomCode = c.getString(c.getColumnIndexOrThrow("ad_random"));
					String showTime = c.getString(c.getColumnIndexOrThrow("show_time"));

					ShowRecord os = null;
					os = new ShowRecord();
					os.adId = decodeField(adId);
					os.adRandom = decodeField(randomCode);
					os.showTime = decodeField(showTime);

					result.add(os);
					if (c.moveToNext())
						continue;
					break;
				}
			}
		} catch (Exception e) {

		} finally {
			if (null != c) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * Picks one banner at random whose id is not among randomCodes, binding one encrypted
	 * placeholder per code into an "id not in (...)" clause.
	 */
	public static AdInfo queryRandomExcluding(Context context,
			Object[] randomCodes) {
		Cursor c = null;
		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		AdInfo result = null;
		try {
			StringBuffer sb = new StringBuffer();
			String[] args = new String[randomCodes.length];
			// For two codes this builds "?,?," and then trims the trailing comma to "?,?".
			for (int i = 0; i < randomCodes.length; i++) {
				args[i] = encodeField(randomCodes[i].toString());
				sb.append("?").append(",");
			}
			String s = sb.toString();
			if (StringUtils2.isNotEmpty(s)) {
				s = s.substring(0, s.length() - 1);
			}
			String where = "id not in (" + s + ")";

			c = db.query("banner", null, where, args, null, null,
					null);
			if (null != c && c.getCount() != 0) {
				// Chooses a uniform row index from 0 to count - 1; for 5 matches, nextInt(5) gives
				// 0 to 4.
				int randomPosition = new Random().nextInt(c.getCount());
				c.moveToPosition(randomPosition);
				String id = c.getString(c.getColumnIndexOrThrow("id"));
				String clickEffectTypeId = c.getString(c.getColumnIndexOrThrow("clickeffectTypeId"));
				String clickEffectTypePic = c.getString(c.getColumnIndexOrThrow("clickeffectTypePic"));
				String clickEffectContent = c.getString(c.getColumnIndexOrThrow("clickeffectContent"));
				String styleTypeId = c.getString(c.getColumnIndexOrThrow("styleTypeId"));
				String styleTitle = c.getString(c.getColumnIndexOrThrow("styleTitle"));
				String styleText = c.getString(c.getColumnIndexOrThrow("styleText"));
				String stylePicUrl = c.getString(c.getColumnIndexOrThrow("stylePicUrl"));
				String randomCode = c.getString(c.getColumnIndexOrThrow("randomCode"));
				String desc = c.getString(c.getColumnIndexOrThrow("desc"));
				String command = c.getString(c.getColumnIndexOrThrow("command"));
				String version = c.getString(c.getColumnIndexOrThrow("version"));
				String showtime = c.getString(c.getColumnIndexOrThrow("showtime"));
				String packageName = c.getString(c.getColumnIndexOrThrow("packageName"));
				String prompt = c.getString(c.getColumnIndexOrThrow("prompt"));
				String percent = c.getString(c.getColumnIndexOrThrow("percent"));
				String nettype = c.getString(c.getColumnIndexOrThrow("nettype"));
				String color = c.getString(c.getColumnIndexOrThrow("color"));
				String alpha = c.getString(c.getColumnIndexOrThrow("alpha"));
				String titlecolor = c.getString(c.getColumnIndexOrThrow("titlecolor"));
				String textcolor = c.getString(c.getColumnIndexOrThrow("textcolor"));
				// result is assigned before the numeric parses, so if one of them throws, the
				// partly filled AdInfo is still returned.
				result = new AdInfo();
				result.id = decodeField(id);
				result.clickEffectTypeId = decodeField(clickEffectTypeId);
				result.clickEffectTypePic = decodeField(clickEffectTypePic);
				result.clickEffectContent = decodeField(clickEffectContent);
				result.styleTypeId = decodeField(styleTypeId);
				result.styleTitle = decodeField(styleTitle);
				result.styleText = decodeField(styleText);
				result.stylePicUrl = decodeField(stylePicUrl);
				result.randomCode = decodeField(randomCode);
				result.desc = decodeField(desc);
				result.command = decodeField(command);
				result.version = decodeField(version);
				result.showTime = decodeField(""+showtime);
				result.packageName = decodeField(packageName);
				result.prompt = decodeField(prompt);
				result.percent = Double.parseDouble(decodeField(percent));
				result.netType = decodeField(nettype);
				result.color = Integer.parseInt(decodeField(color));
				result.alpha = Integer.parseInt(decodeField(alpha));
				result.titleColor = Integer.parseInt(decodeField(titlecolor));
				result.textColor = Integer.parseInt(decodeField(textcolor));
				// randomCodeAlt gets the same decoded randomCode column, and saveBanners writes
				// that column from randomCodeAlt, so the value round-trips through one column.
				result.randomCodeAlt = decodeField(randomCode);
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// null when no banner matches or the query fails before a row is read.
		return result;
	}

	/**
	 * Replaces the whole banner table with the given list; a null list leaves the table untouched,
	 * while an empty list clears it.
	 */
	public static void saveBanners(Context context,ArrayList oList){
		if (oList == null)
			return;
		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		db.delete("banner", null, null);
		try {
			// Each element is cast to AdInfo; a thrown exception ends the loop and keeps the rows
			// already inserted.
			for (int i = 0; i < oList.size(); i++) {
				ContentValues cv = new ContentValues();
				AdInfo bi = (AdInfo) oList.get(i);
				cv.put("id", encodeField(bi.id));
				cv.put("clickeffectTypeId",	encodeField(bi.clickEffectTypeId));
				cv.put("clickeffectTypePic", encodeField(bi.clickEffectTypePic));
				cv.put("clickeffectContent", encodeField(bi.clickEffectContent));
				cv.put("styleTypeId", encodeField(bi.styleTypeId));
				cv.put("styleTitle", encodeField(bi.styleTitle));
				cv.put("styleText", encodeField(bi.styleText));
				cv.put("stylePicUrl", encodeField(bi.stylePicUrl));
				cv.put("randomCode", encodeField(bi.randomCodeAlt));
				cv.put("desc", encodeField(bi.desc));
				cv.put("packageName", encodeField(bi.packageName));
				cv.put("command", encodeField(bi.command));
				cv.put("version", encodeField(bi.version));
				cv.put("showtime", encodeField(bi.showTime));
				cv.put("prompt", encodeField(bi.prompt));
				// Numbers are written in their Java string form; a percent of 0.5 is stored as the
				// encrypted text "0.5".
				cv.put("percent", encodeField("" + bi.percent));
				cv.put("nettype", encodeField(bi.netType));
				cv.put("color", encodeField("" + bi.color));
				cv.put("alpha", encodeField("" + bi.alpha));
				cv.put("titlecolor", encodeField("" + bi.titleColor));
				cv.put("textcolor", encodeField("" + bi.textColor));
				db.insert("banner", null, cv);
			}

		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns the decoded ids joined by commas, so ids 7 and 12 give "7,12".
	 */
	public static String getBannerIds(Context context) {

		Cursor c = null;
		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		StringBuffer sb = new StringBuffer();
		try {
			c = db.query("banner", new String[]{"id"}
					, null, null, null, null, null);
			if (null != c && c.getCount() != 0) {
				c.moveToFirst();
				while (true) {
					String id = c.getString(c.getColumnIndexOrThrow("id"));
					sb.append(decodeField(id)).append(",");
					if (c.moveToNext())
						continue;
					break;
				}
			}
		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}
		String result = sb.toString();
		// Drops the trailing comma when the text is longer than two characters, so "12," becomes
		// "12"; an empty table gives empty text.
		if (result.length() > 2)
			result = result.substring(0, result.length() - 1);
		return result;
	}

	/**
	 * Deletes each id in turn by matching its encrypted form against the stored id.
	 */
	public static void deleteBanners(Context context, String[] ids) {
		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		try {
			for (int i = 0; i < ids.length; i++) {
				db.delete("banner", "id=?", new String[] { encodeField(ids[i]) });
			}
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}

	}
	/**
	 * table goes into the call as given and must have a packageName column, as the banner table
	 * does.
	 */
	public static void deleteByPackage(Context context, String table,
			String packageName) {
		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		String[] param = new String[] { encodeField(packageName) };
		try {
			db.delete(table, "packageName = ?", param);
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * Deletes the rows whose id column equals the encrypted id in the named table.
	 */
	public static void deleteFromTable(Context context, String table, String id) {

		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		String[] param = new String[] { encodeField(id) };
		try {
			db.delete(table, "id = ?", param);
		} catch (Exception e) {

		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * Reads AdInfoUnUpload rows into AdInfo objects that carry only id, randomCode and adType;
	 * every other field keeps its AdInfo default.
	 */
	public static ArrayList loadUnuploadedAds(Context context) {

		BannerDao dao = getInstance(context);
		SQLiteDatabase db = dao.getWritableDb();
		ArrayList result = new ArrayList();
		result.clear();

		Cursor c = null;
		try {
			c = db.query("AdInfoUnUpload", null, null, null, null, null, null);
			if (null != c && c.getCount() != 0) {
				c.moveToFirst();
				while (true) {
					String id = c.getString(c.getColumnIndexOrThrow("id"));
					String randomCode = c.getString(c
							.getColumnIndexOrThrow("randomCode"));
					String adType = c.getString(c
							.getColumnIndexOrThrow("adType"));
					AdInfo os = null;
					os = new AdInfo();
					os.id = decodeField(id);
					os.randomCode = decodeField(randomCode);
					os.adType = decodeField(adType);
					result.add(os);
					if (c.moveToNext())
						continue;
					break;
				}
			}
		} catch (Exception e) {

		} finally {
			if (null != c) {
				c.close();
			}
			if (db != null) {
				db.close();
			}
		}

		return result;
	}

	/**
	 * Queues one entry in AdInfoUnUpload, and a null info writes nothing. Unlike saveBanners, this
	 * stores info.randomCode rather than randomCodeAlt.
	 */
	public static void saveUnuploadedAd(Context context, AdInfo info,
			String adType) {
		if (info != null) {
			BannerDao dao = getInstance(context);
			SQLiteDatabase db = dao.getWritableDb();

			try {
				ContentValues cv = new ContentValues();
				cv.put("id",encodeField(info.id));
				cv.put("randomCode", encodeField(info.randomCode));
				cv.put("adType", encodeField(adType));
				db.insert("AdInfoUnUpload", null, cv);
			} catch (Exception e) {

			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
	}
}

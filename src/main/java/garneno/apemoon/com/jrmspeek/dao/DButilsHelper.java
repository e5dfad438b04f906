/*
 * Creates and versions the app's SQLite file, defining every table the DAO classes query. onCreate
 * builds the full current schema, at version 2, when no database file exists yet. onUpgrade brings
 * a version 1 file to version 2 by adding the one table that version lacks. Almost every column is
 * declared VARCHAR(50), but SQLite does not enforce that length and stores values as text. Counts,
 * times and scores are therefore compared as strings unless a query casts them.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DButilsHelper extends SQLiteOpenHelper {
	
	public DButilsHelper(Context context) {
		// Version 2 is compared with the version stored in the file. A fresh install runs
		// onCreate; an older file runs onUpgrade. Raising this number is what triggers an upgrade.
		super(context,"JRMEnglish.db",null,2);//数据库名字
	}

	/**
	 * Runs once, only when the file is new. It already includes networkleibie, so fresh installs
	 * never need onUpgrade. Each statement is a plain CREATE TABLE, so a table whose name is
	 * repeated here would make creation fail.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//	"选集","选题库"
		db.execSQL("CREATE TABLE selectedt (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"types VARCHAR(50)," +
						"titles VARCHAR(50)," +
						"ename VARCHAR(50)," +
						"ages VARCHAR(50)," +
						"imgUrl VARCHAR(50)," +
						"keshi VARCHAR(50)," +
						"times VARCHAR(50)," +
						"versions VARCHAR(50)," +
						"danyan VARCHAR(50)," +
						"jizic VARCHAR(50)," +
						"mp3name VARCHAR(50)," +
						"issel VARCHAR(50)," +
						"xieseldanyan VARCHAR(50)," +
						"xeiselkeshi VARCHAR(50)," +
						"ceseldanyan VARCHAR(50)," +
						"ceselkeshi VARCHAR(50)," +
						"xeijingzi VARCHAR(50)," +
						"xeibaofen VARCHAR(50)," +
						"cenjingfen VARCHAR(50)," +
						"cenjingtimes VARCHAR(50)," +
						"pathmp3 VARCHAR(50)," +
						"mp3m VARCHAR(50)," +
						"paixi VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50), " +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR,"+"v6 VARCHAR(50))");

		// slowspos is written with extra spaces before its type; SQLite ignores them and the
		// column is named slowspos.
		db.execSQL("CREATE TABLE LearnDatady (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"types VARCHAR(50)," +
						"titles VARCHAR(50)," +
						"ename VARCHAR(50)," +
						"ch VARCHAR(50)," +
						"en VARCHAR(50)," +
						"yn VARCHAR(50)," +
						"spos VARCHAR(50)," +
						"epos VARCHAR(50)," +
						"quickspos VARCHAR(50)," +
						"quickepos VARCHAR(50)," +
						"slowspos    VARCHAR(50)," +
						"slowepos VARCHAR(50)," +
						"chinesespos VARCHAR(50)," +
						"chineseepos VARCHAR(50)," +
						"les VARCHAR(50)," +
						"lesc VARCHAR(50)," +
						"opdate VARCHAR(50)," +
						"prtles VARCHAR(50)," +
						"isreads VARCHAR(50)," +
						"yiisreade VARCHAR(50)," +
						"yibencixiang VARCHAR(50)," +
						"yibencistattimes VARCHAR(50)," +
						"yibenciendtimes VARCHAR(50)," +
						"tingisreade VARCHAR(50)," +
						"tingbencixiang VARCHAR(50)," +
						"tingbencistattimes VARCHAR(50)," +
						"tingbenciendtimes VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");

		// The column is spelled danyun here, while other tables use danyuan, so queries against
		// this table must use this spelling.
		db.execSQL("CREATE TABLE Xiexijilu (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"names VARCHAR(50)," +
						"kaid VARCHAR(50)," +
						"xiexutype VARCHAR(50)," +
						"danyun VARCHAR(50)," +
						"keshi VARCHAR(50)," +
						"dijicu VARCHAR(50)," +
						"banben VARCHAR(50)," +
						"bendanyuan VARCHAR(50)," +
						"bendanyuanj VARCHAR(50)," +
						"benkeshi VARCHAR(50)," +
						"benkeshij VARCHAR(50)," +
						"fatime VARCHAR(50)," +
						"benid VARCHAR(50)," +
						"bentimu VARCHAR(50)," +
						"keshigong VARCHAR(50)," +
						"xeibaofen VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");
		//题目
		db.execSQL("CREATE TABLE TiMu (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"ceshitype VARCHAR(50)," +
						"danyuan VARCHAR(50)," +
						"keshi VARCHAR(50)," +
						"zuodacushu VARCHAR(50)," +
						"ceshibanbeng VARCHAR(50)," +
						"benlei VARCHAR(50)," +
						"bentimu VARCHAR(50)," +
						"bentishi VARCHAR(50)," +
						"bentidan1 VARCHAR(50)," +
						"bentidan2 VARCHAR(50)," +
						"bentidan3 VARCHAR(50)," +
						"bentidan4 VARCHAR(50)," +
						"bentidan5 VARCHAR(50)," +
						"bentidan6 VARCHAR(50)," +
						"bentidan7 VARCHAR(50)," +
						"bentidan8 VARCHAR(50)," +
						"zongfen VARCHAR(50)," +
						"lilunhaoshi VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");
		//试卷评定  "成绩记录";
		db.execSQL("CREATE TABLE Chenjijilu (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"names VARCHAR(50)," +
						"kaid VARCHAR(50)," +
						"ceshitype VARCHAR(50)," +
						"danyuan VARCHAR(50)," +
						"keshi VARCHAR(50)," +
						"zuodacushu VARCHAR(50)," +
						"benzuodacushu VARCHAR(50)," +
						"timu VARCHAR(50)," +
						"daan VARCHAR(50)," +
						"defen VARCHAR(50)," +
						"bendaan VARCHAR(50)," +
						"bendadu VARCHAR(50)," +
						"bendefen VARCHAR(50)," +
						"startime VARCHAR(50)," +
						"endtime VARCHAR(50)," +
						"haoshi VARCHAR(50)," +
						"kebennames VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");

		// Persons and the person table below are separate tables; SQLite table names are
		// case-insensitive, but these two differ by the trailing "s".
		db.execSQL("CREATE TABLE Persons (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"name VARCHAR(50)," +
						"muversion VARCHAR(50)," +
						"kaid VARCHAR(50)," +
						"beiid VARCHAR(50)," +
						"tiems VARCHAR(50)," +
						"beizhu VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");

		// The only table created with IF NOT EXISTS, and the only one whose key column is _id
		// rather than id, so queries must name it _id.
		db.execSQL("CREATE TABLE IF NOT EXISTS person(_id INTEGER PRIMARY KEY AUTOINCREMENT, name VARCHAR, age INTEGER, info TEXT)");

		// These six columns are exactly the ones APISituationDao reads and writes by name;
		// renaming any of them breaks those calls.
		db.execSQL("CREATE TABLE Apisituation (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"isread VARCHAR(50)," +
						"types VARCHAR(50)," +
						"diaoyong VARCHAR(50)," +
						"createtime VARCHAR(50)," +
						"author VARCHAR(50))");

		// Setdao and SetHoudao below share an identical column set, so a column added to one is
		// not present in the other unless added there too.
		db.execSQL("CREATE TABLE Setdao (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"typesone VARCHAR(50)," +
						"typestwo VARCHAR(50)," +
						"sudu VARCHAR(50)," +
						"intervalstart VARCHAR(50)," +
						"intervalend VARCHAR(50)," +
						"isloopplay VARCHAR(50)," +
						"playbacksequence VARCHAR(50)," +
						"isinterval VARCHAR(50)," +
						"isch VARCHAR(50)," +
						"isen VARCHAR(50)," +
						"isyn VARCHAR(50)," +
						"islanding VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");

		db.execSQL("CREATE TABLE SetHoudao (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"typesone VARCHAR(50)," +
						"typestwo VARCHAR(50)," +
						"sudu VARCHAR(50)," +
						"intervalstart VARCHAR(50)," +
						"intervalend VARCHAR(50)," +
						"isloopplay VARCHAR(50)," +
						"playbacksequence VARCHAR(50)," +
						"isinterval VARCHAR(50)," +
						"isch VARCHAR(50)," +
						"isen VARCHAR(50)," +
						"isyn VARCHAR(50)," +
						"islanding VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");

		// Shares numberunique, ch, en, yn, myn, cixing and pathmp3 with Translationrecord below,
		// but the two are independent tables.
		db.execSQL("CREATE TABLE Speekxiexi (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"numberunique VARCHAR(50)," +
						"isnet VARCHAR(50)," +
						"typesone VARCHAR(50)," +
						"typestwo VARCHAR(50)," +
						"ch VARCHAR(50)," +
						"en VARCHAR(50)," +
						"yn VARCHAR(50)," +
						"myn VARCHAR(50)," +
						"cixing VARCHAR(50)," +
						"pathmp3 VARCHAR(50)," +
						"mp3time VARCHAR(50)," +
						"isreads VARCHAR(50)," +
						"benkeshij VARCHAR(50)," +
						"fatime VARCHAR(50)," +
						"benid VARCHAR(50)," +
						"coulmnname VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");

		// createtime and author also appear in Apisituation, Leibiemu and networkleibie.
		db.execSQL("CREATE TABLE Translationrecord (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
				"numberunique VARCHAR(50)," +
				"types VARCHAR(50)," +
				"sources VARCHAR(50)," +
				"ch VARCHAR(50)," +
				"en VARCHAR(50)," +
				"yn VARCHAR(50)," +
				"myn VARCHAR(50)," +
				"cixing VARCHAR(50)," +
				"pathmp3 VARCHAR(50)," +
				"mp3time VARCHAR(50)," +
				"imageTitle VARCHAR(50)," +
				"imageURL VARCHAR(50)," +
				"createtime VARCHAR(50)," +
				"author VARCHAR(50)," +
				"v1 VARCHAR(50)," +
				"v2 VARCHAR(50)," +
				"v3 VARCHAR(50)," +
				"v4 VARCHAR(50)," +
				"v5 VARCHAR(50)," +
				"v6 VARCHAR(50))");

		// Uses typeone and typetwo, singular, while Setdao and Speekxiexi use typesone and
		// typestwo.
		db.execSQL("CREATE TABLE Leibiemu (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"numberunique VARCHAR(50)," +
						"typeone VARCHAR(50)," +
						"typetwo VARCHAR(50)," +
						"createtime VARCHAR(50)," +
						"author VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");

		// Must stay column-for-column identical to the copy in onUpgrade, or databases created
		// fresh and those upgraded from version 1 will differ.
		db.execSQL("CREATE TABLE networkleibie (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
				"networkleibieid VARCHAR(50)," +
				"numberunique VARCHAR(50)," +
				"typeone VARCHAR(50)," +
				"parentid VARCHAR(50)," +
				"createtime VARCHAR(50)," +
				"author VARCHAR(50)," +
				"v1 VARCHAR(50)," +
				"v2 VARCHAR(50)," +
				"v3 VARCHAR(50)," +
				"v4 VARCHAR(50)," +
				"v5 VARCHAR(50)," +
				"v6 VARCHAR(50))");


	}

	/**
	 * Handles only the step from 1 to 2 and leaves every other table untouched. For any other
	 * version pair nothing runs, so if the version were raised to 3, a version 1 file would still
	 * need networkleibie created by a further step.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Checks the exact pair; a device at version 1 opening with version 2 gets
			// networkleibie here, and all its other data is kept.
			if (oldVersion==1&&newVersion==2){
				//每一个大项下面的二级
				db.execSQL("CREATE TABLE networkleibie (" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE," +
						"networkleibieid VARCHAR(50)," +
						"numberunique VARCHAR(50)," +
						"typeone VARCHAR(50)," +
						"parentid VARCHAR(50)," +
						"createtime VARCHAR(50)," +
						"author VARCHAR(50)," +
						"v1 VARCHAR(50)," +
						"v2 VARCHAR(50)," +
						"v3 VARCHAR(50)," +
						"v4 VARCHAR(50)," +
						"v5 VARCHAR(50)," +
						"v6 VARCHAR(50))");
			}
	}
}

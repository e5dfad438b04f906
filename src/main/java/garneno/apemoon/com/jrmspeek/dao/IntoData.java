/*
 * Prepares local storage and seeds starting records. It makes sure a databases directory and a
 * database file exist, and that a directory under external storage exists. It then saves one
 * settings row, one sample translation record and two category entries. Each DAO instance is built
 * from the passed Context and writes one entry per save call.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.SetModel;
import garneno.apemoon.com.jrmspeek.model.TranslationRecordModel;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class IntoData {

    public boolean setData(Context context) {
        // The path has no leading slash, so it resolves against the process working directory;
        // mkdir creates only the last directory level.
        File file = new File("data/data/garneno.apemoon.com.jrmspeek/databases/");
        if (!file.exists()) {
            file.mkdir();
        }
        String filename = "JRMEnglish.db";
        File sqlFile = new File("data/data/garneno.apemoon.com.jrmspeek/databases/", filename);
        // Opening and closing an output stream creates a zero-length file. This runs only when the
        // file is missing, so an existing database is not truncated here. Any failure is printed
        // and the method carries on with the saves below.
        if (!sqlFile.exists()) {
            try {
                FileOutputStream myOutput = new FileOutputStream("data/data/garneno.apemoon.com.jrmspeek/databases/" + filename);
                myOutput.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Joined with File.separator, this gives /mnt/sdcard/Android/data on Android; as above,
        // mkdir makes only the last level.
        String dirr = java.io.File.separator + "mnt" + java.io.File.separator + "sdcard" + java.io.File.separator
                + "Android" + java.io.File.separator
                + "data";
        File pathOrtracker = new File(dirr);
        if (!pathOrtracker.exists()) {
            pathOrtracker.mkdir();
        }


        SetDao setDao = new SetDao(context);
        SetModel setModel = new SetModel();
        // Every setting is stored as a string, and the V1 to V6 spare fields get empty strings
        // rather than staying null.
        setModel.setTypesone("-1");
        setModel.setTypestwo("-1");
        setModel.setSudu("2");
        setModel.setIntervalstart("1");
        setModel.setIntervalend("1");
        setModel.setIsloopplay("1");
        setModel.setPlaybacksequence("0");
        setModel.setIsinterval("1");
        setModel.setIsch("1");
        setModel.setIsen("0");
        setModel.setIsyn("1");
        setModel.setIslanding("1");

        setModel.setV1("");
        setModel.setV2("");
        setModel.setV3("");
        setModel.setV4("");
        setModel.setV5("");
        setModel.setV6("");
        setDao.save(setModel);

        TranslationRecordDao translationRecordDao = new TranslationRecordDao(context);
        TranslationRecordModel translationRecordModel = new TranslationRecordModel();
        // The yn and myn texts are stored exactly as written. createtime comes from
        // ZUtils.getNowTimes and author from Constants.USERNAME.
        translationRecordModel.setNumberunique("1");
        translationRecordModel.setTypes("1");
        translationRecordModel.setSources("2");
        translationRecordModel.setCh("按住底部按钮，说“你好！”。");
        translationRecordModel.setEn("Press the bottom button and say, \"Hello!\".");
        translationRecordModel.setYn("Pr\u0451ss \u2521\u2526\u02cb b\u0437tt\u3068m b\u0438tt\u3068n \u0435nd s\u0435\u0411, \"h\u02cbll\u0433!\".");
        translationRecordModel.setMyn("Pr\u0451ss th\u0431 b\u0437tt\u0443m b\u0438tt\u0443n \u0435nd s\u0435\u0411, \"h\u0441ll\u0433!\".");
        translationRecordModel.setPathmp3("");
        translationRecordModel.setMp3time("");
        translationRecordModel.setImageTitle("");
        translationRecordModel.setImageURL("");
        translationRecordModel.setCixing("");
        translationRecordModel.setCreatetime(ZUtils.getNowTimes());
        translationRecordModel.setAuthor(Constants.USERNAME);
        translationRecordModel.setV1("");
        translationRecordModel.setV2("");
        translationRecordModel.setV3("");
        translationRecordModel.setV4("");
        translationRecordModel.setV5("");
        translationRecordModel.setV6("");
        translationRecordDao.save(translationRecordModel);

        // Two category names are saved, each through its own LeibieMuDao, with the same two flag
        // values.
        LeibieMuDao categoryList = new LeibieMuDao(context);
        categoryList.save("口语本", "1", "0");
        LeibieMuDao category = new LeibieMuDao(context);
        category.save("词汇本", "1", "0");

        // Every path returns false, including the one where all saves ran.
        return false;
    }
}

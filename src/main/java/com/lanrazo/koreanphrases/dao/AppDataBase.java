/*
 * Room database that exposes the app's DAOs, built once as a lazily created process-wide
 * singleton. Its first database file is copied from a packaged asset. Four migrations each move a
 * database straight from version 0, 1, 2 or 3 to version 4, and all four run identical SQL: they
 * drop LessonDialogueModel, create any other content table that is missing, and recreate
 * LessonDialogueModel with its current columns. Callers obtain a DAO with getInstance(context)
 * followed by an accessor, as ClockInManager does with clockInDao().
 */
package com.lanrazo.koreanphrases.dao;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.lesson.data.CatalogueDao;
import app.lesson.data.ClockInDao;
import app.lesson.data.DailyPhrasesDao;
import app.lesson.data.DialogueByTagDao;
import app.lesson.data.GrammarByTagDao;
import app.lesson.data.LessonDialogueDao;
import app.lesson.data.LettersDao;
import app.lesson.data.VideoPhrasesByUnitDao;
import app.lesson.data.WordsByTagDao;

/**
 * Sample database
 */
public abstract class AppDataBase extends RoomDatabase {

    /**
     * Room generates the implementations of these abstract accessors, and each returns the DAO for
     * its tables on the shared instance.
     */
    public abstract CatalogueDao catalogueDao();
    public abstract DialogueByTagDao dialogueByTagDao();
    public abstract WordsByTagDao wordsByTagDao();
    public abstract GrammarByTagDao grammarByTagDao();
    public abstract LessonDialogueDao lessonDialogueDao();
    public abstract VideoPhrasesByUnitDao videoPhrasesByUnitDao();
    public abstract LettersDao lettersDao();
    public abstract DailyPhrasesDao dailyPhrasesDao();
    public abstract ClockInDao clockInDao();
    /**
     * Room chooses a migration by matching its start version to the version on disk; each of these
     * four reaches 4 in a single step, so no chain of intermediate migrations is needed.
     */
    public static final Migration MIGRATION_0_4 = new Migration(0, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The old database must already contain LessonDialogueModel, because without IF EXISTS
            // this statement throws and the migration fails. Any rows the table held are
            // discarded.
            database.execSQL("DROP TABLE LessonDialogueModel");
            // IF NOT EXISTS leaves a table that is already present, with its rows and columns,
            // exactly as it was, so only missing tables get this layout.
            database.execSQL("CREATE TABLE if not exists VideoPhrasesModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,DetailVoice TEXT,DetailVideo TEXT,DetailImage TEXT,DetailKoreanText TEXT,DetailTranslateText TEXT,DetailTranscriptionText TEXT,UnitName TEXT,DetailImageUrl TEXT,DetailVideoUrl TEXT)");
            database.execSQL("CREATE TABLE if not exists LettersModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,letter TEXT,letterImage TEXT,letterSpell TEXT,letterFVoice TEXT,letterSVoice TEXT,letterVoice TEXT,letterExamplesOriginal TEXT,letterExamplesOriginalVoice TEXT,letterExamplesTranslate TEXT,letterSpellSkill TEXT,letterNameVoice TEXT,letterName TEXT,letterExamplesOriginal2 TEXT,letterExamplesOriginalVoice2 TEXT,letterExamplesTranslate2 TEXT,letterExamplesOriginal3 TEXT,letterExamplesOriginalVoice3 TEXT,letterExamplesTranslate3 TEXT)");
            database.execSQL("CREATE TABLE if not exists DailyPhrasesModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,DetailImage TEXT,DetailVideo TEXT,DetailVoice TEXT,DetailOriginalText TEXT,DetailTranslateText TEXT,DetailTranscriptionText TEXT,UnitName TEXT)");
            // ClockInManager uses id as a midnight timestamp in milliseconds and parses duration
            // and reserve1 as long integers, even though the columns are declared TEXT.
            database.execSQL("CREATE TABLE if not exists ClockInModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,duration TEXT,reserve1 TEXT,reserve2 TEXT,reserve3 TEXT,reserve4 TEXT,reserve5 TEXT,reserve6 TEXT,reserve7 TEXT,reserve8 TEXT,reserve9 TEXT,reserve10 TEXT,reserve11 TEXT,reserve12 TEXT,reserve13 TEXT,reserve14 TEXT,reserve15 TEXT,reserve16 TEXT,reserve17 TEXT)");
            // Recreated right after the drop, so upgraded users always get this column set, but
            // the table starts empty.
            database.execSQL("CREATE TABLE if not exists LessonDialogueModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,lesson_dialog_tag TEXT,dialog_order TEXT,dialog_original_text TEXT,dialog_start_time TEXT,dialog_end_time TEXT,dialog_translate_text TEXT,dialog_transliterate_text TEXT,role_flag TEXT,dialog_original_word TEXT,dialog_original_sbj TEXT)");
        }
    };
    /**
     * Same SQL as MIGRATION_0_4 for databases at version 1. Because the four bodies are copies, a
     * schema change must be made in every one of them.
     */
    public static final Migration MIGRATION_1_4 = new Migration(1, 4) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE LessonDialogueModel");
            database.execSQL("CREATE TABLE if not exists VideoPhrasesModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,DetailVoice TEXT,DetailVideo TEXT,DetailImage TEXT,DetailKoreanText TEXT,DetailTranslateText TEXT,DetailTranscriptionText TEXT,UnitName TEXT,DetailImageUrl TEXT,DetailVideoUrl TEXT)");
            database.execSQL("CREATE TABLE if not exists LettersModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,letter TEXT,letterImage TEXT,letterSpell TEXT,letterFVoice TEXT,letterSVoice TEXT,letterVoice TEXT,letterExamplesOriginal TEXT,letterExamplesOriginalVoice TEXT,letterExamplesTranslate TEXT,letterSpellSkill TEXT,letterNameVoice TEXT,letterName TEXT,letterExamplesOriginal2 TEXT,letterExamplesOriginalVoice2 TEXT,letterExamplesTranslate2 TEXT,letterExamplesOriginal3 TEXT,letterExamplesOriginalVoice3 TEXT,letterExamplesTranslate3 TEXT)");
            database.execSQL("CREATE TABLE if not exists DailyPhrasesModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,DetailImage TEXT,DetailVideo TEXT,DetailVoice TEXT,DetailOriginalText TEXT,DetailTranslateText TEXT,DetailTranscriptionText TEXT,UnitName TEXT)");
            database.execSQL("CREATE TABLE if not exists ClockInModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,duration TEXT,reserve1 TEXT,reserve2 TEXT,reserve3 TEXT,reserve4 TEXT,reserve5 TEXT,reserve6 TEXT,reserve7 TEXT,reserve8 TEXT,reserve9 TEXT,reserve10 TEXT,reserve11 TEXT,reserve12 TEXT,reserve13 TEXT,reserve14 TEXT,reserve15 TEXT,reserve16 TEXT,reserve17 TEXT)");
            database.execSQL("CREATE TABLE if not exists LessonDialogueModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,lesson_dialog_tag TEXT,dialog_order TEXT,dialog_original_text TEXT,dialog_start_time TEXT,dialog_end_time TEXT,dialog_translate_text TEXT,dialog_transliterate_text TEXT,role_flag TEXT,dialog_original_word TEXT,dialog_original_sbj TEXT)");
        }
    };

    /**
     * Same SQL again, for databases at version 2.
     */
    public static final Migration MIGRATION_2_4 = new Migration(2, 4) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE LessonDialogueModel");
            database.execSQL("CREATE TABLE if not exists VideoPhrasesModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,DetailVoice TEXT,DetailVideo TEXT,DetailImage TEXT,DetailKoreanText TEXT,DetailTranslateText TEXT,DetailTranscriptionText TEXT,UnitName TEXT,DetailImageUrl TEXT,DetailVideoUrl TEXT)");
            database.execSQL("CREATE TABLE if not exists LettersModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,letter TEXT,letterImage TEXT,letterSpell TEXT,letterFVoice TEXT,letterSVoice TEXT,letterVoice TEXT,letterExamplesOriginal TEXT,letterExamplesOriginalVoice TEXT,letterExamplesTranslate TEXT,letterSpellSkill TEXT,letterNameVoice TEXT,letterName TEXT,letterExamplesOriginal2 TEXT,letterExamplesOriginalVoice2 TEXT,letterExamplesTranslate2 TEXT,letterExamplesOriginal3 TEXT,letterExamplesOriginalVoice3 TEXT,letterExamplesTranslate3 TEXT)");
            database.execSQL("CREATE TABLE if not exists DailyPhrasesModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,DetailImage TEXT,DetailVideo TEXT,DetailVoice TEXT,DetailOriginalText TEXT,DetailTranslateText TEXT,DetailTranscriptionText TEXT,UnitName TEXT)");
            database.execSQL("CREATE TABLE if not exists ClockInModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,duration TEXT,reserve1 TEXT,reserve2 TEXT,reserve3 TEXT,reserve4 TEXT,reserve5 TEXT,reserve6 TEXT,reserve7 TEXT,reserve8 TEXT,reserve9 TEXT,reserve10 TEXT,reserve11 TEXT,reserve12 TEXT,reserve13 TEXT,reserve14 TEXT,reserve15 TEXT,reserve16 TEXT,reserve17 TEXT)");
            database.execSQL("CREATE TABLE if not exists LessonDialogueModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,lesson_dialog_tag TEXT,dialog_order TEXT,dialog_original_text TEXT,dialog_start_time TEXT,dialog_end_time TEXT,dialog_translate_text TEXT,dialog_transliterate_text TEXT,role_flag TEXT,dialog_original_word TEXT,dialog_original_sbj TEXT)");
        }
    };

    /**
     * Same SQL again, for databases at version 3, the last version before 4.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE LessonDialogueModel");
            database.execSQL("CREATE TABLE if not exists VideoPhrasesModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,DetailVoice TEXT,DetailVideo TEXT,DetailImage TEXT,DetailKoreanText TEXT,DetailTranslateText TEXT,DetailTranscriptionText TEXT,UnitName TEXT,DetailImageUrl TEXT,DetailVideoUrl TEXT)");
            database.execSQL("CREATE TABLE if not exists LettersModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,letter TEXT,letterImage TEXT,letterSpell TEXT,letterFVoice TEXT,letterSVoice TEXT,letterVoice TEXT,letterExamplesOriginal TEXT,letterExamplesOriginalVoice TEXT,letterExamplesTranslate TEXT,letterSpellSkill TEXT,letterNameVoice TEXT,letterName TEXT,letterExamplesOriginal2 TEXT,letterExamplesOriginalVoice2 TEXT,letterExamplesTranslate2 TEXT,letterExamplesOriginal3 TEXT,letterExamplesOriginalVoice3 TEXT,letterExamplesTranslate3 TEXT)");
            database.execSQL("CREATE TABLE if not exists DailyPhrasesModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,DetailImage TEXT,DetailVideo TEXT,DetailVoice TEXT,DetailOriginalText TEXT,DetailTranslateText TEXT,DetailTranscriptionText TEXT,UnitName TEXT)");
            database.execSQL("CREATE TABLE if not exists ClockInModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,duration TEXT,reserve1 TEXT,reserve2 TEXT,reserve3 TEXT,reserve4 TEXT,reserve5 TEXT,reserve6 TEXT,reserve7 TEXT,reserve8 TEXT,reserve9 TEXT,reserve10 TEXT,reserve11 TEXT,reserve12 TEXT,reserve13 TEXT,reserve14 TEXT,reserve15 TEXT,reserve16 TEXT,reserve17 TEXT)");
            database.execSQL("CREATE TABLE if not exists LessonDialogueModel (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,lesson_dialog_tag TEXT,dialog_order TEXT,dialog_original_text TEXT,dialog_start_time TEXT,dialog_end_time TEXT,dialog_translate_text TEXT,dialog_transliterate_text TEXT,role_flag TEXT,dialog_original_word TEXT,dialog_original_sbj TEXT)");
        }
    };

    /**
     * volatile ensures that a thread skipping the synchronized block sees a fully built database
     * rather than a partly constructed one.
     */
    public static volatile AppDataBase instance;

    /**
     * Uses double-checked locking, so at most one database is built per process, whichever context
     * is passed first.
     */
    public static AppDataBase getInstance(Context context) {
        if (null == instance) { // 避免不必要的synchronized
            synchronized (AppDataBase.class) {
                // A second check is needed because two threads can both pass the first check; only
                // the one that enters the lock first builds the instance.
                if (null == instance) {
                    // The application context keeps the singleton from holding on to an Activity.
                    // Room copies the asset file only when "sample.db" does not exist yet, and
                    // applies the migrations to an existing older file.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "sample.db").createFromAsset("database/koreanbookbeginner.db")
                            .addMigrations(MIGRATION_0_4).addMigrations(MIGRATION_1_4).addMigrations(MIGRATION_2_4).addMigrations(MIGRATION_3_4)
                            .build();
                    Log.i("AppDataBase", "instance create" + instance);
                }
            }
        }
        // Later calls return this same instance and ignore their context argument.
        return instance;
    }
}

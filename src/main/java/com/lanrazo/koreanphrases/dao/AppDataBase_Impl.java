/*
 * Defines the SQLite schema of eight lesson and progress tables on Android's Room library, and
 * hands out one lazily built data-access object per kind of content. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the tables on a new file, drops them for a destructive
 * migration, and checks each table's columns against the expected layout. Its onOpen stores the
 * database handle and starts change tracking before any registered callbacks run. The same eight
 * table names recur in createInvalidationTracker, clearAllTables, createAllTables, dropAllTables
 * and onValidateSchema, so a table added, renamed or removed in one of them must be changed in all
 * of them. The DAO accessors share a lock on this instance, and clearAllTables must run off the
 * main thread.
 */
package com.lanrazo.koreanphrases.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.lesson.data.CatalogueDao;
import app.lesson.data.ClockInDao;
import app.lesson.data.DailyPhrasesDao;
import app.lesson.data.DialogueByTagDao;
import app.lesson.data.GrammarByTagDao;
import app.lesson.data.LessonDialogueDao;
import app.lesson.data.LettersDao;
import app.lesson.data.ListDao;
import app.lesson.data.VideoPhrasesByUnitDao;
import app.lesson.data.WordsByTagDao;
import app.lesson.data.ClockInDaoImpl;
import app.lesson.data.DailyPhrasesDaoImpl;
import app.lesson.data.LessonDialogueDaoImpl;
import app.lesson.data.DialogueByTagDaoImpl;
import app.lesson.data.AbstractListDao;
import app.lesson.data.GrammarByTagDaoImpl;
import app.lesson.data.WordsByTagDaoImpl;
import app.lesson.data.CatalogueDaoImpl;
import app.lesson.data.LettersDaoImpl;
import app.lesson.data.VideoPhrasesByUnitDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database behind AppDataBase: each abstract DAO accessor is answered from a cached
 * field, and the schema hooks Room needs are supplied here. Every DAO implementation is built with
 * this instance as its argument, so all DAOs share one open helper and one invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each DAO field starts null and is filled at most once by its accessor under the instance lock.
  // The fields are volatile so a thread that reads a non-null value on the unlocked fast path also
  // sees the fully constructed object. Nine DAO fields are held here, one per accessor below.
  public volatile LettersDao _lettersDao;

  public volatile ClockInDao _clockInDao;

  public volatile CatalogueDao _catalogueDao;

  public volatile GrammarByTagDao _grammarByTagDao;

  public volatile DialogueByTagDao _dialogueByTagDao;

  public volatile LessonDialogueDao _lessonDialogueDao;

  public volatile WordsByTagDao _wordsByTagDao;

  public volatile DailyPhrasesDao _dailyPhrasesDao;

  public volatile VideoPhrasesByUnitDao _videoPhrasesByUnitDao;

  // Double-checked lazy creation: after the first call, the volatile read answers without locking.
  // Under contention, only the thread that finds the field still null inside the lock builds the
  // object, so every caller gets the same ClockInDaoImpl.
  @Override
  public ClockInDao clockInDao() {
    // The unlocked fast path is taken on every call after the first one and avoids synchronization
    // cost for repeated lookups.
    if (_clockInDao != null) {
      return _clockInDao;
    } else {
      // The lock is the database object itself, shared by all nine accessors. Building one DAO
      // therefore briefly blocks the first creation of any other DAO, but never a call that is
      // already on the fast path.
      synchronized(this) {
        // The second null check matters when two threads both miss the fast path. The thread that
        // enters second sees the object the first one built, so no duplicate is created.
        if(_clockInDao == null) {
          // Passing this ties the DAO to this database's open helper and transaction methods.
          _clockInDao = new ClockInDaoImpl(this);
        }
        return _clockInDao;
      }
    }
  }

  // Same double-checked pattern as clockInDao, caching a single DailyPhrasesDaoImpl for the life
  // of this database object.
  @Override
  public DailyPhrasesDao dailyPhrasesDao() {
    if (_dailyPhrasesDao != null) {
      return _dailyPhrasesDao;
    } else {
      synchronized(this) {
        if(_dailyPhrasesDao == null) {
          _dailyPhrasesDao = new DailyPhrasesDaoImpl(this);
        }
        return _dailyPhrasesDao;
      }
    }
  }

  // Returns the one LessonDialogueDaoImpl, built on first demand under the shared instance lock.
  @Override
  public LessonDialogueDao lessonDialogueDao() {
    if (_lessonDialogueDao != null) {
      return _lessonDialogueDao;
    } else {
      synchronized(this) {
        if(_lessonDialogueDao == null) {
          _lessonDialogueDao = new LessonDialogueDaoImpl(this);
        }
        return _lessonDialogueDao;
      }
    }
  }

  // Lazily builds and caches the DialogueByTagDao implementation, using the same fast path and
  // locked re-check as the other accessors.
  @Override
  public DialogueByTagDao dialogueByTagDao() {
    if (_dialogueByTagDao != null) {
      return _dialogueByTagDao;
    } else {
      synchronized(this) {
        if(_dialogueByTagDao == null) {
          _dialogueByTagDao = new DialogueByTagDaoImpl(this);
        }
        return _dialogueByTagDao;
      }
    }
  }

  // Lazily builds and caches the GrammarByTagDao implementation. A null field means it was never
  // requested on this database object.
  @Override
  public GrammarByTagDao grammarByTagDao() {
    if (_grammarByTagDao != null) {
      return _grammarByTagDao;
    } else {
      synchronized(this) {
        if(_grammarByTagDao == null) {
          _grammarByTagDao = new GrammarByTagDaoImpl(this);
        }
        return _grammarByTagDao;
      }
    }
  }

  // Lazily builds and caches the WordsByTagDao implementation, guarded by the same lock on this as
  // the other accessors.
  @Override
  public WordsByTagDao wordsByTagDao() {
    if (_wordsByTagDao != null) {
      return _wordsByTagDao;
    } else {
      synchronized(this) {
        if(_wordsByTagDao == null) {
          _wordsByTagDao = new WordsByTagDaoImpl(this);
        }
        return _wordsByTagDao;
      }
    }
  }

  // Lazily builds and caches the CatalogueDao implementation, constructed once with this database.
  @Override
  public CatalogueDao catalogueDao() {
    if (_catalogueDao != null) {
      return _catalogueDao;
    } else {
      synchronized(this) {
        if(_catalogueDao == null) {
          _catalogueDao = new CatalogueDaoImpl(this);
        }
        return _catalogueDao;
      }
    }
  }

  // Lazily builds and caches the LettersDao implementation, using the double-checked pattern
  // described on clockInDao.
  @Override
  public LettersDao lettersDao() {
    if (_lettersDao != null) {
      return _lettersDao;
    } else {
      synchronized(this) {
        if(_lettersDao == null) {
          _lettersDao = new LettersDaoImpl(this);
        }
        return _lettersDao;
      }
    }
  }

  // Lazily builds and caches the VideoPhrasesByUnitDao implementation. Like the others, it is
  // created at most once per database instance.
  @Override
  public VideoPhrasesByUnitDao videoPhrasesByUnitDao() {
    if (_videoPhrasesByUnitDao != null) {
      return _videoPhrasesByUnitDao;
    } else {
      synchronized(this) {
        if(_videoPhrasesByUnitDao == null) {
          _videoPhrasesByUnitDao = new VideoPhrasesByUnitDaoImpl(this);
        }
        return _videoPhrasesByUnitDao;
      }
    }
  }

  // Builds the tracker that records writes to the listed tables, so observers of those tables can
  // be told to re-query. A table that is left off this list is never reported as changed.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty with capacity 0 because the schema has no FTS shadow tables and no
    // views; only the real tables below are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The eight names must match the table names in createAllTables exactly, since the tracker
    // installs its bookkeeping against these names when the database opens.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DailyPhrasesModel","LessonsCatalogueModel","LessonDialogueModel","LessonWordsModel","LessonGrammarModel","VideoPhrasesModel","LettersModel","ClockInModel");
  }

  // Deletes every row from all eight tables but keeps the tables themselves. It then flushes the
  // write-ahead log and, when possible, compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting rows and vacuuming can take long
    // enough to freeze the UI.
    super.assertNotMainThread();
    // The writable database is fetched before the transaction so that the same handle can be used
    // in the finally block for the checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the RoomDatabase transaction methods, rather than calling the handle
      // directly, lets the invalidation tracker see the deletes and notify observers of all eight
      // tables.
      super.beginTransaction();
      // The tables declare no foreign keys, so the order of these deletes does not matter. Either
      // all eight are cleared or, if one fails, none are.
      _db.execSQL("DELETE FROM `DailyPhrasesModel`");
      _db.execSQL("DELETE FROM `LessonsCatalogueModel`");
      _db.execSQL("DELETE FROM `LessonDialogueModel`");
      _db.execSQL("DELETE FROM `LessonWordsModel`");
      _db.execSQL("DELETE FROM `LessonGrammarModel`");
      _db.execSQL("DELETE FROM `VideoPhrasesModel`");
      _db.execSQL("DELETE FROM `LettersModel`");
      _db.execSQL("DELETE FROM `ClockInModel`");
      // The transaction is marked successful only after all eight deletes succeed. If an exception
      // skips this line, endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so that the transaction is always closed, either committed
      // or rolled back, even when a delete throws.
      super.endTransaction();
      // A FULL checkpoint copies committed WAL pages into the main database file. The returned
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When clearAllTables is itself called within an
      // outer transaction, that transaction is still open here, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the SupportSQLiteOpenHelper that Room uses to open the file named in configuration,
  // with callbacks that create, migrate and check this schema.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to the Delegate is the schema version. The first hash literal passed after the
    // delegate must equal the identity_hash written into room_master_table in createAllTables,
    // because the two are compared against each other when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs on a brand-new database file, or after dropAllTables in a destructive migration, to
      // lay out every table. IF NOT EXISTS makes it harmless when a table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every entity table follows one pattern: id is INTEGER NOT NULL and the primary key, and
        // every other column is nullable TEXT. Any change to a column here must also be made in
        // the matching map in onValidateSchema, otherwise validation rejects the file just
        // created.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DailyPhrasesModel` (`id` INTEGER NOT NULL, `DetailImage` TEXT, `DetailVideo` TEXT, `DetailVoice` TEXT, `DetailOriginalText` TEXT, `DetailTranslateText` TEXT, `DetailTranscriptionText` TEXT, `UnitName` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LessonsCatalogueModel` (`id` INTEGER NOT NULL, `chapter` TEXT, `lesson_image_url` TEXT, `lesson_title` TEXT, `lesson_grammar_title` TEXT, `lesson_dialog_audio_url` TEXT, `lesson_words_audio_url` TEXT, `lesson_dialog_tag` TEXT, `lesson_exercise_tag` TEXT, `lesson_words_tag` TEXT, `lesson_grammar_tag` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LessonDialogueModel` (`id` INTEGER NOT NULL, `dialog_original_text` TEXT, `dialog_translate_text` TEXT, `dialog_transliterate_text` TEXT, `dialog_start_time` TEXT, `dialog_end_time` TEXT, `role_flag` TEXT, `dialog_order` TEXT, `lesson_dialog_tag` TEXT, `dialog_original_word` TEXT, `dialog_original_sbj` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LessonWordsModel` (`id` INTEGER NOT NULL, `lesson_words_tag` TEXT, `word_original_text` TEXT, `word_translate_text` TEXT, `word_transliterate_text` TEXT, `word_order` TEXT, `word_start_time` TEXT, `word_end_time` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LessonGrammarModel` (`id` INTEGER NOT NULL, `grammar_title` TEXT, `grammar_desc` TEXT, `grammar_ex_original_text1` TEXT, `grammar_ex_translate_text1` TEXT, `grammar_ex_transliterate_text1` TEXT, `grammar_example_audio_url1` TEXT, `grammar_ex_original_text2` TEXT, `grammar_ex_translate_text2` TEXT, `grammar_ex_transliterate_text2` TEXT, `grammar_example_audio_url2` TEXT, `grammar_order` TEXT, `lesson_grammar_tag` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoPhrasesModel` (`id` INTEGER NOT NULL, `DetailVoice` TEXT, `DetailVideo` TEXT, `DetailImage` TEXT, `DetailKoreanText` TEXT, `DetailTranslateText` TEXT, `DetailTranscriptionText` TEXT, `UnitName` TEXT, `DetailImageUrl` TEXT, `DetailVideoUrl` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LettersModel` (`id` INTEGER NOT NULL, `letter` TEXT, `letterImage` TEXT, `letterSpell` TEXT, `letterFVoice` TEXT, `letterSVoice` TEXT, `letterVoice` TEXT, `letterExamplesOriginal` TEXT, `letterExamplesOriginalVoice` TEXT, `letterExamplesTranslate` TEXT, `letterSpellSkill` TEXT, `letterNameVoice` TEXT, `letterName` TEXT, `letterExamplesOriginal2` TEXT, `letterExamplesOriginalVoice2` TEXT, `letterExamplesTranslate2` TEXT, `letterExamplesOriginal3` TEXT, `letterExamplesOriginalVoice3` TEXT, `letterExamplesTranslate3` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ClockInModel` (`id` INTEGER NOT NULL, `duration` TEXT, `reserve1` TEXT, `reserve2` TEXT, `reserve3` TEXT, `reserve4` TEXT, `reserve5` TEXT, `reserve6` TEXT, `reserve7` TEXT, `reserve8` TEXT, `reserve9` TEXT, `reserve10` TEXT, `reserve11` TEXT, `reserve12` TEXT, `reserve13` TEXT, `reserve14` TEXT, `reserve15` TEXT, `reserve16` TEXT, `reserve17` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table, which holds the schema identity that is checked on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE keeps exactly one row in
        // room_master_table. Writing it again overwrites the stored hash instead of adding a
        // second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '873600e97463983528483ff83cf3da5f')");
      }

      // Used when no migration path covers a version change and destructive migration is allowed.
      // Every entity table is dropped, so all stored rows are lost, and createAllTables then
      // rebuilds the tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `DailyPhrasesModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LessonsCatalogueModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LessonDialogueModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LessonWordsModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LessonGrammarModel`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoPhrasesModel`");
        _db.execSQL("DROP TABLE IF EXISTS `LettersModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ClockInModel`");
        // Registered callbacks are told about the destructive migration only after all eight
        // tables are gone, so they see the emptied schema. An index loop is used over mCallbacks,
        // which is null when no callbacks were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called once after the tables are first created. It only forwards the event to registered
      // callbacks, in the order they were registered.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened. The handle is stored and tracking is set up before the
      // callbacks run, so a callback that queries or writes already goes through a ready database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is the handle RoomDatabase uses for its own operations, so it must be set
        // before anything else uses this database.
        mDatabase = _db;
        // Creates the tracker's bookkeeping for the tables named in createInvalidationTracker on
        // this connection. Without it, writes made through the DAOs would not reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before a migration runs, Room's FTS sync triggers are dropped so that schema changes are
      // not blocked by them. This schema declares no FTS tables, so the call finds nothing to
      // remove here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no work is needed after a migration finishes.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table on disk with the layout the entities expect and stops at the first
      // table that differs. The tables are checked in the same order as createAllTables creates
      // them.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity, 8, matches the number of columns put below. Each later table's map
        // is sized the same way: 11, 11, 8, 13, 10, 19 and 19.
        final HashMap<String, TableInfo.Column> _columnsDailyPhrasesModel = new HashMap<String, TableInfo.Column>(8);
        // The Column arguments are name, declared type, not-null flag, position within the primary
        // key (1 for id and 0 for columns outside the key), default value (none) and where the
        // definition came from. A mismatch in any of these fails the check.
        _columnsDailyPhrasesModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPhrasesModel.put("DetailImage", new TableInfo.Column("DetailImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPhrasesModel.put("DetailVideo", new TableInfo.Column("DetailVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPhrasesModel.put("DetailVoice", new TableInfo.Column("DetailVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPhrasesModel.put("DetailOriginalText", new TableInfo.Column("DetailOriginalText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPhrasesModel.put("DetailTranslateText", new TableInfo.Column("DetailTranslateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPhrasesModel.put("DetailTranscriptionText", new TableInfo.Column("DetailTranscriptionText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPhrasesModel.put("UnitName", new TableInfo.Column("UnitName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets state that the table must have none. An index created
        // on disk without a matching entry here would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyPhrasesModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyPhrasesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyPhrasesModel = new TableInfo("DailyPhrasesModel", _columnsDailyPhrasesModel, _foreignKeysDailyPhrasesModel, _indicesDailyPhrasesModel);
        // Reads the table's actual columns, foreign keys and indices from the open database file.
        // A missing table yields an info with no columns, which never equals the expected one.
        final TableInfo _existingDailyPhrasesModel = TableInfo.read(_db, "DailyPhrasesModel");
        // TableInfo equality compares column definitions by name, along with the foreign keys and
        // indices, so the order of the put calls above does not matter.
        if (! _infoDailyPhrasesModel.equals(_existingDailyPhrasesModel)) {
          // The message names the table and the entity class, then prints the expected and the
          // found layouts, so a failed open shows exactly which columns differ.
          return new RoomOpenHelper.ValidationResult(false, "DailyPhrasesModel(com.lanrazo.koreanphrases.model.DailyPhrasesModel).\n"
                  + " Expected:\n" + _infoDailyPhrasesModel + "\n"
                  + " Found:\n" + _existingDailyPhrasesModel);
        }
        // Catalogue table: 11 columns, all nullable TEXT except the key id, which must be column 1
        // of the primary key.
        final HashMap<String, TableInfo.Column> _columnsLessonsCatalogueModel = new HashMap<String, TableInfo.Column>(11);
        _columnsLessonsCatalogueModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("chapter", new TableInfo.Column("chapter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_image_url", new TableInfo.Column("lesson_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_title", new TableInfo.Column("lesson_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_grammar_title", new TableInfo.Column("lesson_grammar_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_dialog_audio_url", new TableInfo.Column("lesson_dialog_audio_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_words_audio_url", new TableInfo.Column("lesson_words_audio_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_dialog_tag", new TableInfo.Column("lesson_dialog_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_exercise_tag", new TableInfo.Column("lesson_exercise_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_words_tag", new TableInfo.Column("lesson_words_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonsCatalogueModel.put("lesson_grammar_tag", new TableInfo.Column("lesson_grammar_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonsCatalogueModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonsCatalogueModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonsCatalogueModel = new TableInfo("LessonsCatalogueModel", _columnsLessonsCatalogueModel, _foreignKeysLessonsCatalogueModel, _indicesLessonsCatalogueModel);
        final TableInfo _existingLessonsCatalogueModel = TableInfo.read(_db, "LessonsCatalogueModel");
        if (! _infoLessonsCatalogueModel.equals(_existingLessonsCatalogueModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LessonsCatalogueModel(com.lanrazo.koreanphrases.model.LessonsCatalogueModel).\n"
                  + " Expected:\n" + _infoLessonsCatalogueModel + "\n"
                  + " Found:\n" + _existingLessonsCatalogueModel);
        }
        // Dialogue table check, built and compared in the same way as the two before it.
        final HashMap<String, TableInfo.Column> _columnsLessonDialogueModel = new HashMap<String, TableInfo.Column>(11);
        _columnsLessonDialogueModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("dialog_original_text", new TableInfo.Column("dialog_original_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("dialog_translate_text", new TableInfo.Column("dialog_translate_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("dialog_transliterate_text", new TableInfo.Column("dialog_transliterate_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("dialog_start_time", new TableInfo.Column("dialog_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("dialog_end_time", new TableInfo.Column("dialog_end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("role_flag", new TableInfo.Column("role_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("dialog_order", new TableInfo.Column("dialog_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("lesson_dialog_tag", new TableInfo.Column("lesson_dialog_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("dialog_original_word", new TableInfo.Column("dialog_original_word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonDialogueModel.put("dialog_original_sbj", new TableInfo.Column("dialog_original_sbj", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonDialogueModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonDialogueModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonDialogueModel = new TableInfo("LessonDialogueModel", _columnsLessonDialogueModel, _foreignKeysLessonDialogueModel, _indicesLessonDialogueModel);
        final TableInfo _existingLessonDialogueModel = TableInfo.read(_db, "LessonDialogueModel");
        if (! _infoLessonDialogueModel.equals(_existingLessonDialogueModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LessonDialogueModel(com.lanrazo.koreanphrases.model.LessonDialogueModel).\n"
                  + " Expected:\n" + _infoLessonDialogueModel + "\n"
                  + " Found:\n" + _existingLessonDialogueModel);
        }
        // Words table check: the 8 columns here must match the LessonWordsModel DDL in
        // createAllTables one for one.
        final HashMap<String, TableInfo.Column> _columnsLessonWordsModel = new HashMap<String, TableInfo.Column>(8);
        _columnsLessonWordsModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonWordsModel.put("lesson_words_tag", new TableInfo.Column("lesson_words_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonWordsModel.put("word_original_text", new TableInfo.Column("word_original_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonWordsModel.put("word_translate_text", new TableInfo.Column("word_translate_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonWordsModel.put("word_transliterate_text", new TableInfo.Column("word_transliterate_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonWordsModel.put("word_order", new TableInfo.Column("word_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonWordsModel.put("word_start_time", new TableInfo.Column("word_start_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonWordsModel.put("word_end_time", new TableInfo.Column("word_end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonWordsModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonWordsModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonWordsModel = new TableInfo("LessonWordsModel", _columnsLessonWordsModel, _foreignKeysLessonWordsModel, _indicesLessonWordsModel);
        final TableInfo _existingLessonWordsModel = TableInfo.read(_db, "LessonWordsModel");
        if (! _infoLessonWordsModel.equals(_existingLessonWordsModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LessonWordsModel(com.lanrazo.koreanphrases.model.LessonWordsModel).\n"
                  + " Expected:\n" + _infoLessonWordsModel + "\n"
                  + " Found:\n" + _existingLessonWordsModel);
        }
        // Grammar table check, with 13 expected columns covering two sets of example fields.
        final HashMap<String, TableInfo.Column> _columnsLessonGrammarModel = new HashMap<String, TableInfo.Column>(13);
        _columnsLessonGrammarModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_title", new TableInfo.Column("grammar_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_desc", new TableInfo.Column("grammar_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_ex_original_text1", new TableInfo.Column("grammar_ex_original_text1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_ex_translate_text1", new TableInfo.Column("grammar_ex_translate_text1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_ex_transliterate_text1", new TableInfo.Column("grammar_ex_transliterate_text1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_example_audio_url1", new TableInfo.Column("grammar_example_audio_url1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_ex_original_text2", new TableInfo.Column("grammar_ex_original_text2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_ex_translate_text2", new TableInfo.Column("grammar_ex_translate_text2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_ex_transliterate_text2", new TableInfo.Column("grammar_ex_transliterate_text2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_example_audio_url2", new TableInfo.Column("grammar_example_audio_url2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("grammar_order", new TableInfo.Column("grammar_order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLessonGrammarModel.put("lesson_grammar_tag", new TableInfo.Column("lesson_grammar_tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLessonGrammarModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLessonGrammarModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLessonGrammarModel = new TableInfo("LessonGrammarModel", _columnsLessonGrammarModel, _foreignKeysLessonGrammarModel, _indicesLessonGrammarModel);
        final TableInfo _existingLessonGrammarModel = TableInfo.read(_db, "LessonGrammarModel");
        if (! _infoLessonGrammarModel.equals(_existingLessonGrammarModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LessonGrammarModel(com.lanrazo.koreanphrases.model.LessonGrammarModel).\n"
                  + " Expected:\n" + _infoLessonGrammarModel + "\n"
                  + " Found:\n" + _existingLessonGrammarModel);
        }
        // Video phrases table check. It shares several column names with DailyPhrasesModel, but
        // the layouts are compared only within their own table.
        final HashMap<String, TableInfo.Column> _columnsVideoPhrasesModel = new HashMap<String, TableInfo.Column>(10);
        _columnsVideoPhrasesModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("DetailVoice", new TableInfo.Column("DetailVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("DetailVideo", new TableInfo.Column("DetailVideo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("DetailImage", new TableInfo.Column("DetailImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("DetailKoreanText", new TableInfo.Column("DetailKoreanText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("DetailTranslateText", new TableInfo.Column("DetailTranslateText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("DetailTranscriptionText", new TableInfo.Column("DetailTranscriptionText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("UnitName", new TableInfo.Column("UnitName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("DetailImageUrl", new TableInfo.Column("DetailImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoPhrasesModel.put("DetailVideoUrl", new TableInfo.Column("DetailVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoPhrasesModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoPhrasesModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoPhrasesModel = new TableInfo("VideoPhrasesModel", _columnsVideoPhrasesModel, _foreignKeysVideoPhrasesModel, _indicesVideoPhrasesModel);
        final TableInfo _existingVideoPhrasesModel = TableInfo.read(_db, "VideoPhrasesModel");
        if (! _infoVideoPhrasesModel.equals(_existingVideoPhrasesModel)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoPhrasesModel(com.lanrazo.koreanphrases.model.VideoPhrasesModel).\n"
                  + " Expected:\n" + _infoVideoPhrasesModel + "\n"
                  + " Found:\n" + _existingVideoPhrasesModel);
        }
        // Letters table check, with 19 expected columns.
        final HashMap<String, TableInfo.Column> _columnsLettersModel = new HashMap<String, TableInfo.Column>(19);
        _columnsLettersModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letter", new TableInfo.Column("letter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterImage", new TableInfo.Column("letterImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterSpell", new TableInfo.Column("letterSpell", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterFVoice", new TableInfo.Column("letterFVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterSVoice", new TableInfo.Column("letterSVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterVoice", new TableInfo.Column("letterVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesOriginal", new TableInfo.Column("letterExamplesOriginal", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesOriginalVoice", new TableInfo.Column("letterExamplesOriginalVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesTranslate", new TableInfo.Column("letterExamplesTranslate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterSpellSkill", new TableInfo.Column("letterSpellSkill", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterNameVoice", new TableInfo.Column("letterNameVoice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterName", new TableInfo.Column("letterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesOriginal2", new TableInfo.Column("letterExamplesOriginal2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesOriginalVoice2", new TableInfo.Column("letterExamplesOriginalVoice2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesTranslate2", new TableInfo.Column("letterExamplesTranslate2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesOriginal3", new TableInfo.Column("letterExamplesOriginal3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesOriginalVoice3", new TableInfo.Column("letterExamplesOriginalVoice3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLettersModel.put("letterExamplesTranslate3", new TableInfo.Column("letterExamplesTranslate3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLettersModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLettersModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLettersModel = new TableInfo("LettersModel", _columnsLettersModel, _foreignKeysLettersModel, _indicesLettersModel);
        final TableInfo _existingLettersModel = TableInfo.read(_db, "LettersModel");
        if (! _infoLettersModel.equals(_existingLettersModel)) {
          return new RoomOpenHelper.ValidationResult(false, "LettersModel(com.lanrazo.koreanphrases.model.LettersModel).\n"
                  + " Expected:\n" + _infoLettersModel + "\n"
                  + " Found:\n" + _existingLettersModel);
        }
        // ClockInModel check: id plus duration and reserve1 through reserve17 make the 19 columns
        // given as the map's capacity.
        final HashMap<String, TableInfo.Column> _columnsClockInModel = new HashMap<String, TableInfo.Column>(19);
        _columnsClockInModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve1", new TableInfo.Column("reserve1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve2", new TableInfo.Column("reserve2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve3", new TableInfo.Column("reserve3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve4", new TableInfo.Column("reserve4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve5", new TableInfo.Column("reserve5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve6", new TableInfo.Column("reserve6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve7", new TableInfo.Column("reserve7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve8", new TableInfo.Column("reserve8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve9", new TableInfo.Column("reserve9", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve10", new TableInfo.Column("reserve10", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve11", new TableInfo.Column("reserve11", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve12", new TableInfo.Column("reserve12", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve13", new TableInfo.Column("reserve13", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve14", new TableInfo.Column("reserve14", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve15", new TableInfo.Column("reserve15", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve16", new TableInfo.Column("reserve16", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsClockInModel.put("reserve17", new TableInfo.Column("reserve17", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysClockInModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesClockInModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoClockInModel = new TableInfo("ClockInModel", _columnsClockInModel, _foreignKeysClockInModel, _indicesClockInModel);
        final TableInfo _existingClockInModel = TableInfo.read(_db, "ClockInModel");
        if (! _infoClockInModel.equals(_existingClockInModel)) {
          return new RoomOpenHelper.ValidationResult(false, "ClockInModel(com.lanrazo.koreanphrases.model.ClockInModel).\n"
                  + " Expected:\n" + _infoClockInModel + "\n"
                  + " Found:\n" + _existingClockInModel);
        }
        // Reached only when all eight tables matched, so a true result with no message accepts the
        // file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "873600e97463983528483ff83cf3da5f", "afe56bd5de47743905e10db0d333384b");
    // The file name and the callback chain above are packed into the configuration handed to the
    // helper factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the DatabaseConfiguration, so the SQLite implementation that is used
    // is chosen by whoever built the database, not by this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // No automatic migrations are declared, so moving from an older version relies on manual
  // migrations or a destructive rebuild. The map of specs is not read.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Returns an empty, mutable set, since no automatic migration needs a spec class.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs(
      ) {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Maps each DAO type to the converter classes its implementation reports, so that Room can check
  // that the required converters were supplied. There are 10 entries here against 9 accessors.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CatalogueDao.class, CatalogueDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GrammarByTagDao.class, GrammarByTagDaoImpl.getRequiredConverters());
    // ListDao has no accessor or cached field in this class, and its converter list is taken from
    // AbstractListDao.
    _typeConvertersMap.put(ListDao.class, AbstractListDao.getRequiredConverters());
    _typeConvertersMap.put(DialogueByTagDao.class, DialogueByTagDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LessonDialogueDao.class, LessonDialogueDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WordsByTagDao.class, WordsByTagDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DailyPhrasesDao.class, DailyPhrasesDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(VideoPhrasesByUnitDao.class, VideoPhrasesByUnitDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LettersDao.class, LettersDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ClockInDao.class, ClockInDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}

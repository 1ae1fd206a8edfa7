/*
 * Serves the app's question bank and user state from one SQLite file through SQLiteOpenHelper. The
 * content tables (subjects, chapters, topics, mcqs, options, reasons, years) are only read here,
 * and onCreate does not create them, so they rely on the file that copyDatabase writes from the
 * app assets, normally after isDatabaseExist reports no file. onCreate builds only the history and
 * gems tables that the app writes itself. The MCQ list methods build each Question from its mcqs
 * row and then call getYear and listOptions and run a reasons query to attach the related data.
 * The gem methods keep a single total in the gems table, stored as encrypted text through the
 * shared encryption object.
 */
package com.lannofen.eteamcqs.Helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lannofen.eteamcqs.Encryption.Encryption;
import com.lannofen.eteamcqs.Models.Chapter;
import com.lannofen.eteamcqs.Models.History;
import com.lannofen.eteamcqs.Models.Option;
import com.lannofen.eteamcqs.Models.Question;
import com.lannofen.eteamcqs.Models.Reason;
import com.lannofen.eteamcqs.Models.Subject;
import com.lannofen.eteamcqs.Models.Topic;
import com.lannofen.eteamcqs.Models.Year;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Each list method returns null rather than an empty list when its query matches no rows, so
 * callers must check for null before iterating.
 */
public class DataHelper extends SQLiteOpenHelper {

	/**
	 * Built once in the constructor. addGems, updateGems and getGems use it to turn the gem total
	 * into text before storing it and to turn the stored text back into a number.
	 */
	Encryption encryption;

	// database specification
	private static final String DATABASE_NAME = "eteamcqs.db";

	// subjects table
	private static final String TABLE_SUBJECTS = "subjects";
	private static final String TABLE_SUBJECTS_COL_ID = "_id";
	private static final String TABLE_SUBJECTS_COL_NAME = "name";

	// chapters table
	private static final String TABLE_CHAPTERS = "chapters";
	private static final String TABLE_CHAPTERS_COL_ID = "_id";
	private static final String TABLE_CHAPTERS_COL_NAME = "name";
	private static final String TABLE_CHAPTERS_COL_SUBJECTID = "subject_id";

	// topics table
	private static final String TABLE_TOPICS = "topics";
	private static final String TABLE_TOPICS_COL_ID = "_id";
	private static final String TABLE_TOPICS_COL_NAME = "name";
	private static final String TABLE_TOPICS_COL_SUBJECTID = "subject_id";
	private static final String TABLE_TOPICS_COL_CHAPTERID = "chapter_id";

	// mcqs table
	private static final String TABLE_MCQS = "mcqs";
	private static final String TABLE_MCQS_COL_ID = "_id";
	private static final String TABLE_MCQS_COL_QUESTION = "question";
	private static final String TABLE_MCQS_COL_ANSWER = "answer";
	private static final String TABLE_MCQS_COL_IMAGE = "image";
	private static final String TABLE_MCQS_COL_ISMATH = "ismath";
	private static final String TABLE_MCQS_COL_YEARID = "year_id";
	private static final String TABLE_MCQS_COL_TOPICID = "topic_id";
	private static final String TABLE_MCQS_COL_CHAPTERID = "chapter_id";
	private static final String TABLE_MCQS_COL_SUBJECTID = "subject_id";

	// options table
	private static final String TABLE_OPTIONS = "options";
	private static final String TABLE_OPTIONS_COL_ID = "_id";
	private static final String TABLE_OPTIONS_COL_SERIAL = "serial";
	private static final String TABLE_OPTIONS_COL_OPTION = "option";
	private static final String TABLE_OPTIONS_COL_ISMATH = "ismath";
	private static final String TABLE_OPTIONS_COL_IMAGE = "image";
	private static final String TABLE_OPTIONS_COL_MCQID = "mcq_id";

	// reasons table
	private static final String TABLE_REASONS = "reasons";
	private static final String TABLE_REASONS_COL_ID = "_id";
	private static final String TABLE_REASONS_COL_REASON = "reason";
	private static final String TABLE_REASONS_COL_IMAGE = "image";
	private static final String TABLE_REASONS_COL_MCQID = "mcq_id";
	private static final String TABLE_REASONS_COL_ISMATH = "ismath";

	// years table
	private static final String TABLE_YEAR = "years";
	private static final String TABLE_YEAR_COL_ID = "_id";
	private static final String TABLE_YEAR_COL_YEAR = "year";

	/**
	 * Version 1 is passed to the helper, so onUpgrade only runs if this number is raised and an
	 * existing file has a lower version.
	 */
	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);

		// A fresh 16-byte array is passed as the third argument to Encryption.getDefault. The same
		// object must encrypt and decrypt the total, or the stored text will not parse back into a
		// number.
		byte[] bytes = new byte[16];
		encryption = Encryption.getDefault("YOUR_ENCRYPTION_KEY", "YOUR_ENCRYPTION_SALT", bytes);
	}

	/**
	 * Runs only when the helper opens a file with no schema version. It creates just the two
	 * tables this app writes to. The gems table has a plain integer _id with no primary key, so
	 * the gem inserts leave it NULL.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		final String CREATE_TABLE_HISTORY = "CREATE TABLE history (_id integer primary key, name text, date text, url text)";
		db.execSQL(CREATE_TABLE_HISTORY);
		final String CREATE_TABLE_GEMS = "CREATE TABLE gems (_id integer, total text)";
		db.execSQL(CREATE_TABLE_GEMS);
	}

	/**
	 * Drops and recreates only history and gems, so a version bump clears the user's history and
	 * gem total. The bundled content tables are left as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS history");
		db.execSQL("DROP TABLE IF EXISTS gems");
		onCreate(db);
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert. It returns -1 if the insert fails or if a
	 * SQLiteException is caught and logged.
	 */
	public long insertHistory(History history) {
		long result = -1;
		final SQLiteDatabase db = getWritableDatabase();
		try {
			ContentValues cv = new ContentValues();
			cv.put("name", history.name);
			cv.put("date", history.date);
			cv.put("url", history.url);
			// _id is omitted from the values. Because it is declared integer primary key, SQLite
			// assigns the next rowid.
			result = db.insert("history", null, cv);
		} catch (SQLiteException e) {
			Log.e("eteamcqs", e.toString());
		}
		return result;
	}

	/**
	 * Reads every history row in the order SQLite returns it, since there is no ORDER BY. It
	 * returns null when the table is empty.
	 */
	public ArrayList<History> listHistory() {
		ArrayList<History> list = new ArrayList<History>();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM history";
		Cursor cr = null;
		try {
			cr = db.rawQuery(sql, null);
			// moveToFirst followed by a loop until isAfterLast visits each row exactly once. This
			// is the same cursor pattern that every list method here uses.
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					History history = new History();
					history.id = cr.getInt(cr.getColumnIndex("_id"));
					history.name = cr.getString(cr.getColumnIndex("name"));
					history.date = cr.getString(cr.getColumnIndex("date"));
					history.url = cr.getString(cr.getColumnIndex("url"));
					list.add(history);
					cr.moveToNext();
				}
			} else {
				list = null;
			}
		} catch (SQLiteException e) {
			Log.e("eteamcqs", e.toString());
		} finally {
			cr.close();
		}
		return list;
	}

	// get subject by id
	public Subject getSubject(int id) {
		// Looks up one subject by its _id. It returns null when no row matches, and also when a
		// SQLException is caught, because then the half-filled object is still returned.
		Subject subject = new Subject();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM " + TABLE_SUBJECTS + " WHERE " + TABLE_SUBJECTS_COL_ID + " = " + id;
		Cursor cr = null;
		try {
			cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				subject.setId(cr.getInt(cr.getColumnIndex(TABLE_SUBJECTS_COL_ID)));
				subject.setName(cr.getString(cr.getColumnIndex(TABLE_SUBJECTS_COL_NAME)));
			} else {
				subject = null;
			}
		} catch (SQLException ex) {
			Log.e("eteamcqs", "Get Subject: " + ex.toString());
		} finally {
			// Closes the database handle before the cursor. The next getReadableDatabase call
			// reopens it.
			db.close();
			if (cr != null) {
				cr.close();
			}
		}
		return subject;
	}

	/**
	 * Returns every subject, or null if the subjects table has no rows.
	 */
	public ArrayList<Subject> listSubjects() {
		ArrayList<Subject> list = new ArrayList<Subject>();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM " + TABLE_SUBJECTS;
		Cursor cr = null;
		try {
			cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					Subject subject = new Subject();
					subject.setId(cr.getInt(cr.getColumnIndex(TABLE_SUBJECTS_COL_ID)));
					subject.setName(cr.getString(cr.getColumnIndex(TABLE_SUBJECTS_COL_NAME)));
					list.add(subject);
					cr.moveToNext();
				}
			} else {
				list = null;
			}
		} catch (SQLException ex) {
			Log.e("eteamcqs", "List Subjects: " + ex.toString());
		} finally {
			db.close();
			if (cr != null) {
				cr.close();
			}
		}
		return list;
	}

	// get chapter by id
	public Chapter getChapter(int chapterid) {
		// Fills id, name and subject_id from the first matching row. A chapter id with no row
		// gives null.
		Chapter chapter = new Chapter();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM " + TABLE_CHAPTERS + " WHERE " + TABLE_CHAPTERS_COL_ID + " = " + chapterid;
		Cursor cr = null;
		try {
			cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				chapter.setId(cr.getInt(cr.getColumnIndex(TABLE_CHAPTERS_COL_ID)));
				chapter.setName(cr.getString(cr.getColumnIndex(TABLE_CHAPTERS_COL_NAME)));
				chapter.setSubjectid(cr.getInt(cr.getColumnIndex(TABLE_CHAPTERS_COL_SUBJECTID)));
			} else {
				chapter = null;
			}
		} catch (SQLException ex) {
			Log.e("eteamcqs", "GET Chapter: " + ex.toString());
		} finally {
			db.close();
			if (cr != null) {
				cr.close();
			}
		}
		return chapter;
	}

	// list chapters
	public ArrayList<Chapter> listChapters(int subjectid) {
		// Selects the chapters whose subject_id equals the argument. For example, subjectid 2
		// returns only the chapters of subject 2, or null if there are none.
		ArrayList<Chapter> list = new ArrayList<Chapter>();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM " + TABLE_CHAPTERS + " WHERE " + TABLE_CHAPTERS_COL_SUBJECTID + " = "
				+ subjectid;
		Cursor cr = null;
		try {
			cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					Chapter chapter = new Chapter();
					chapter.setId(cr.getInt(cr.getColumnIndex(TABLE_CHAPTERS_COL_ID)));
					chapter.setName(cr.getString(cr.getColumnIndex(TABLE_CHAPTERS_COL_NAME)));
					chapter.setSubjectid(cr.getInt(cr.getColumnIndex(TABLE_CHAPTERS_COL_SUBJECTID)));
					list.add(chapter);
					cr.moveToNext();
				}
			} else {
				list = null;
			}
		} catch (SQLException ex) {
			Log.e("eteamcqs", "List Chapters:: " + ex.toString());
		} finally {
			db.close();
			if (cr != null) {
				cr.close();
			}
		}
		return list;
	}

	// list topics
	public ArrayList<Topic> listTopics(int subjectid, int chapterid) {
		// A topic must match both the subject and the chapter. For example, (1, 4) returns the
		// topics with subject_id 1 and chapter_id 4.
		ArrayList<Topic> list = new ArrayList<Topic>();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM " + TABLE_TOPICS + " WHERE " + TABLE_TOPICS_COL_SUBJECTID + " = "
				+ subjectid + " AND " + TABLE_TOPICS_COL_CHAPTERID + " = " + chapterid;
		try {
			// The cursor is closed inside the try block here, not in finally, unlike getSubject
			// and listChapters.
			Cursor cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					Topic topic = new Topic();
					topic.setId(cr.getInt(cr.getColumnIndex(TABLE_TOPICS_COL_ID)));
					topic.setName(cr.getString(cr.getColumnIndex(TABLE_TOPICS_COL_NAME)));
					topic.setSubjectid(cr.getInt(cr.getColumnIndex(TABLE_TOPICS_COL_SUBJECTID)));
					topic.setChapterid(cr.getInt(cr.getColumnIndex(TABLE_TOPICS_COL_CHAPTERID)));
					list.add(topic);
					cr.moveToNext();
				}
			} else {
				list = null;
			}
			cr.close();
		} catch (SQLiteException ex) {
			Log.e("eteamcqs", "List Topics: " + ex.toString());
		} finally {
			db.close();
		}
		return list;
	}

	// list Questions of a chapter for one topic
	public ArrayList<Question> listMcqsByTopics(int chapterid, int topicid) {
		// Each matching question is filled in with its year, options and reason before it is
		// added. So one call runs 1 + 3n queries for n questions.
		ArrayList<Question> list = new ArrayList<Question>();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM " + TABLE_MCQS + " WHERE " + TABLE_MCQS_COL_CHAPTERID + " = " + chapterid
				+ " AND " + TABLE_MCQS_COL_TOPICID + " = " + topicid;
		try {
			Cursor cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					Question question = new Question();
					question.setId(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ID)));
					question.setQuestion(cr.getString(cr.getColumnIndex(TABLE_MCQS_COL_QUESTION)));
					question.setAnswer(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ANSWER)));
					question.setImage(cr.getBlob(cr.getColumnIndex(TABLE_MCQS_COL_IMAGE)));
					question.setIsmath(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ISMATH)));
					question.setYearid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_YEARID)));
					question.setTopicid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_TOPICID)));
					question.setChapterid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_CHAPTERID)));
					question.setSubjectid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_SUBJECTID)));

					// get year
					question.year = getYear(question.getYearid());

					// get options for mcqid
					question.options = listOptions(question.getId());

					// get reason
					final String sql_reason = "SELECT * FROM " + TABLE_REASONS
							+ " WHERE " + TABLE_REASONS_COL_MCQID + " = " + question.getId();
					// Only the first reasons row for a question is used. A question with no reason
					// row keeps whatever reason value a new Question holds.
					Cursor crr = db.rawQuery(sql_reason, null);
					if (crr.getCount() > 0) {
						crr.moveToFirst();
						Reason reason = new Reason();
						reason.setId(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_ID)));
						reason.setReason(crr.getString(crr.getColumnIndex(TABLE_REASONS_COL_REASON)));
						reason.setImage(crr.getBlob(crr.getColumnIndex(TABLE_REASONS_COL_IMAGE)));
						reason.setQuestionid(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_MCQID)));
						reason.setIsmath(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_ISMATH)));
						question.reason = reason;
					}
					// Closed on every loop pass, so each question's reason cursor is released
					// before the next question opens its own.
					crr.close();
					list.add(question);
					cr.moveToNext();
				}
			} else {
				list = null;
			}
			cr.close();
		} catch (SQLException ex) {
			Log.e("eteamcqs", "List MCQS: " + ex.toString());
		} finally {
			db.close();
		}
		return list;
	}

	// list all Questions of a chapter
	public ArrayList<Question> listMcqsByAll(int chapterid) {
		ArrayList<Question> list = new ArrayList<Question>();
		final SQLiteDatabase db = getReadableDatabase();
		// Selects every question in the chapter, whatever its topic or year. The per-question
		// lookups then run in the same order as in listMcqsByTopics.
		final String sql = "SELECT * FROM " + TABLE_MCQS + " WHERE " + TABLE_MCQS_COL_CHAPTERID + " = " + chapterid;
		Cursor cr = null;
		Cursor crr = null;
		try {
			cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					Question question = new Question();
					question.setId(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ID)));
					question.setQuestion(cr.getString(cr.getColumnIndex(TABLE_MCQS_COL_QUESTION)));
					question.setAnswer(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ANSWER)));
					question.setImage(cr.getBlob(cr.getColumnIndex(TABLE_MCQS_COL_IMAGE)));
					question.setIsmath(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ISMATH)));
					question.setYearid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_YEARID)));
					question.setTopicid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_TOPICID)));
					question.setChapterid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_CHAPTERID)));
					question.setSubjectid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_SUBJECTID)));

					// get options for mcqid
					question.options = listOptions(question.getId());

					// get year
					question.year = getYear(question.getYearid());

					// get reason
					final String sql_reason = "SELECT * FROM " + TABLE_REASONS
							+ " WHERE " + TABLE_REASONS_COL_MCQID + " = " + question.getId();
					// crr is declared outside the loop so that the finally block can close the
					// last reason cursor if an exception stops the loop early.
					crr = db.rawQuery(sql_reason, null);
					if (crr.getCount() > 0) {
						crr.moveToFirst();
						Reason reason = new Reason();
						reason.setId(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_ID)));
						reason.setReason(crr.getString(crr.getColumnIndex(TABLE_REASONS_COL_REASON)));
						reason.setImage(crr.getBlob(crr.getColumnIndex(TABLE_REASONS_COL_IMAGE)));
						reason.setQuestionid(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_MCQID)));
						reason.setIsmath(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_ISMATH)));
						question.reason = reason;
					}
					crr.close();
					list.add(question);
					cr.moveToNext();
				}
			} else {
				list = null;
			}
		} catch (SQLException ex) {
			Log.e("eteamcqs", "List MCQS: " + ex.toString());
		} finally {
			// The database is closed after the whole loop. This works because listOptions and
			// getYear, called inside the loop, never close it themselves.
			db.close();
			if (cr != null) {
				cr.close();
			}
			if (crr != null) {
				crr.close();
			}
		}
		return list;
	}

	// list Questions of a chapter after the given id, up to limit
	public ArrayList<Question> listMcqsByOffset(int chapterid, int offset, int limit) {
		// Pages by id rather than by row position: only rows whose _id exceeds offset are
		// returned, and at most limit of them.
		ArrayList<Question> list = new ArrayList<Question>();
		final SQLiteDatabase db = getReadableDatabase();
		// For example, chapterid 3, offset 40 and limit 10 returns up to ten chapter-3 questions
		// whose _id is 41 or higher. With no ORDER BY, which ten come back when more match is up
		// to SQLite.
		final String sql = "SELECT * FROM " + TABLE_MCQS + " WHERE " + TABLE_MCQS_COL_CHAPTERID + " = "
				+ chapterid + " AND " + TABLE_MCQS_COL_ID + " > "
				+ offset + " LIMIT " + limit;
		try {
			Cursor cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					Question question = new Question();
					question.setId(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ID)));
					question.setQuestion(cr.getString(cr.getColumnIndex(TABLE_MCQS_COL_QUESTION)));
					question.setAnswer(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ANSWER)));
					question.setImage(cr.getBlob(cr.getColumnIndex(TABLE_MCQS_COL_IMAGE)));
					question.setIsmath(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ISMATH)));
					question.setYearid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_YEARID)));
					question.setTopicid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_TOPICID)));
					question.setChapterid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_CHAPTERID)));
					question.setSubjectid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_SUBJECTID)));

					// get options for mcqid
					question.options = listOptions(question.getId());

					// get year
					question.year = getYear(question.getYearid());

					// get reason
					final String sql_reason = "SELECT * FROM " + TABLE_REASONS
							+ " WHERE " + TABLE_REASONS_COL_MCQID + " = " + question.getId();
					Cursor crr = db.rawQuery(sql_reason, null);
					if (crr.getCount() > 0) {
						crr.moveToFirst();
						Reason reason = new Reason();
						reason.setId(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_ID)));
						reason.setReason(crr.getString(crr.getColumnIndex(TABLE_REASONS_COL_REASON)));
						reason.setImage(crr.getBlob(crr.getColumnIndex(TABLE_REASONS_COL_IMAGE)));
						reason.setQuestionid(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_MCQID)));
						reason.setIsmath(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_ISMATH)));
						question.reason = reason;
					}
					crr.close();
					list.add(question);
					cr.moveToNext();
				}
			} else {
				list = null;
			}
			cr.close();
		} catch (SQLException ex) {
			Log.e("eteamcqs", "List MCQS: " + ex.toString());
		} finally {
			db.close();
		}
		return list;
	}

	// list Questions from past papers
	public ArrayList<Question> listMcqsByPastPapers(int chapterid) {
		// Keeps the questions that carry a year. getYear then fills question.year from the years
		// table, or leaves it null if no years row has that id.
		ArrayList<Question> list = new ArrayList<Question>();
		final SQLiteDatabase db = getReadableDatabase();
		// IS NOT compares NULL as an ordinary value, so rows whose year_id is NULL pass this
		// filter as well as rows with a nonzero year_id. For those rows getInt reads 0.
		final String sql = "SELECT * FROM " + TABLE_MCQS + " WHERE " + TABLE_MCQS_COL_CHAPTERID + " = " + chapterid
				+ " AND " + TABLE_MCQS_COL_YEARID + " IS NOT 0";
		try {
			Cursor cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				while (!cr.isAfterLast()) {
					Question question = new Question();
					question.setId(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ID)));
					question.setQuestion(cr.getString(cr.getColumnIndex(TABLE_MCQS_COL_QUESTION)));
					question.setAnswer(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ANSWER)));
					question.setImage(cr.getBlob(cr.getColumnIndex(TABLE_MCQS_COL_IMAGE)));
					question.setIsmath(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_ISMATH)));
					question.setYearid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_YEARID)));
					question.setTopicid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_TOPICID)));
					question.setChapterid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_CHAPTERID)));
					question.setSubjectid(cr.getInt(cr.getColumnIndex(TABLE_MCQS_COL_SUBJECTID)));

					// get options for mcqid
					question.options = listOptions(question.getId());

					// get year
					question.year = getYear(question.getYearid());

					// get reason
					final String sql_reason = "SELECT * FROM " + TABLE_REASONS
							+ " WHERE " + TABLE_REASONS_COL_MCQID + " = " + question.getId();
					Cursor crr = db.rawQuery(sql_reason, null);
					if (crr.getCount() > 0) {
						crr.moveToFirst();
						Reason reason = new Reason();
						reason.setId(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_ID)));
						reason.setReason(crr.getString(crr.getColumnIndex(TABLE_REASONS_COL_REASON)));
						reason.setImage(crr.getBlob(crr.getColumnIndex(TABLE_REASONS_COL_IMAGE)));
						reason.setQuestionid(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_MCQID)));
						reason.setIsmath(crr.getInt(crr.getColumnIndex(TABLE_REASONS_COL_ISMATH)));
						question.reason = reason;
					}
					crr.close();
					list.add(question);
					cr.moveToNext();
				}
			} else {
				list = null;
			}
			cr.close();
		} catch (SQLException ex) {
			Log.e("eteamcqs", "List MCQS: " + ex.toString());
		} finally {
			db.close();
		}
		return list;
	}

	// list options for a particular mcq
	public ArrayList<Option> listOptions(int mcqid) {
		// Used both on its own and from inside the MCQ loops. All options for the question are
		// returned in table order; the serial column is stored on each Option but not used for
		// sorting.
		final String sql2 = "SELECT * FROM " + TABLE_OPTIONS + " WHERE " + TABLE_OPTIONS_COL_MCQID + " = " + mcqid;
		ArrayList<Option> options = new ArrayList<Option>();
		// Leaves the database open, because the calling MCQ method keeps querying the same handle
		// after this returns.
		final SQLiteDatabase db2 = getReadableDatabase();
		try {
			Cursor cr2 = db2.rawQuery(sql2, null);
			if (cr2.getCount() > 0) {
				cr2.moveToFirst();
				while (!cr2.isAfterLast()) {
					Option option = new Option();
					option.setId(cr2.getInt(cr2.getColumnIndex(TABLE_OPTIONS_COL_ID)));
					option.setSerial(cr2.getInt(cr2.getColumnIndex(TABLE_OPTIONS_COL_SERIAL)));
					option.setOption(cr2.getString(cr2.getColumnIndex(TABLE_OPTIONS_COL_OPTION)));
					option.setImage(cr2.getBlob(cr2.getColumnIndex(TABLE_OPTIONS_COL_IMAGE)));
					option.setIsmath(cr2.getInt(cr2.getColumnIndex(TABLE_OPTIONS_COL_ISMATH)));
					option.setQuestionid(cr2.getInt(cr2.getColumnIndex(TABLE_OPTIONS_COL_MCQID)));
					options.add(option);
					cr2.moveToNext();
				}
			} else {
				options = null;
			}
			cr2.close();
		} catch (SQLException ex) {
			Log.e("eteamcqs", "List options: " + ex.toString());
		}
		return options;
	}

	// list reason for answer
	public Reason getReasonByMcq(int mcqid) {
		// Reads the first reason row for the question and returns null if there is none. Like
		// listOptions, it does not close the database.
		Reason reason = new Reason();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM " + TABLE_REASONS + " WHERE " + TABLE_REASONS_COL_MCQID
				+ " = " + mcqid;
		try {
			Cursor cr = db.rawQuery(sql, null);
			// The first log line records the looked-up id, and the second records column 1 of the
			// row by position, not by name.
			if (cr != null && cr.getCount() > 0) {
				cr.moveToFirst();
				Log.e("eteamcqs", "mcq id: " + mcqid);
				Log.e("eteamcqs", "cr: " + cr.getString(1));
				reason.setId(cr.getInt(cr.getColumnIndex(TABLE_REASONS_COL_ID)));
				reason.setReason(cr.getString(cr.getColumnIndex(TABLE_REASONS_COL_REASON)));
				reason.setImage(cr.getBlob(cr.getColumnIndex(TABLE_REASONS_COL_IMAGE)));
				reason.setQuestionid(cr.getInt(cr.getColumnIndex(TABLE_REASONS_COL_MCQID)));
				reason.setIsmath(cr.getInt(cr.getColumnIndex(TABLE_REASONS_COL_ISMATH)));
			} else {
				reason = null;
			}
			cr.close();
		} catch (SQLException ex) {
			Log.e("eteamcqs", "Get Reason by Mcq: " + ex.toString());
		}
		return reason;
	}

	// get year on basis of yearid
	public Year getYear(int yearid) {
		// Returns null for an id with no years row. The MCQ loops call this once per question, so
		// the same year may be read many times.
		Year year = new Year();
		final SQLiteDatabase db = getReadableDatabase();
		final String sql = "SELECT * FROM " + TABLE_YEAR + " WHERE " + TABLE_YEAR_COL_ID + " = " + yearid;

		try {
			Cursor cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				year.setId(cr.getInt(cr.getColumnIndex(TABLE_YEAR_COL_ID)));
				year.setYear(cr.getString(cr.getColumnIndex(TABLE_YEAR_COL_YEAR)));
			} else {
				// A question whose year_id is 0 normally ends up here, unless the years table has
				// a row with _id 0.
				year = null;
			}
			cr.close();
		} catch (SQLException ex) {
			Log.e("eteamcqs", "Year: " + ex.toString());
		}
		return year;
	}

	// create the databases directory if missing, else check for the database file
	public boolean isDatabaseExist(Context c) {

        // The databases directory is built from the package name. It is checked before the file
        // itself, because copyDatabase needs the directory to exist before it can open the output
        // stream.
        final String DATABASE_PATH = "/data/data/" + c.getPackageName() + "/databases/";

		try {
            final File file = new File(DATABASE_PATH);
			// When the directory is missing, the method creates it and returns false. So a first
			// call on a fresh install prepares the folder and reports that a copy is needed.
			if (!file.exists()) {
				file.mkdirs();
				Log.e("eteamcqs", "Database created");
			} else {
				// The directory exists, so the method returns true only if the database file is
				// present and is a regular file, not a folder.
				File dbFile = new File(c.getDatabasePath(DATABASE_NAME).toString());
				if (dbFile.exists() && !dbFile.isDirectory()) {
					return true;
				}
			}
		} catch (SQLiteException e) {
			// database does't exist yet.
		}
		return false;
	}

	public void copyDatabase(Context c) {
        // Copies the asset with the same name as the database over the file at the database path,
        // overwriting any earlier copy. The parent directory must already exist; isDatabaseExist
        // creates it when missing.
        final String databasepath = c.getDatabasePath(DATABASE_NAME).toString();
        final File file = new File(databasepath);
		try {
			InputStream is = c.getAssets().open(DATABASE_NAME);
			Log.e("eteamcqs", file.toString());
			OutputStream os = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the asset, which stops the loop. Each pass writes only
			// the bytes just read, so a last chunk shorter than 1024 bytes is not padded.
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
			os.flush();
			os.close();
			is.close();
		} catch (IOException e) {
			Log.e("eteamcqs", e.toString());
		}
	}

	/**
	 * Adds gems to the stored total, or starts a total of gems if the table has no row yet. Any
	 * failure, including text that does not decrypt or parse, is caught and logged; nothing is
	 * written and -1 is returned.
	 */
	public long addGems(int gems) {
		long result = -1;
		final SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		final String sql = "SELECT * FROM gems";
		try {
			Cursor cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				String str_total = cr.getString(cr.getColumnIndex("total"));
				// The stored text is decrypted, then parsed as a decimal integer. For example, a
				// stored total that decrypts to "25", with gems 10, gives "35", which is encrypted
				// again below.
				int int_total = Integer.parseInt(encryption.decrypt(str_total));
				str_total = String.valueOf(int_total + gems);
				str_total = encryption.encrypt(str_total);
				cv.put("total", str_total);
				// With null where arguments, every gems row gets the new total. The result is then
				// the number of rows changed, while the insert branch returns the new rowid.
				result = db.update("gems", cv, null, null);
			} else {
				String str_total = String.valueOf(gems);
				str_total = encryption.encrypt(str_total);
				cv.put("total", str_total);
				// The first insert creates the single row that the other gem methods read with
				// moveToFirst.
				result = db.insert("gems", null, cv);
			}
			cr.close();
		} catch (Exception e) {
			Log.e("eteamcqs", e.toString());
		}
		return result;
	}

	/**
	 * Overwrites the total with the given value instead of adding to it. The existing row is
	 * checked only to choose between update and insert, and its current value is never read.
	 */
	public long updateGems(int gems) {

		long result = -1;
		final SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		final String sql = "SELECT * FROM gems";
		try {
			Cursor cr = db.rawQuery(sql, null);
			// moveToFirst has no effect on the result here, because the update below changes every
			// row whatever cursor position is set.
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				String str_total = String.valueOf(gems);
				str_total = encryption.encrypt(str_total);
				cv.put("total", str_total);
				result = db.update("gems", cv, null, null);
			} else {
				String str_total = String.valueOf(gems);
				str_total = encryption.encrypt(str_total);
				cv.put("total", str_total);
				result = db.insert("gems", null, cv);
			}
			cr.close();
		} catch (Exception e) {
			Log.e("eteamcqs", e.toString());
		}
		return result;
	}

	/**
	 * Returns 0 both when no gems row exists and when the stored text cannot be decrypted or
	 * parsed. Callers cannot tell a real zero from a failed read.
	 */
	public int getGems() {
		int result = 0;
		final String sql = "SELECT * FROM gems";
		final SQLiteDatabase db = getReadableDatabase();
		try {
			Cursor cr = db.rawQuery(sql, null);
			if (cr.getCount() > 0) {
				cr.moveToFirst();
				String str_total = cr.getString(cr.getColumnIndex("total"));
				// Only the first row is read, which matches the single row that addGems and
				// updateGems maintain.
				result = Integer.parseInt(encryption.decrypt(str_total));
			} else {
				result = 0;
			}
			cr.close();
		} catch (Exception e) {
			Log.e("eteamcqs", e.toString());
		}
		return result;
	}

	/**
	 * Reads the total through getGems and then writes the reduced value through updateGems, so it
	 * relies on both using the same encryption object.
	 */
	public long consumeGems(int count) {
		long result = -1;
		int gems = getGems();
		// Nothing is written when the total is 0 or less, and -1 is returned. For example, a total
		// of 10 and a count of 4 stores 6 and returns the update's row count.
		if (gems > 0) {
			gems -= count;
			result = updateGems(gems);
		}
		return result;
	}

}

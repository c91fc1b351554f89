/*
 * Stores StudentScoreBean entities in a thirteen-column SQLite table through greenDAO's
 * AbstractDao, keyed by the text scoreId the entity brings with it. Writes go through the
 * bindValues overloads, which put each field at its 1-based parameter index. Reads go through
 * readKey and the readEntity overloads, which take each field from its 0-based cursor offset. Ten
 * columns are text, of which only scoreId is NOT NULL; readStatus is a nullable integer, redPoint
 * is a required 0/1 integer, and the entity's ScoreStatus is stored as the integer that the shared
 * scoreStatusConverter produces. Column order in createTable, the Properties ordinals and every
 * bind and read position have to stay in step.
 */
package com.braritor.xxt.bean.generated;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braritor.xxt.bean.StudentScoreBean;
import com.braritor.xxt.mine.score.parent.bean.ScoreStatus;
import com.braritor.xxt.mine.score.parent.bean.ScoreStatusConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "StudentScoreBean".
*/
public class StudentScoreBeanDao extends AbstractDao<StudentScoreBean, String> {

    public static final String TABLENAME = "StudentScoreBean";

    /**
     * Properties of entity StudentScoreBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key, and a text column, so the key type of this DAO is String.
         */
        public final static Property ScoreId = new Property(0, String.class, "scoreId", true, "scoreId");
        public final static Property ExamId = new Property(1, String.class, "examId", false, "examId");
        public final static Property ExamName = new Property(2, String.class, "examName", false, "examName");
        public final static Property ExamTime = new Property(3, String.class, "examTime", false, "examTime");
        public final static Property SubjectName = new Property(4, String.class, "subjectName", false, "subjectName");
        public final static Property Score = new Property(5, String.class, "score", false, "score");
        public final static Property AverageScore = new Property(6, String.class, "averageScore", false, "averageScore");
        public final static Property HighestScore = new Property(7, String.class, "highestScore", false, "highestScore");
        public final static Property LowestScore = new Property(8, String.class, "lowestScore", false, "lowestScore");
        public final static Property RankInClass = new Property(9, String.class, "rankInClass", false, "rankInClass");
        /**
         * Declared Integer, not int, so a NULL column stays null in the entity instead of turning
         * into 0.
         */
        public final static Property ReadStatus = new Property(10, Integer.class, "readStatus", false, "readStatus");
        /**
         * A primitive boolean, hence the NOT NULL column, stored as 1 for true and 0 for false.
         */
        public final static Property RedPoint = new Property(11, boolean.class, "redPoint", false, "redPoint");
        /**
         * Declared Integer because the column holds the converter's number, not the ScoreStatus
         * object the entity exposes.
         */
        public final static Property ScoreStatus = new Property(12, Integer.class, "scoreStatus", false, "scoreStatus");
    }

    /**
     * One converter serves both directions: bindValues calls convertToDatabaseValue and the
     * readEntity overloads call convertToEntityProperty, so the two must be inverses for a saved
     * status to read back as the same value.
     */
    private final ScoreStatusConverter scoreStatusConverter = new ScoreStatusConverter();

    public StudentScoreBeanDao(DaoConfig config) {
        super(config);
    }
    
    public StudentScoreBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column 11, redPoint, is the only NOT NULL column besides the key, which matches its
        // unconditional binding in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"StudentScoreBean\" (" + //
                "\"scoreId\" TEXT PRIMARY KEY NOT NULL ," + // 0: scoreId
                "\"examId\" TEXT," + // 1: examId
                "\"examName\" TEXT," + // 2: examName
                "\"examTime\" TEXT," + // 3: examTime
                "\"subjectName\" TEXT," + // 4: subjectName
                "\"score\" TEXT," + // 5: score
                "\"averageScore\" TEXT," + // 6: averageScore
                "\"highestScore\" TEXT," + // 7: highestScore
                "\"lowestScore\" TEXT," + // 8: lowestScore
                "\"rankInClass\" TEXT," + // 9: rankInClass
                "\"readStatus\" INTEGER," + // 10: readStatus
                "\"redPoint\" INTEGER NOT NULL," + // 11: redPoint
                "\"scoreStatus\" INTEGER);"); // 12: scoreStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"StudentScoreBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentScoreBean entity) {
        // Clearing is required because null fields are skipped; without it a reused statement
        // would send the previous entity's value for any field that is now null.
        stmt.clearBindings();
 
        String scoreId = entity.getScoreId();
        if (scoreId != null) {
            // Parameter indices are 1-based, one above the cursor offset of the same column:
            // scoreId binds at 1 and is read at offset + 0.
            stmt.bindString(1, scoreId);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
 
        String examTime = entity.getExamTime();
        if (examTime != null) {
            stmt.bindString(4, examTime);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(6, score);
        }
 
        String averageScore = entity.getAverageScore();
        if (averageScore != null) {
            stmt.bindString(7, averageScore);
        }
 
        String highestScore = entity.getHighestScore();
        if (highestScore != null) {
            stmt.bindString(8, highestScore);
        }
 
        String lowestScore = entity.getLowestScore();
        if (lowestScore != null) {
            stmt.bindString(9, lowestScore);
        }
 
        String rankInClass = entity.getRankInClass();
        if (rankInClass != null) {
            stmt.bindString(10, rankInClass);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            // The Integer is unboxed to a long only after the null check, so a missing read status
            // becomes NULL rather than throwing.
            stmt.bindLong(11, readStatus);
        }
        // Bound on every call, with no null branch: true becomes 1L and false becomes 0L, which
        // keeps the NOT NULL constraint satisfied.
        stmt.bindLong(12, entity.getRedPoint() ? 1L: 0L);
 
        ScoreStatus scoreStatus = entity.getScoreStatus();
        if (scoreStatus != null) {
            // A null status leaves parameter 13 cleared, so the column is NULL; otherwise the
            // converter's integer is stored.
            stmt.bindLong(13, scoreStatusConverter.convertToDatabaseValue(scoreStatus));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentScoreBean entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type; any change to
        // one binding must be copied here.
        stmt.clearBindings();
 
        String scoreId = entity.getScoreId();
        if (scoreId != null) {
            stmt.bindString(1, scoreId);
        }
 
        String examId = entity.getExamId();
        if (examId != null) {
            stmt.bindString(2, examId);
        }
 
        String examName = entity.getExamName();
        if (examName != null) {
            stmt.bindString(3, examName);
        }
 
        String examTime = entity.getExamTime();
        if (examTime != null) {
            stmt.bindString(4, examTime);
        }
 
        String subjectName = entity.getSubjectName();
        if (subjectName != null) {
            stmt.bindString(5, subjectName);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(6, score);
        }
 
        String averageScore = entity.getAverageScore();
        if (averageScore != null) {
            stmt.bindString(7, averageScore);
        }
 
        String highestScore = entity.getHighestScore();
        if (highestScore != null) {
            stmt.bindString(8, highestScore);
        }
 
        String lowestScore = entity.getLowestScore();
        if (lowestScore != null) {
            stmt.bindString(9, lowestScore);
        }
 
        String rankInClass = entity.getRankInClass();
        if (rankInClass != null) {
            stmt.bindString(10, rankInClass);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(11, readStatus);
        }
        stmt.bindLong(12, entity.getRedPoint() ? 1L: 0L);
 
        ScoreStatus scoreStatus = entity.getScoreStatus();
        if (scoreStatus != null) {
            stmt.bindLong(13, scoreStatusConverter.convertToDatabaseValue(scoreStatus));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public StudentScoreBean readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the entity constructor's parameter order. Each
        // nullable column is checked with isNull first, so a NULL becomes null rather than a
        // default. redPoint is read without a check because its column is NOT NULL.
        StudentScoreBean entity = new StudentScoreBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // scoreId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // examId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // examName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // examTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subjectName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // score
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // averageScore
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // highestScore
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lowestScore
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rankInClass
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // readStatus
            cursor.getShort(offset + 11) != 0, // redPoint
            cursor.isNull(offset + 12) ? null : scoreStatusConverter.convertToEntityProperty(cursor.getInt(offset + 12)) // scoreStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentScoreBean entity, int offset) {
        // Overwrites every field of an existing instance, the key included, with the row at the
        // given offset.
        entity.setScoreId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExamId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExamName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExamTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubjectName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScore(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAverageScore(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHighestScore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLowestScore(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRankInClass(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReadStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setRedPoint(cursor.getShort(offset + 11) != 0);
        // Testing isNull before converting keeps a NULL column as a null status, instead of
        // handing the converter the cursor's integer for a NULL cell.
        entity.setScoreStatus(cursor.isNull(offset + 12) ? null : scoreStatusConverter.convertToEntityProperty(cursor.getInt(offset + 12)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(StudentScoreBean entity, long rowId) {
        // The key is the client-supplied scoreId, so the rowId that SQLite assigned is not used.
        return entity.getScoreId();
    }
    
    @Override
    public String getKey(StudentScoreBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getScoreId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentScoreBean entity) {
        // Needs a non-null entity; an entity whose scoreId is null is treated as having no key.
        return entity.getScoreId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

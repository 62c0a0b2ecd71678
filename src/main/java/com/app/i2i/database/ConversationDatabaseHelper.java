/*
 * Stores one-to-one chat messages in a SQLite table and reads them back as bean lists for the chat
 * screen. Writes, updates, deletes and existence checks each take a connection from the helper,
 * and most of them close it before returning. getChatMessage collects the messages exchanged
 * between two users in either direction and puts a date header bean before each row whose day
 * differs from the row before it. The file name, version and table name match DatabaseHelper, so
 * both helpers open the same file, and getInstance hands out a DatabaseHelper. clearDatabase
 * removes the whole file.
 */
package com.app.i2i.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.i2i.core.ChatModule.ExistingConversationCustomBean;
import com.app.i2i.utilities.DateFormatting;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper calls onCreate only when the file does not exist yet. Because DatabaseHelper
 * uses the same name and version, whichever helper opens I2I.db first decides which columns the
 * chat table has.
 */
public class ConversationDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Holds a DatabaseHelper instead of an instance of this class, so callers of getInstance never
     * receive this helper.
     */
    private static DatabaseHelper instance;
    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "I2I.db";

    /************* Table Names ************/
    public static final String CHAT_TABLE_NAME = "i2i_chat_table";

    /************* Table Columns names ************/
    private static final String I2I_CHAT_ID = "i2i_chat_id";
    private static final String I2I_CHAT_TYPE = "i2i_chat_type";
    private static final String I2I_LOCAL_ID = "i2i_local_id";
    private static final String I2I_LOCAL_URL = "i2i_local_url";
    private static final String I2I_SENDER_ID = "i2i_sender_id";
    private static final String I2I_RECIVER_ID = "i2i_reciver_id";
    private static final String I2I_MESSAGE_TEXT = "i2i_message_text";
    /**
     * Not part of CREATE_I2I_CHAT_TABLE, so a table built by onCreate has no column with this
     * name.
     */
    private static final String I2I_MESSAGE_TYPE = "i2i_message_type";
    private static final String I2I_MESSAGE_IMAGE = "i2i_message_image";
    private static final String I2I_MESSAGE_STATUS = "i2i_message_status";
    private static final String I2I_TIME_STAMP = "i2i_time_stamp";
    private static final String I2I_MESSAGE_ID = "i2i_message_id";
    /**
     * Like I2I_RECIVER_URL and I2I_SENDER_RECIVER, this name is absent from the create statement
     * and so from the table.
     */
    private static final String I2I_SENDER_URL = "i2i_sender_url";
    private static final String I2I_RECIVER_URL = "i2i_reciver_url";
    private static final String I2I_SENDER_RECIVER = "i2i_sender_reciver";
    private static final String I2I_THUMBNAIL = "i2i_thumbnail";


    // Chat table create statement
    private static final String CREATE_I2I_CHAT_TABLE = "CREATE TABLE " + CHAT_TABLE_NAME
            + "(" + I2I_CHAT_ID + " INTEGER PRIMARY KEY,"
            + I2I_CHAT_TYPE + " TEXT, "
            + I2I_LOCAL_ID + " TEXT, "
            + I2I_LOCAL_URL + " TEXT, "
            + I2I_SENDER_ID + " TEXT, "
            + I2I_RECIVER_ID + " TEXT, "
            + I2I_MESSAGE_TEXT + " TEXT, "
            + I2I_MESSAGE_IMAGE + " TEXT, "
            + I2I_MESSAGE_STATUS + " TEXT, "
            + I2I_THUMBNAIL + " TEXT, "
            + I2I_MESSAGE_ID + " TEXT, "
            + I2I_TIME_STAMP + " TEXT)";


    /**
     * The context is kept for clearDatabase, which needs it to delete the database file.
     */
    public ConversationDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    private String messageId = "";

    private Context mContext;

    /**
     * Builds and caches a DatabaseHelper, not a ConversationDatabaseHelper. This cache is a separate field
     * from DatabaseHelper's own instance.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Runs only when the file is first created, not on every open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(CREATE_I2I_CHAT_TABLE);
    }

    /**
     * Reached only when DATABASE_VERSION is raised above the version stored in the file.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        onCreate(db);

    }


    /**
     * Insert a message into the chat table
     */
    public long insertMessages(ExistingConversationCustomBean chatBean) {

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. That result
        // replaces this 0.
        long status = 0;

        SQLiteDatabase database = openDatabaseInWritableMode();
        ContentValues values = new ContentValues();
        String senderId = chatBean.getSenderId();
        String reciverId = chatBean.getReciverId();
        String messageText = chatBean.getMessageText();
        String messageImage = chatBean.getMessageImage();
        String localUrl = chatBean.getMessageImage();
        String timeStamp = chatBean.getTimeStamp();
        String messageId = chatBean.getMessageId();
        String localId = chatBean.getLocalId();
        String status1 = chatBean.getMessageStatus();
        String thumbNail = chatBean.getThumbNail();

        values.put(I2I_SENDER_ID, senderId);
        values.put(I2I_RECIVER_ID, reciverId);
        values.put(I2I_MESSAGE_TEXT, messageText);
        values.put(I2I_MESSAGE_IMAGE, messageImage);
        values.put(I2I_LOCAL_URL, localUrl);
        values.put(I2I_TIME_STAMP, timeStamp);
        values.put(I2I_MESSAGE_ID, messageId);
        values.put(I2I_MESSAGE_STATUS, status1);
        values.put(I2I_LOCAL_ID, localId);
        values.put(I2I_THUMBNAIL, thumbNail);
        // i2i_chat_id is never put, so SQLite assigns the next integer key itself.
        status = database.insert(CHAT_TABLE_NAME, null, values);

        // Closing here means the next call to openDatabaseInWritableMode opens a fresh connection.
        database.close();

        return status;
    }


    /////////////////////////////get Message/////////////////////

    public ArrayList<ExistingConversationCustomBean> getChatMessage(String senderid, String reciverid) {

        ArrayList<ExistingConversationCustomBean> mChatArrayList = new ArrayList<ExistingConversationCustomBean>();

        // Both direction pairs are matched, so A to B and B to A rows form one conversation. There
        // is no ORDER BY, so rows come back in the order SQLite returns them, and the date headers
        // follow that order.
        String selectAll = "SELECT  * FROM " + CHAT_TABLE_NAME + " WHERE ( " + I2I_SENDER_ID + " = ? AND " + I2I_RECIVER_ID + "= ?) OR ( " + I2I_SENDER_ID + " = ? AND " + I2I_RECIVER_ID + "= ?)";

        SQLiteDatabase database2 = openDatabaseInReadMode();
        // The argument order matches the placeholders: sender then receiver, then the same pair
        // swapped. String.valueOf on a null id yields the text "null".
        Cursor cursor1 = database2.rawQuery(selectAll, new String[]{String.valueOf(senderid), String.valueOf(reciverid),
                String.valueOf(reciverid), String.valueOf(senderid)});

        if (cursor1.moveToFirst()) {
            do {
                ExistingConversationCustomBean mChatSingleBean = new ExistingConversationCustomBean();
                // getColumnIndex returns -1 for a column the table lacks. A table created by
                // DatabaseHelper has no i2i_chat_id, and reading index -1 throws.
                int chatid = cursor1.getInt(cursor1.getColumnIndex(I2I_CHAT_ID));
                String MessageText = cursor1.getString(cursor1.getColumnIndex(I2I_MESSAGE_TEXT));
                String MessageImage = cursor1.getString(cursor1.getColumnIndex(I2I_MESSAGE_IMAGE));
                String SenderId = cursor1.getString(cursor1.getColumnIndex(I2I_SENDER_ID));
                String ReciverId = cursor1.getString(cursor1.getColumnIndex(I2I_RECIVER_ID));
                String MessageId = cursor1.getString(cursor1.getColumnIndex(I2I_MESSAGE_ID));
                String LocalId = cursor1.getString(cursor1.getColumnIndex(I2I_LOCAL_ID));
                String MessageStatus = cursor1.getString(cursor1.getColumnIndex(I2I_MESSAGE_STATUS));
                String TimeStamp = cursor1.getString(cursor1.getColumnIndex(I2I_TIME_STAMP));
                String thumbNail = cursor1.getString(cursor1.getColumnIndex(I2I_THUMBNAIL));

                mChatSingleBean.setChatId(chatid);
                mChatSingleBean.setMessageText(MessageText);
                mChatSingleBean.setMessageImage(MessageImage);
                mChatSingleBean.setSenderId(SenderId);
                mChatSingleBean.setReciverId(ReciverId);
                mChatSingleBean.setMessageId(MessageId);
                mChatSingleBean.setLocalId(LocalId);
                mChatSingleBean.setMessageStatus(MessageStatus);
                mChatSingleBean.setTimeStamp(TimeStamp);
                mChatSingleBean.setThumbNail(thumbNail);

                // add a date header row whenever the day differs from the previous message
                if (TimeStamp != null && !TimeStamp.isEmpty() && !TimeStamp.equalsIgnoreCase("null")) {
                    // Stored timestamps are seconds, and multiplying by 1000 gives the
                    // milliseconds the formatter takes. Text that is not a number makes
                    // Long.parseLong throw, and the exception leaves this method.
                    String dd = DateFormatting.convertDateFormat("dd MMMM yyyy", Long.parseLong(TimeStamp) * 1000);
                    String firstTIme = null;
                    // The cursor steps back one row to read the previous timestamp, then
                    // moveToNext returns it to the current row. Without that step back, the
                    // do/while would read the same row again.
                    if (cursor1.getPosition() >= 1) {
                        cursor1.moveToPrevious();
                        String timeStamp1 = cursor1.getString(cursor1.getColumnIndex(I2I_TIME_STAMP));
                        // A previous row without a timestamp leaves firstTIme null, as for the first row.
                        if (timeStamp1 != null && !timeStamp1.isEmpty() && !timeStamp1.equalsIgnoreCase("null")) {
                            firstTIme = DateFormatting.convertDateFormat("dd MMMM yyyy", Long.parseLong(timeStamp1) * 1000);
                        }
                        cursor1.moveToNext();
                    }

                    // Only adjacent rows are compared. For three rows where the first two share a
                    // day and the third is a day later, the list becomes: header, row, row,
                    // header, row.
                    if (firstTIme == null || !firstTIme.equals(dd)) {
                        ExistingConversationCustomBean iBean = new ExistingConversationCustomBean();
                        iBean.setDateHeader(true);
                        iBean.setDateValue(dd);

                        mChatArrayList.add(iBean);
                    }
                }
                mChatArrayList.add(mChatSingleBean);
            } while (cursor1.moveToNext());
        }

        cursor1.close();
        database2.close();


        return mChatArrayList;

    }


    // updates the row matching the given local id
    public int updateMessage(ExistingConversationCustomBean bean, String localId) {
        // Rows are matched on local id, not message id. The localId argument is written back
        // into I2I_LOCAL_ID, so the match key keeps its value. The result is the number of rows
        // changed, and 0 when none match.
        SQLiteDatabase db = this.getWritableDatabase();
        // Every column is written, including empty or null values from the bean, so a partly
        // filled bean clears the fields it lacks.
        ContentValues values = new ContentValues();

        String senderId = bean.getSenderId();
        String reciverId = bean.getReciverId();
        String messageText = bean.getMessageText();

        String timeStamp = bean.getTimeStamp();
        String messageId = bean.getMessageId();
        String status1 = bean.getMessageStatus();
        String thumbNail = bean.getThumbNail();
        String messageImage = bean.getMessageImage();

        values.put(I2I_SENDER_ID, senderId);
        values.put(I2I_RECIVER_ID, reciverId);
        values.put(I2I_MESSAGE_TEXT, messageText);
        values.put(I2I_MESSAGE_IMAGE, messageImage);
        values.put(I2I_TIME_STAMP, timeStamp);
        values.put(I2I_MESSAGE_ID, messageId);
        values.put(I2I_LOCAL_ID, localId);

        values.put(I2I_MESSAGE_STATUS, status1);
        values.put(I2I_THUMBNAIL, thumbNail);


        // updating row
        int value = db.update(CHAT_TABLE_NAME, values, I2I_LOCAL_ID + "= ?", new String[]{String.valueOf(localId)});
        // Closes the connection opened by getWritableDatabase for this call.
        db.close();

        return value;

    }

    public boolean checkMessageIdExist(String messageid) {


        // A writable connection is opened for a read-only query and closed again once the count is
        // known.
        SQLiteDatabase database2 = getWritableDatabase();
        String selectQueryBol = "SELECT * FROM " + CHAT_TABLE_NAME + " WHERE " + I2I_MESSAGE_ID + "= ?";

        Cursor cursorBol = database2.rawQuery(selectQueryBol, new String[]{String.valueOf(messageid)});

        boolean status = false;

        // Any number of matching rows gives true, so duplicate message ids count the same as one.
        if (cursorBol.getCount() > 0) {
            status = true;
        } else {
            status = false;
        }

        cursorBol.close();
        database2.close();

        return status;
    }

    /**
     * The argument is compared with the local id column, despite the parameter name.
     */
    public boolean LocalIdExistOrNot(String messageid) {

        SQLiteDatabase database2 = getWritableDatabase();
        String selectQueryBol = "SELECT * FROM " + CHAT_TABLE_NAME + " WHERE " + I2I_LOCAL_ID + "= ?";

        Cursor cursorBol = database2.rawQuery(selectQueryBol, new String[]{String.valueOf(messageid)});

        boolean status = false;

        if (cursorBol.getCount() > 0) {
            status = true;
        } else {
            status = false;
        }

        cursorBol.close();
        database2.close();

        return status;
    }

    /**
     * Runs the same local-id query as LocalIdExistOrNot, so both return the same answer for the
     * same argument.
     */
    public boolean checkMessageIdExistOrNot(String messageid) {


        SQLiteDatabase database2 = getWritableDatabase();
        String selectQueryBol = "SELECT * FROM " + CHAT_TABLE_NAME + " WHERE " + I2I_LOCAL_ID + "= ?";

        Cursor cursorBol = database2.rawQuery(selectQueryBol, new String[]{String.valueOf(messageid)});

        boolean status = false;

        if (cursorBol.getCount() > 0) {
            status = true;
        } else {
            status = false;
        }

        cursorBol.close();
        database2.close();

        return status;
    }

    public String getLastMessageId(String senderid, String reciverid) {

        String messageid = "";
        // i2i_message_id is a TEXT column, so DESC compares strings character by character. For
        // example, "9" sorts above "10".
        String req = "SELECT " + I2I_MESSAGE_ID + " FROM " + CHAT_TABLE_NAME + " WHERE ( " + I2I_SENDER_ID + " = ? AND " + I2I_RECIVER_ID + "= ?) OR ( " + I2I_SENDER_ID + " = ? AND " + I2I_RECIVER_ID + "= ?) ORDER BY " + I2I_MESSAGE_ID + " DESC limit 1 ";


        SQLiteDatabase db = openDatabaseInReadMode();
        // The placeholder order is receiver, sender, sender, receiver. The condition is symmetric,
        // so it matches the same rows as getChatMessage.
        Cursor cursor = db.rawQuery(req, new String[]{String.valueOf(reciverid), String.valueOf(senderid),
                String.valueOf(senderid), String.valueOf(reciverid)});

        // LIMIT 1 makes the loop run at most once. With no matching row the empty string set above
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                messageid = cursor.getString(cursor.getColumnIndex(I2I_MESSAGE_ID));
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here, and the connection stays open in the helper.
        cursor.close();

        return messageid;
    }

    public long deleteMessage(String messageId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on message id across all conversations. The row count from delete is returned,
        // and 0 means nothing matched.
        int rows = db.delete(CHAT_TABLE_NAME, I2I_MESSAGE_ID + "=?", new String[]{messageId});
        return rows;
    }

    public long deleteAllMessage(String mysenderId, String userid) {
        SQLiteDatabase database = this.getWritableDatabase();
        String selectAll = "DELETE   FROM " + CHAT_TABLE_NAME + " WHERE ( " + I2I_SENDER_ID + " = ? AND " + I2I_RECIVER_ID + "= ?) OR ( " + I2I_SENDER_ID + " = ? AND " + I2I_RECIVER_ID + "= ?)";
        // Removes rows in both directions between the two users. execSQL binds the four values in
        // the same order as in getChatMessage.
        database.execSQL(selectAll, new Object[]{String.valueOf(mysenderId), String.valueOf(userid),
                String.valueOf(userid), String.valueOf(mysenderId)});
        database.close();

        long value = 1;
        return value;
    }


    public void clearDatabase() {
        // Deletes the whole I2I.db file, including rows written through DatabaseHelper. This
        // helper's connection is closed first, so the next call opens the new file.
        close();
        mContext.deleteDatabase(DATABASE_NAME);
    }

    /**
     * getReadableDatabase and getWritableDatabase both return the helper's cached connection while
     * it is open.
     */
    public SQLiteDatabase openDatabaseInReadMode() {

        return this.getReadableDatabase();
    }

    public SQLiteDatabase openDatabaseInWritableMode() {

        return this.getWritableDatabase();
    }
}

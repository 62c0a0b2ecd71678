package com.app.i2i.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.app.i2i.beans.ChatBean.ChatBean;

import java.util.ArrayList;

/**
 * Opens the I2I.db file with a single chat table. ConversationDatabaseHelper uses the same file name and
 * table name with a different column set.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private Context mContext;
    private static DatabaseHelper instance;
    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "I2I.db";

    /************* Table Names ************/
    public static final String CHAT_TABLE_NAME = "i2i_chat_table";

    /************* Table Columns names ************/
    private static final String I2I_MESSAGE_ID = "i2i_message_row_id";
    private static final String I2I_SENDER_ID = "i2i_sender_id";
    private static final String I2I_RECIVER_ID = "i2i_reciver_id";
    private static final String I2I_MESSAGE = "i2i_message";
    private static final String I2I_MESSAGE_TYPE = "i2i_message_type";
    private static final String I2I_LOCAL_URL = "i2i_local_url";
    private static final String I2I_MESSAGE_URL = "i2i_message_url";
    private static final String I2I_TIME_STAMP = "i2i_time_stamp";
    private static final String I2I_MESSAGE_STATUS = "i2i_message_status";


    // Chat table create statement
    private static final String CREATE_I2I_CHAT_TABLE = "CREATE TABLE " + CHAT_TABLE_NAME
            + "(" + I2I_MESSAGE_ID + " INTEGER PRIMARY KEY," + I2I_SENDER_ID + " INTEGER, "
            + I2I_RECIVER_ID + " INTEGER, "
            + I2I_MESSAGE + " TEXT,"
            + I2I_MESSAGE_TYPE + " TEXT, "
            + I2I_LOCAL_URL + " TEXT, "
            + I2I_MESSAGE_URL + " TEXT, "
            + I2I_TIME_STAMP + " TEXT, "
            + I2I_MESSAGE_STATUS + " TEXT)";

    /**
     * Synchronized so that two threads cannot each build a helper. Only the context from the first
     * call is kept, and later contexts are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // creating required tables
        db.execSQL(CREATE_I2I_CHAT_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }


    /**
     * Insert a message into the chat table
     */
    public long insertMessages(int mSenderid, int mReciverid, String message, String messagetype,
                               String localurl, String timestamp, String messagestatus) {

        long status = 0;

        SQLiteDatabase database = openDatabaseInWritableMode();
        ContentValues values = new ContentValues();

        values.put(I2I_SENDER_ID, mSenderid);
        values.put(I2I_RECIVER_ID, mReciverid);
        values.put(I2I_MESSAGE, message);
        values.put(I2I_MESSAGE_TYPE, messagetype);
        values.put(I2I_LOCAL_URL, localurl);
        // Both URL columns receive localurl, so right after an insert they hold the same value.
        values.put(I2I_MESSAGE_URL, localurl);
        values.put(I2I_TIME_STAMP, timestamp);
        values.put(I2I_MESSAGE_STATUS, messagestatus);

        // Returns the new row id, which is the INTEGER PRIMARY KEY value, or -1 if the insert
        // fails.
        status = database.insert(CHAT_TABLE_NAME, null, values);

        // The connection stays open: it is shared with whoever reads through this helper.
        return status;
    }

    /**
     * Query to select all messages from the chat table
     */
    public ArrayList<ChatBean>getChatMessage() {

        ArrayList<ChatBean> mChatBeanArrayList = new ArrayList<ChatBean>();
        mChatBeanArrayList.clear();

        SQLiteDatabase database = openDatabaseInReadMode();
        Cursor cursor = database.rawQuery("SELECT * FROM "+CHAT_TABLE_NAME, null);

        // On an empty table moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {

                ChatBean mChatBean = new ChatBean();

                // Only the row id and the message text are copied into each bean. The other
                // columns stay unread.
                mChatBean.setmChatId(cursor.getInt(cursor.getColumnIndex(I2I_MESSAGE_ID)));
                mChatBean.setmChatMessage(cursor.getString(cursor.getColumnIndex(I2I_MESSAGE)));


                mChatBeanArrayList.add(mChatBean);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return mChatBeanArrayList;
    }


    public void clearDatabase() {
        // Removes the whole database file, which includes whatever ConversationDatabaseHelper stored under
        // the same name. This helper's connection is closed first, so the next call opens the new
        // file.
        close();
        mContext.deleteDatabase(DATABASE_NAME);
    }
    public SQLiteDatabase openDatabaseInReadMode() {

        return this.getReadableDatabase();
    }

    public SQLiteDatabase openDatabaseInWritableMode() {

        return this.getWritableDatabase();
    }
}

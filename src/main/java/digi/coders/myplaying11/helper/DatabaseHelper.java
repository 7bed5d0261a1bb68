/*
 * Keeps a local SQLite database with two tables, player and user, and offers insert, query and
 * delete helpers for each. The tables are created in onCreate when the database file is first
 * opened, and every helper goes through getWritableDatabase or getReadableDatabase, which triggers
 * that creation on first use. Rows are written by column name from model objects but read back by
 * column position, so the read loops depend on the column order in the CREATE statements.
 */
package digi.coders.myplaying11.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import digi.coders.myplaying11.model.PlayerModel;
import digi.coders.myplaying11.model.UserDetail;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * DB_NAME picks the file that is opened, and SQLiteOpenHelper calls onUpgrade only when
     * DB_VERSION is higher than the version stored in that file.
     */
    public static int DB_VERSION = 1;
    public static String DB_NAME = "Player_Detail3";

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SELECT * returns columns in this order, and getPlayerList reads them by position
        // (credits at 3, point at 4), so reordering these columns would silently swap fields.
        // Because playerId is declared int primary key, a second row with the same id is rejected.
        // SQLite does not enforce the varchar lengths.
        String createPlayerQuery = "CREATE TABLE player " +
                "(playerId int primary key," +
                "playerName varchar(20)," +
                "typeOfPlayer varchar(20)," +
                "credits varchar(20)," +
                "point varchar(20)," +
                "playerImage varchar(30)," +
                "teamName varchar(20))";


        String createUserQuery = "CREATE TABLE user " +
                "(userId int primary key," +
                "userName varchar(30)," +
                "userMobile varchar(20)," +
                "userEmail varchar(20)," +
                "userPassword varchar(20))";

        // onCreate runs only when the database file does not exist yet, so editing these
        // statements leaves the tables of an existing install unchanged.
        sqLiteDatabase.execSQL(createPlayerQuery);
        sqLiteDatabase.execSQL(createUserQuery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    // user Table method

    public void deleteUser(String mobile){
        SQLiteDatabase db = this.getWritableDatabase();
        // userMobile has no unique constraint, so this removes every row with that mobile, which
        // can be more than one.
        String SQuery = "userMobile = ?";
        String strArr[] = {mobile};
        long l = db.delete("user",SQuery,strArr);
    }

    public long addUser(UserDetail userDetail) {
        // Get the database and write permissions.
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys.
        ContentValues values = new ContentValues();
        // Add the new information and insert it.
        values.put("userId", userDetail.getId());
        values.put("userName", userDetail.getName());
        values.put("userMobile", userDetail.getMobile());
        values.put("userEmail", userDetail.getEmail());
        // The password column is always stored as SQL NULL, whatever the UserDetail holds, so
        // getUser reads null back for it.
        values.putNull("userPassword");

        // insert returns the new rowid, or -1 on failure; for example, a second addUser with an
        // existing userId breaks the primary key and returns -1.
        long newRowId = db.insert("user", null, values);
        return newRowId;
    }

    public ArrayList<UserDetail> getUser(String mobile){
        ArrayList<UserDetail> listItems;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        listItems = new ArrayList<UserDetail>();
        // The mobile is bound as a parameter; String.valueOf turns a null mobile into the text
        // "null", which matches only a row stored with that literal text.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * from user where userMobile = ?", new String[]{String.valueOf(mobile)});
        // moveToFirst is false on an empty result, so an unknown mobile yields an empty list, not
        // null.
        if(cursor.moveToFirst()){
            do{
                String id = cursor.getString(0);
                String userName = cursor.getString(1);
                String userMobile = cursor.getString(2);
                String userEmail = cursor.getString(3);
                String userPassword = cursor.getString(4);

                // Only the five stored columns are filled; the other UserDetail arguments are
                // empty strings, and the password goes in the 22nd slot.
                UserDetail userDetail = new UserDetail(id,userName,userMobile,userEmail,"","","","","","","","","","","","","","","","","",userPassword,"","");
                listItems.add(userDetail);
            }while (cursor.moveToNext());
        }
        cursor.close();
        return listItems;
    }

    // -------------------------------------------------------------------------------------------------
    // playerTable Method


    public void deletePlayer(String playerId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String SQuery = "playerId = ? ";
        String strArr[] = {playerId};
        long l = db.delete("player", SQuery, strArr);
    }

    public void deleteAllPlayer() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, which empties the table but keeps its schema.
        db.delete("player", null, null);
    }


    public long addPlayer(PlayerModel playerInfo) {
        // Get the database and write permissions.
        SQLiteDatabase db = this.getWritableDatabase();
        // Create a new map of values, where column names are the keys.
        ContentValues values = new ContentValues();
        // Add the new information and insert it.
        values.put("playerId", playerInfo.getId());
        values.put("playerName", playerInfo.getName());
        values.put("typeOfPlayer", playerInfo.getType_player());
        values.put("point", playerInfo.getPoint());
        values.put("credits", playerInfo.getCredit_score());
        values.put("playerImage", playerInfo.getPhoto());
        values.put("teamName", playerInfo.getTeam_name());

        // The columns are set by name, so the order of the puts doesn't matter; a duplicate
        // playerId makes insert return -1 and leaves the existing row as it was.
        long newRowId = db.insert("player", null, values);
        return newRowId;
    }

    public ArrayList<PlayerModel> getPlayerList() {
        ArrayList<PlayerModel> listItems;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        listItems = new ArrayList<PlayerModel>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * from player", new String[]{});
        if (cursor.moveToFirst()) {
            do {
                String playerId = cursor.getString(0);
                String playerName = cursor.getString(1);
                String typeOfPlayer = cursor.getString(2);
                String credits = cursor.getString(3);
                String point = cursor.getString(4);
                String playerImage = cursor.getString(5);
                String teamName = cursor.getString(6);


                // Positions 0 to 6 follow the CREATE TABLE order; the five trailing PlayerModel
                // arguments are empty strings because the table stores nothing for them.
                PlayerModel playerInfo = new PlayerModel(playerId, playerName, typeOfPlayer, credits, point, playerImage, teamName, "", "", "", "", "");
                listItems.add(playerInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listItems;
    }


}

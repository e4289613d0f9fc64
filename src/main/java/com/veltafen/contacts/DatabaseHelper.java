/*
 * Defines the SQLite file "oa.db" at schema version 2 with three tables: contacts for organization
 * nodes, person for people, and COMMONPERSON for weighted favourites keyed by ID.
 */
package com.veltafen.contacts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{

/**
 *
 * @param context 上下文(Context，它描述了一些应用环境的信息，即一个应用环境的上下文。要创建、打开、删除一个数据库的时候，必须要传入一个Context。)
 */
    public DatabaseHelper(Context context) {
        // Raising the version number above 2 makes SQLiteOpenHelper call onUpgrade on existing
        // databases the next time they are opened.
        super(context, "oa.db", null, 2);
    }

    /**
     * 当数据库首次创建时执行该方法，一般将创建表等初始化操作放在该方法中执行.
    重写onCreate方法，调用execSQL方法创建表 */
    @Override
    public void onCreate(SQLiteDatabase db) { 
        // Dropping first means onCreate always starts from empty tables. Only COMMONPERSON has a
        // key; contacts and person accept duplicate rows.
        db.execSQL("DROP TABLE IF EXISTS contacts");
        String sql_contacts="CREATE TABLE IF NOT EXISTS contacts(oid char(40), name VARCHAR, parentoid char(40),position char(40))";
        //执行sql语句
        db.execSQL(sql_contacts);

        db.execSQL("DROP TABLE IF EXISTS person");
        String sql_person="CREATE TABLE IF NOT EXISTS person(oid char(40), name VARCHAR, contactoid char(40),tel char(40),phone char(40),mail VARCHAR,position VARCHAR,jianPin char(16),quanPin char(80))";
        //执行sql语句
        db.execSQL(sql_person);

        db.execSQL("DROP TABLE IF EXISTS COMMONPERSON");
        String sql_person2="CREATE TABLE IF NOT EXISTS COMMONPERSON(ID char(40) PRIMARY KEY,PERSONNAME char(15),Mail VARCHAR,TYPE char(10),WEIGHT INTEGER,USER char(40),ENTERPRISE char(40))";
        //执行sql语句
        db.execSQL(sql_person2);
    }

    /**
     *当数据库需要升级时执行该方法，一般将删除表、建表等操作放在该方法中执行.
     */

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades rebuild contacts and person from scratch, discarding their rows whatever
        // oldVersion is, while COMMONPERSON and its weights are left untouched.
        db.execSQL("DROP TABLE IF EXISTS contacts");
        String sql_contacts="CREATE TABLE IF NOT EXISTS contacts(oid char(40), name VARCHAR, parentoid char(40),position char(40))";
        //执行sql语句
        db.execSQL(sql_contacts);

        db.execSQL("DROP TABLE IF EXISTS person");
        String sql_person="CREATE TABLE IF NOT EXISTS person(oid char(40), name VARCHAR, contactoid char(40),tel char(40),phone char(40),mail VARCHAR,position VARCHAR,jianPin char(16),quanPin char(80))";
        //执行sql语句
        db.execSQL(sql_person);
    }
}

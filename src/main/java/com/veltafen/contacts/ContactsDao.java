/*
 * Caches an organization directory in a local SQLite database and reads it back as model objects.
 * The contacts table holds organization nodes linked by parentoid. The person table holds people
 * linked to a node by contactoid. COMMONPERSON holds frequently used people with a weight, scoped
 * to the username and company stored in the "env_info" preferences. One writable database opened
 * by the constructor is shared by every method: writes run in transactions, query methods return
 * open cursors the caller must close, and the find, get and search methods turn those cursors into
 * lists and close them.
 */
package com.veltafen.contacts;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.veltafen.model.Contacts;

import java.util.ArrayList;
import java.util.List;

public class ContactsDao {
    /**
     * Used only to read the "env_info" SharedPreferences that scope COMMONPERSON rows to the
     * current user and company.
     */
    private Context context;
/**
 * SQLiteOpenHelper 子类重写了onCreate（）、方法
 */
    private DatabaseHelper dbHelper;
    /**
     * 具体对数据进行增、删、改、查  的操作都离不开  创建SQLiteDatabase 对象
     * 对数据库进行写入、读写、、操作的时候，创建一个数据库读写对象实例，要调用SQLiteOpenHelper的方法
     */
    private SQLiteDatabase database;
    /**
     * The database is opened once here. getWritableDatabase creates the file, or upgrades it
     * through DatabaseHelper, on first use, and the handle is then reused by every method of this
     * object.
     */
    public ContactsDao(Context context) {
        // 创建DatabaseHelper对象
       this.context=context;
        dbHelper = new DatabaseHelper(context);
        // 得到一个可写的数据库
        database = dbHelper.getWritableDatabase();
    }
    /**
     * Reads every contacts row whose parentoid equals parentOid, whatever its position, mapping
     * the four columns one to one; an unmatched parentOid yields an empty list.
     */
    public List<Contacts.Organization> findOrganizationsByParent(String parentOid) {
        List<Contacts.Organization> list = new ArrayList<>();
        Cursor c=queryOrganizationsByParent(parentOid);
        while (c.moveToNext()){
            // Organization is an inner class of Contacts, so each row needs a new outer Contacts
            // instance to create it.
            Contacts.Organization bean=new Contacts().new Organization();
            bean.setOid(c.getString(c.getColumnIndex("oid")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setParentOid(c.getString(c.getColumnIndex("parentoid")));
            bean.setPosition(c.getString(c.getColumnIndex("position")));
            list.add(bean);
        }
        c.close();
        return list;
    }
    /**
     * Both deletes share one transaction, so either both tables are emptied or, if one delete
     * throws, neither is; COMMONPERSON rows are kept.
     */
    public void clearContacts() {
        database.beginTransaction();
        try{
            database.execSQL("delete from contacts");
            database.execSQL("delete from person");
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
    }
    /**
     * Records one use of a person. The first call for an ID under the current user and company
     * inserts a row with WEIGHT 1; each later call adds one to WEIGHT and refreshes the name and
     * mail, so three calls leave WEIGHT at 3. The lookup runs inside the same transaction as the
     * write.
     */
    public void saveCommonPerson(String ID,String name,String mail,String type) {
        database.beginTransaction();
        try{
            List<Contacts.ComPerson> list = findCommonPersonsById(ID);
            SharedPreferences env=context.getSharedPreferences("env_info", Context.MODE_PRIVATE);
            String user = env.getString("username", "");
            String enterprise = env.getString("company", "");
            //说明已经插入过该数据
            if (list.size()==1) {
                database.execSQL("UPDATE COMMONPERSON set WEIGHT=?,PERSONNAME=?,Mail=? where ID=? and USER=? and ENTERPRISE=?",new Object[]{
                        list.get(0).getWeight()+1,name,mail,ID,user,enterprise});
            }else {
                // Values follow the column order ID, PERSONNAME, Mail, TYPE, WEIGHT, USER,
                // ENTERPRISE, so changing the table definition means changing this list.
                database.execSQL("INSERT INTO COMMONPERSON VALUES(?, ?, ?, ?, ?, ?, ?)",new Object[]{
                        ID, name, mail,type,1,user,enterprise });
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
    }
    /**
     * Appends every organization in one transaction, so an exception on any row rolls back the
     * whole batch. Nothing is deleted first, so saving the same list twice stores each node twice
     * unless clearContacts runs in between.
     */
    public void saveOrganizations(List<Contacts.Organization> list) {
        database.beginTransaction();
        try{
            for(Contacts.Organization bean:list){
                database.execSQL("INSERT INTO contacts VALUES(?, ?, ?,?)",new Object[]{
                        bean.getOid(), bean.getName(), bean.getParentOid(),bean.getPosition() });
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
    }
    /**
     * Returns one Person per oid with its oid, name, contactoid and an index letter. The letter is
     * the upper-cased first character of quanPin when it is A to Z, otherwise "#". For example,
     * "zhangsan" gives "Z", "1abc" gives "#", and a null or empty quanPin also gives "#".
     */
    public List<Contacts.Person> getAllPersons() {
        List<Contacts.Person> list = new ArrayList<>();
        Cursor c=queryAllPersons();
        while (c.moveToNext()){
            Contacts.Person bean=new Contacts().new Person();
            bean.setOid(c.getString(c.getColumnIndex("oid")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setContactOid(c.getString(c.getColumnIndex("contactoid")));
            bean.setJianPin(c.getString(c.getColumnIndex("quanPin")));
            if(!TextUtils.isEmpty(c.getString(c.getColumnIndex("quanPin")))) {
                String sortLetter = c.getString(c.getColumnIndex("quanPin")).substring(0, 1).toUpperCase();
                if (sortLetter.matches("[A-Z]")) {
                    bean.setNameLetters(sortLetter);
                } else {
                    bean.setNameLetters("#");
                }
            }else{
                bean.setNameLetters("#");
            }
            list.add(bean);
        }
        c.close();
        return list;
    }
    /**
     * Looks up organizations for a comma-separated oid list parsed by splitIds. Rows come back in
     * SQLite's order, not the order of ids.
     */
    public List<Contacts.Organization> findOrganizationsByIds(String ids) {
        List<Contacts.Organization> list = new ArrayList<>();
        Cursor c=queryOrganizationsByIds(ids);
        while (c.moveToNext()){
            Contacts.Organization bean=new Contacts().new Organization();
            bean.setOid(c.getString(c.getColumnIndex("oid")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setParentOid(c.getString(c.getColumnIndex("parentoid")));
            bean.setPosition(c.getString(c.getColumnIndex("position")));
            list.add(bean);
        }
        c.close();
        return list;
    }
    /**
     * Inserts every person in one transaction. Tel, phone, mail and position are stored as "" when
     * they are null, empty or the literal text "null"; oid, name, contactoid, jianPin and quanPin
     * are bound as given.
     */
    public void savePersons(List<Contacts.Person> list) {
        database.beginTransaction();
        try{
            for(Contacts.Person bean:list){
                String tel =(!TextUtils.isEmpty(bean.getTel())&&!bean.getTel().equals("null"))?bean.getTel():"";
                String phone =(!TextUtils.isEmpty(bean.getPhone())&&!bean.getPhone().equals("null"))?bean.getPhone():"";
                String mail = (!TextUtils.isEmpty(bean.getMail())&&!bean.getMail().equals("null"))?bean.getMail():"";
                String position = (!TextUtils.isEmpty(bean.getPosition())&&!bean.getPosition().equals("null"))?bean.getPosition():"";
                database.execSQL("INSERT INTO person VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",new Object[]{
                        bean.getOid(), bean.getName(), bean.getContactOid(),tel,phone,mail,position,bean.getJianPin(),bean.getQuanPin()});
            }
            database.setTransactionSuccessful();
        }finally {
            database.endTransaction();
        }
    }
    /**
     * Grouping by oid returns a single row per oid even when savePersons stored the same person
     * more than once.
     */
    public Cursor queryAllPersons () {
        Cursor cursor = database.rawQuery("SELECT * FROM person group by oid",null);
        return cursor;
    }
    /**
     * Same mapping as findOrganizationsByParent, but limited to child rows whose position is '1'.
     */
    public List<Contacts.Organization> findDepartmentsByParent(String parentOid) {
        List<Contacts.Organization> list = new ArrayList<>();
        Cursor c=queryDepartmentsByParent(parentOid);
        while (c.moveToNext()){
            Contacts.Organization bean=new Contacts().new Organization();
            bean.setOid(c.getString(c.getColumnIndex("oid")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setParentOid(c.getString(c.getColumnIndex("parentoid")));
            bean.setPosition(c.getString(c.getColumnIndex("position")));
            list.add(bean);
        }
        c.close();
        return list;
    }
    public Cursor queryDepartmentsByParent (String parentOid) {
        Cursor cursor = database.rawQuery("SELECT * FROM contacts where parentoid=? and position='1'", new String[]{
                parentOid });
        return cursor;
    }
    /**
     * Returns up to five favourites of the current user and company, highest WEIGHT first; "limit
     * 0,5" means offset 0, count 5. Missing preferences default to "", so in that case only rows
     * saved under an empty user and company match.
     */
    public List<Contacts.ComPerson> getRecentCommonPersons() {
        List<Contacts.ComPerson> list = new ArrayList<>();
        SharedPreferences env=context.getSharedPreferences("env_info", Context.MODE_PRIVATE);
        String user = env.getString("username", "");
        String enterprise = env.getString("company", "");
        Cursor c = database.rawQuery("SELECT * FROM COMMONPERSON where USER=? and ENTERPRISE=? order by WEIGHT desc limit 0,5", new String[]{user,enterprise});
        while (c.moveToNext()){
            Contacts.ComPerson bean=new Contacts().new ComPerson();
            bean.setId(c.getString(c.getColumnIndex("ID")));
            bean.setName(c.getString(c.getColumnIndex("PERSONNAME")));
            bean.setMail(c.getString(c.getColumnIndex("Mail")));
            bean.setType(c.getString(c.getColumnIndex("TYPE")));
            bean.setWeight(c.getInt(c.getColumnIndex("WEIGHT")));
            list.add(bean);
        }
        c.close();
        return list;
    }
    /**
     * Matches search as a substring of name, jianPin or quanPin, so "li" finds "zhangli". A % or _
     * inside search acts as a LIKE wildcard. Only oid, name and contactoid are filled.
     */
    public List<Contacts.Person> searchPersons(String search) {
        List<Contacts.Person> list = new ArrayList<>();
        Cursor c=queryPersonsBySearch(search);
        while (c.moveToNext()){
            Contacts.Person bean=new Contacts().new Person();
            bean.setOid(c.getString(c.getColumnIndex("oid")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setContactOid(c.getString(c.getColumnIndex("contactoid")));
            list.add(bean);
        }
        c.close();
        return list;
    }
    /**
     * Lists the people attached to one organization node; parentOid is compared with the person's
     * contactoid column.
     */
    public List<Contacts.Person> findPersonsByContact(String parentOid) {
        List<Contacts.Person> list = new ArrayList<>();
        Cursor c=queryPersonsByContact(parentOid);
        while (c.moveToNext()){
            Contacts.Person bean=new Contacts().new Person();
            bean.setOid(c.getString(c.getColumnIndex("oid")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setContactOid(c.getString(c.getColumnIndex("contactoid")));
            list.add(bean);
        }
        c.close();
        return list;
    }
    /**
     * Returns the first person row with this oid, with its contact details filled. If no row
     * matches, list.get(0) throws IndexOutOfBoundsException, so callers must pass an oid that is
     * stored.
     */
    public Contacts.Person findPersonByOid(String oid) {
        List<Contacts.Person> list = new ArrayList<>();
        Cursor c=queryPersonByOid(oid);
        while (c.moveToNext()) {
            Contacts.Person bean=new Contacts().new Person();
            bean.setOid(c.getString(c.getColumnIndex("oid")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setContactOid(c.getString(c.getColumnIndex("contactoid")));
            bean.setTel(c.getString(c.getColumnIndex("tel")));
            bean.setPhone(c.getString(c.getColumnIndex("phone")));
            bean.setMail(c.getString(c.getColumnIndex("mail")));
            bean.setPosition(c.getString(c.getColumnIndex("position")));
            list.add(bean);
        }
        c.close();
        return list.get(0);
    }

    /**
     * Same full mapping as findPersonByOid for every oid in a comma-separated list. Duplicate rows
     * for one oid are not merged here, unlike in queryAllPersons.
     */
    public List<Contacts.Person> findPersonsByIds(String ids) {
        List<Contacts.Person> list = new ArrayList<>();
        Cursor c=queryPersonsByIds(ids);
        while (c.moveToNext()){
            Contacts.Person bean=new Contacts().new Person();
            bean.setOid(c.getString(c.getColumnIndex("oid")));
            bean.setName(c.getString(c.getColumnIndex("name")));
            bean.setContactOid(c.getString(c.getColumnIndex("contactoid")));
            bean.setTel(c.getString(c.getColumnIndex("tel")));
            bean.setPhone(c.getString(c.getColumnIndex("phone")));
            bean.setMail(c.getString(c.getColumnIndex("mail")));
            bean.setPosition(c.getString(c.getColumnIndex("position")));
            list.add(bean);
        }
        c.close();
        return list;
    }
    /**
     * 由parentOid查询
     */
    public Cursor queryOrganizationsByParent(String parentOid) {
        Cursor cursor = database.rawQuery("SELECT * FROM contacts where parentoid=?", new String[]{
                parentOid });
        return cursor;
    }
    /**
     * 由oids查询
     */
    public Cursor queryOrganizationsByIds(String ids) {
        // One ? per parsed id keeps every value bound as a parameter, so quotes inside ids need no
        // escaping; three ids give "oid in (?,?,?)".
        String[] args = splitIds(ids);
        Cursor cursor = database.rawQuery("SELECT * FROM contacts where oid in ("+placeholders(args.length)+")",args);
        return cursor;
    }
    /**由已知oid查询person
     */
    public Cursor queryPersonByOid(String oid) {
        Cursor cursor = database.rawQuery("SELECT * FROM person where oid=?",new String[]{oid});
        return cursor;
    }
    public Cursor queryPersonsBySearch(String search) {
        Cursor cursor = database.rawQuery("SELECT * FROM person where name like ? or jianPin like ? or quanPin like ?",new String[]{"%"+search+"%","%"+search+"%","%"+search+"%"});
        return cursor;
    }
    /**由parentOid查询person
     */
    public Cursor queryPersonsByContact(String parentOid) {
        Cursor cursor = database.rawQuery("SELECT * FROM person where contactoid=?",new String[]{parentOid});
        return cursor;
    }

    /**
     * 由ids查询person
     */
    public Cursor queryPersonsByIds(String ids) {
        String[] args = splitIds(ids);
        // Same id parsing and placeholder building as queryOrganizationsByIds, applied to the
        // person table.
        Cursor cursor = database.rawQuery("SELECT * FROM person where oid in ("+placeholders(args.length)+")",args);
        return cursor;
    }

    /**
     * Splits on commas, trims each part and strips one pair of matching single or double quotes,
     * turning a doubled inner quote back into one. "'a', \"b\" ,c" gives [a, b, c] and "'O''Neil'"
     * gives [O'Neil]. Parts left empty, such as "''" or the gap in "a,,b", are dropped, and null
     * gives an empty array.
     */
    private static String[] splitIds(String ids) {
        List<String> values = new ArrayList<>();
        if (ids != null) {
            for (String part : ids.split(",")) {
                String value = part.trim();
                // A lone quote character is shorter than two and is kept as it is.
                if (value.length() >= 2) {
                    char first = value.charAt(0);
                    char last = value.charAt(value.length() - 1);
                    if ((first == '\'' || first == '"') && last == first) {
                        value = value.substring(1, value.length() - 1)
                                .replace(String.valueOf(first) + first, String.valueOf(first));
                    }
                }
                if (!value.isEmpty()) {
                    values.add(value);
                }
            }
        }
        return values.toArray(new String[0]);
    }

    /**
     * Joins count question marks with commas; 3 gives "?,?,?" and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Returns up to ten favourites of the current user and company whose PERSONNAME contains
     * search, highest WEIGHT first.
     */
    public List<Contacts.ComPerson> searchCommonPersons(String search) {
        List<Contacts.ComPerson> list = new ArrayList<>();
        SharedPreferences env=context.getSharedPreferences("env_info", Context.MODE_PRIVATE);
        String user = env.getString("username", "");
        String enterprise = env.getString("company", "");
        Cursor c = database.rawQuery("SELECT * FROM COMMONPERSON where PERSONNAME like ? and USER=? and ENTERPRISE=? order by WEIGHT desc limit 0,10", new String[]{
                "%"+search+"%",user,enterprise});
        while (c.moveToNext()){
            Contacts.ComPerson bean=new Contacts().new ComPerson();
            bean.setId(c.getString(c.getColumnIndex("ID")));
            bean.setName(c.getString(c.getColumnIndex("PERSONNAME")));
            bean.setMail(c.getString(c.getColumnIndex("Mail")));
            bean.setType(c.getString(c.getColumnIndex("TYPE")));
            bean.setWeight(c.getInt(c.getColumnIndex("WEIGHT")));
            list.add(bean);
        }
        c.close();
        return list;
    }

    /**
     * Fetches favourites with this ID under the current user and company; saveCommonPerson uses
     * the result size to choose between update and insert. ID is the table's primary key, so the
     * list holds at most one row.
     */
    public List<Contacts.ComPerson> findCommonPersonsById(String ID) {
        List<Contacts.ComPerson> list = new ArrayList<>();
        SharedPreferences env=context.getSharedPreferences("env_info", Context.MODE_PRIVATE);
        String user = env.getString("username", "");
        String enterprise = env.getString("company", "");
        Cursor c = database.rawQuery("SELECT * FROM COMMONPERSON where ID=? and USER=? and ENTERPRISE=? order by WEIGHT desc", new String[]{
                ID,user,enterprise});
        while (c.moveToNext()){
            Contacts.ComPerson bean=new Contacts().new ComPerson();
            bean.setId(c.getString(c.getColumnIndex("ID")));
            bean.setName(c.getString(c.getColumnIndex("PERSONNAME")));
            bean.setMail(c.getString(c.getColumnIndex("Mail")));
            bean.setType(c.getString(c.getColumnIndex("TYPE")));
            bean.setWeight(c.getInt(c.getColumnIndex("WEIGHT")));
            list.add(bean);
        }
        c.close();
        return list;
    }
}

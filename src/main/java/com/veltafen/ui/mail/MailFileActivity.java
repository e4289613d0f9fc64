/*
 * Maintains the attachment list of a mail and sends it back to the calling screen. Starting data
 * arrives as intent extras: a non-empty "actionId" triggers an initial server request, and a
 * "fileMap" JSON string supplies existing attachments plus their "tempItems" descriptors. Files
 * the user picks (request code 102) are appended to mailFiles, which is the same list the adapter
 * displays. uploadFiles turns that list into ViewConfig fields with Base64 file content, and
 * returnResult packs ids, tempItems and files into a JSON "map" extra before finishing. Both
 * server requests first refresh the shared EnvConfig singleton from the "env_info" preferences.
 */
package com.veltafen.ui.mail;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.form.MailFileAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Mail;
import com.veltafen.net.HttpConnector;
import com.veltafen.config.EnvConfig;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.LoadingDialog;
import com.veltafen.util.Base64Util;
import com.veltafen.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * uploadFiles, returnResult and hasNewFile are not private, so classes in this package that are
 * handed this activity, such as the click listener and the callbacks, can call them.
 */
public class MailFileActivity extends BaseFinishActivity {
    //标题栏
    private TextView backText;

    private TextView rightText;

    private TextView middleText;

    private ImageView backIcon;

    //页面显示部件
    private ListView fileList;

    private TextView submitText;

    private MailFileAdapter fileAdapter;

    /**
     * Once loadData builds the adapter, the adapter holds this same list, so adding to it and
     * calling notifyDataSetChanged updates the screen. loadData replaces it when a fileMap is
     * supplied, before the adapter is created.
     */
    List<Mail.MailFile> mailFiles = new ArrayList<>();

    com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * When no fileMap was given, returnResult sends this map as-is.
     */
    Map<String, Object> resultMap;

    /**
     * Parsed fileMap, or null when the activity was opened without one; that null switches
     * buildUploadParams and returnResult to their simpler branches. Its "tempItems" value is
     * treated as entries joined by "#r#", each starting with an id followed by "#c#".
     */
    private Map<String, Object> fileInfo;

    /**
     * Action name for the initial request; requestInit runs only when it is non-empty.
     */
    private String actionId;

    /**
     * Used as the action name in uploadFiles.
     */
    String mailId;

    private View.OnClickListener clickListener = new MailFileClickListener(this);

    //初始化
    private void initViews() {
        //标题栏
        backText = (TextView) findViewById(R.id.tv_back);
        rightText = (TextView) findViewById(R.id.tv_tab_right);
        middleText = (TextView) findViewById(R.id.tv_tab_middle);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        //页面内容区
        fileList = (ListView) findViewById(R.id.lv_files);
        submitText = (TextView) findViewById(R.id.tv_submit);
    }

    //处理逻辑
    private void setupViews() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = manager.getLargeMemoryClass();

        //静态页面
        backIcon.setVisibility(View.GONE);

        //动态内容
        rightText.setText("添加");
        middleText.setText("添加附件");
        middleText.setVisibility(View.VISIBLE);
        backText.setText("取消");
        backText.setVisibility(View.VISIBLE);

        //动态事件
        rightText.setOnClickListener(clickListener);
        backText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        submitText.setOnClickListener(clickListener);

        //加载数据
        loadData();
    }

    private void loadData() {
        Intent intent = getIntent();
        actionId = intent.getStringExtra("actionId");
        String fileMap = intent.getStringExtra("fileMap");
        if (!TextUtils.isEmpty(actionId)) {
            requestInit();
        }
        // With no fileMap extra, mailFiles stays the empty list and fileInfo stays null. The
        // "mailfiles" value is converted with toString and parsed a second time into MailFile
        // objects; a missing key makes this step throw.
        if(fileMap != null){
            fileInfo = (Map<String, Object>) gson.fromJson(fileMap, new MailFileMapToken(this).getType());
            mailFiles = (List<Mail.MailFile>) gson.fromJson(fileInfo.get("mailfiles").toString(), new MailFileListToken(this).getType());
        }
        // The adapter keeps this list, so it must be created after mailFiles has its final value.
        fileAdapter = new MailFileAdapter(this, mailFiles);
        fileList.setAdapter(fileAdapter);
    }

    /**
     * Sends one field, icon "mailid" with an empty pattern, under the action named actionId.
     * EnvConfig is a singleton, so the values set here are shared with any other request, and
     * preference keys that are absent become empty strings. Exceptions from starting the request
     * are only logged, so the screen stays on whatever loadData showed.
     */
    private void requestInit() {
        ActionDef action = new ActionDef();
        action.setName(actionId);
        List<ViewConfig> fields = new ArrayList<>();
        ViewConfig id = new ViewConfig();
        id.setIcon("mailid");
        id.setPattern("");
        fields.add(id);
        action.setFields(fields);
        HttpConnector connector = new HttpConnector(action, this);
        EnvConfig env = EnvConfig.getInstance();
        SharedPreferences sharePref = getSharedPreferences("env_info", Context.MODE_PRIVATE);
        env.setDeviceId("as/agentServer/agentService.action");
        env.setServerUrl(sharePref.getString("serverUrl", ""));
        env.setChunnelCode(sharePref.getString("chunnelCode", ""));
        env.setSessionId(sharePref.getString("sessionId", ""));
        env.setJessionId(sharePref.getString("jessionId", ""));
        try{
            connector.startServerRequest(new MailFileDataCallback(this), new LoadingDialog(this,"页面初始化中..."));
        }catch (Exception e){
            Log.e("MailFileActivity",e.toString());
        }
    }

    //上传附件
    final void uploadFiles() {
        try{
            ActionDef action = new ActionDef();
            action.setName(mailId);
            List<ViewConfig> viewData = buildUploadParams();
            action.setFields(viewData);
            HttpConnector connector = new HttpConnector(action, this);
            EnvConfig env = EnvConfig.getInstance();
            SharedPreferences sharePref = getSharedPreferences("env_info", Context.MODE_PRIVATE);
            env.setDeviceId("as/agentServer/agentService.action");
            env.setServerUrl(sharePref.getString("serverUrl", ""));
            env.setChunnelCode(sharePref.getString("chunnelCode", ""));
            env.setSessionId(sharePref.getString("sessionId", ""));
            env.setJessionId(sharePref.getString("jessionId", ""));
            connector.startServerRequest(new MailFileUploadCallback(this), new LoadingDialog(this,"数据处理中..."));
        }catch (Exception e){
            Log.e("MailFileActivity","reqNetUpload"+e.toString());
        }
    }

    /**
     * Field order: the mailid placeholder, two fixed "fujian" controls naming the upload
     * ("uploadFiles", index "0"), a name/data pair for each file to send, then "ids" and
     * "tempItems". Returns null as soon as a file cannot be read completely.
     */
    private List<ViewConfig> buildUploadParams() throws IOException {
        List<ViewConfig> viewData = new ArrayList<>();
        ViewConfig mailid = new ViewConfig();
        mailid.setIcon("mailid");
        mailid.setPattern("");
        viewData.add(mailid);

        ViewConfig nameOne = new ViewConfig();
        nameOne.setName("ctrlName");
        nameOne.setUrl("fujian");
        nameOne.setIcon("as_up_file_ser_name");
        nameOne.setPattern("uploadFiles");
        viewData.add(nameOne);

        ViewConfig nameTwo = new ViewConfig();
        nameTwo.setName("ctrlName");
        nameTwo.setUrl("fujian");
        nameTwo.setIcon("as_up_file_ser_name_idx");
        nameTwo.setPattern("0");
        viewData.add(nameTwo);

        // count is the number of files skipped so far, so sent files get consecutive suffixes.
        // Example: with files A, B, C and only A found in tempItems, B gets as_up_file_name0 and C
        // gets as_up_file_name1.
        int count = 0;
        for (int i = 0; i < mailFiles.size(); i++) {
            Mail.MailFile mailFile = mailFiles.get(i);
            // Without a fileMap every file in the list is read and sent, whatever its isNew flag.
            if (fileInfo == null) {
                ViewConfig name = new ViewConfig();
                name.setName("ctrlName");
                name.setUrl("fujian");
                name.setIcon("as_up_file_name" + (i - count));
                name.setPattern(mailFile.getName());
                ViewConfig data = new ViewConfig();
                data.setName("ctrlName");
                data.setUrl("fujian");
                data.setIcon("as_up_file_data" + (i - count));
                File file = new File(mailFile.getUrl());
                String data64 = readFileBase64(file);
                if(data64 != null){
                    data.setPattern(data64);
                }else {
                    return null;
                }
                viewData.add(name);
                viewData.add(data);
            }else {
                // Substring test against the whole tempItems text, so a file whose name appears
                // inside any entry counts as already known and is not re-sent.
                if(fileInfo.get("tempItems").toString().contains(mailFile.getName())){
                    count++;
                    continue;
                }else {
                    ViewConfig name = new ViewConfig();
                    name.setName("ctrlName");
                    name.setUrl("fujian");
                    name.setIcon("as_up_file_name"+(i-count));
                    name.setPattern(mailFile.getName());
                    ViewConfig data = new ViewConfig();
                    data.setName("ctrlName");
                    data.setUrl("fujian");
                    data.setIcon("as_up_file_data"+(i-count));
                    File file = new File(mailFile.getUrl());
                    String data64 = readFileBase64(file);
                    if(data64 != null){
                        data.setPattern(data64);
                    }else {
                        return null;
                    }
                    viewData.add(name);
                    viewData.add(data);
                }
            }
        }
        ViewConfig ids = new ViewConfig();
        ViewConfig items = new ViewConfig();
        ids.setIcon("ids");
        items.setIcon("tempItems");
        // For each already-known file, every "#r#" entry containing its name is copied to
        // tempItems and the text before its first "#c#" goes to ids. Example: entry "17#c#a.pdf"
        // for file a.pdf adds "17#c#a.pdf" to tempItems and "17" to ids, joined with "#r#" and ";"
        // respectively.
        if(fileInfo != null){
            StringBuffer item = new StringBuffer();
            StringBuffer id = new StringBuffer();
            for (int i = 0; i < mailFiles.size(); i++) {
                Mail.MailFile mailFile = mailFiles.get(i);
                if (fileInfo.get("tempItems").toString().contains(mailFile.getName())) {
                    String str = fileInfo.get("tempItems").toString();
                    String[] strings = str.split("#r#");
                    for (int j = 0; j < strings.length; j++) {
                        String file = strings[j];
                        if (file.contains(mailFile.getName())) {
                            item.append(item.length() == 0? file : "#r#"+file);
                            id.append(id.length() == 0? file.split("#c#")[0]:";"+file.split("#c#")[0]);
                        }
                    }
                }
            }
            ids.setPattern(id.toString());
            items.setPattern(item.toString());
        }else {
            ids.setPattern("");
            items.setPattern("");
        }
        viewData.add(ids);
        viewData.add(items);
        return viewData;
    }


    /**
     * Finishes with RESULT_OK and a JSON "map" extra. With a fileMap the map is rebuilt from the
     * current list: only files matched by a tempItems entry are kept, so files picked here that no
     * entry names are left out, and a file matched by two entries is listed twice.
     */
    final void returnResult() {
        // Without a fileMap the result is resultMap unchanged; if it is null, Gson writes the text
        // null.
        if (fileInfo == null) {
            Intent intent = new Intent();
            intent.putExtra("map", gson.toJson(resultMap));
            setResult(RESULT_OK, intent);
            finish();
        }else {
            String str = fileInfo.get("tempItems").toString();
            String[]  strs = str.split("#r#");
            List<Mail.MailFile> items = new ArrayList<>();
            String id = "";
            String tempIt = "";
            for (Mail.MailFile mailFile : mailFiles) {
                for (int j = 0; j < strs.length; j++) {
                    String file = strs[j];
                    if (file.contains(mailFile.getName())) {
                        items.add(mailFile);
                        if(TextUtils.isEmpty(tempIt)){
                            tempIt = file;
                        }else {
                            tempIt += "#r#"+file;
                        }
                        if(TextUtils.isEmpty(id)){
                            id = file.split("#c#")[0];
                        }else {
                            id += ";"+file.split("#c#")[0];
                        }
                    }
                }
            }
            resultMap = new HashMap<>();
            resultMap.put("ids",id);
            resultMap.put("tempItems",tempIt);
            // mailfiles is stored as a JSON string inside the map, so it is encoded twice, which
            // matches how loadData reads it back with toString and a second parse.
            resultMap.put("mailfiles",gson.toJson(items));
            Intent intent = new Intent();
            intent.putExtra("map", gson.toJson(resultMap));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * True as soon as one file has isNew set; an empty list returns false.
     */
    final boolean hasNewFile() {
        boolean flag = false;
        for (Mail.MailFile mailFile : mailFiles) {
            if (mailFile.isNew()) {
                flag = true;
                break;
            } else {
                flag = false;
            }
        }
        return flag;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views, and setupViews needs those
        // views, including fileList for the adapter.
        setContentView(R.layout.activity_mail_file);
        initViews();
        setupViews();
    }


    /**
     * Reads the whole file into one array and Base64-encodes it; returns null for a null file or
     * when fewer bytes arrive than file.length() reported.
     */
    public String readFileBase64(File file) throws IOException {
        //将文件转换为base64字符串
        byte[] buffer = null;
        if(file != null){
            FileInputStream fis = new FileInputStream(file);
            int length0 = (int) file.length();
            if(length0 > Integer.MAX_VALUE){
                Log.e(file.getName(),"文件过大，转化失败！");
                return null;
            }
            buffer = new byte[length0];
            int i = 0;
            // read may return fewer bytes than asked, so the loop continues from offset i until
            // the buffer is full or the stream ends (-1).
            for (; i < buffer.length; ) {
                int len = fis.read(buffer, i, buffer.length - i);
                if (len < 0)
                    break;
                i += len;
            }
            if(i < buffer.length){
                Log.e(file.getName(),"文件长度出错！");
                return null;
            }
            fis.close();
        }
        return buffer == null ? null :Base64Util.encode(buffer);
    }

    /**
     * Only request code 102 is handled: the picked file is resolved to a path and appended unless
     * an entry with the same url already exists. Other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean flag = false;
        switch (requestCode) {
            case 102:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (data != null) {
                        try {
                            String pathStr = FileUtils.getPath(this, uri);
                            if (pathStr != null) {
                                for (Mail.MailFile mailFile : mailFiles) {
                                    if (!TextUtils.isEmpty(mailFile.getUrl()) && mailFile.getUrl().equals(pathStr)) {
                                        flag = true;
                                        break;
                                    } else {
                                        flag = false;
                                    }
                                }
                                if (!flag) {
                                    Mail.MailFile file = new Mail().new MailFile();
                                    // The name is the part after the last "/", or the whole path
                                    // when there is none.
                                    file.setName(pathStr.substring(pathStr.lastIndexOf("/") + 1));
                                    file.setUrl(pathStr);
                                    // Marked new so hasNewFile reports it.
                                    file.setNew(true);
                                    File file_now = new File(pathStr);
                                    // Size in KB rounded to two decimals: 1000 bytes gives
                                    // 0.9765625, then 97.65625, rounded to 98, then 0.98, shown as
                                    // "0.98KB". A path that does not exist has length 0 and shows
                                    // "0.0KB".
                                    double value = (Math.round(file_now.length() / 1024f * 100) / 100.0);
                                    file.setSize(value+"KB");
                                    mailFiles.add(file);
                                    fileAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("MailFileActivity","onActivityResult:"+e.toString());
                        }
                    }
                }
                break;
            default:break;
        }
    }
}

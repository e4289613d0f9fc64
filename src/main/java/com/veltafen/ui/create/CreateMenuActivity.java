/*
 * Shows a grid of create shortcuts whose entries depend on saved preferences. onCreate inflates
 * the layout and finds the grid and cancel button. It then builds listImageItem from the parallel
 * menu arrays and binds it to a CreateMenuAdapter. MenuItemClickListener reads the same list by
 * position to pick the screen to open, so the list order must match the grid order.
 */
package com.veltafen.ui.create;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;

import com.veltafen.form.CreateMenuAdapter;
import com.veltafen.moa.R;
import com.veltafen.ui.BaseFinishActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateMenuActivity extends BaseFinishActivity{

    /**
     * Each entry maps itemimage, itemtext and type. The list is package-visible because
     * MenuItemClickListener indexes it by grid position.
     */
    List<Map<String,Object>> listImageItem = new ArrayList<Map<String, Object>>();
    private Button cancleBtn;
    private GridView create_gv;
    /**
     * menuName, menuImage and menuType are parallel arrays: index i of each describes the same
     * entry, so they must keep the same length and order.
     */
    private int menuName[] = { R.string.sign, R.string.mail, R.string.schedule, R.string.notice, R.string.work};
    private int menuImage[] = {R.drawable.item_selector_new_check, R.drawable.item_selector_new_email, R.drawable.item_selector_new_calendar,
            R.drawable.item_selector_new_notice,R.drawable.item_selector_new_work};
    private String menuType[] = {"sign", "mail", "schedule", "notice", "work"};
    private SharedPreferences preferences = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_create_pop);

        findViews();
        initCreateMenu();

    }

    private void findViews() {
        create_gv = (GridView) findViewById(R.id.gv_list);
        cancleBtn = (Button) findViewById(R.id.btn_new_cancel);
    }

    private void initCreateMenu() {

        setMenuListData();

        cancleBtn.setOnClickListener(new CancelClickListener(this));
        CreateMenuAdapter saImageItems = new CreateMenuAdapter(this,listImageItem);
        create_gv.setAdapter(saImageItems);
        create_gv.setOnItemClickListener(new MenuItemClickListener(this));

    }

    /**
     * A missing platform preference counts as "A8". Example: "A8" with isSendNotice false gives
     * four entries (sign, mail, schedule, work), while "IOA" with isSendNotice true gives only
     * mail and notice. Any other platform value leaves the list empty.
     */
    private void setMenuListData() {

        if (null == preferences) {//获取环境变量
            preferences = this.getSharedPreferences("env_info", MODE_PRIVATE);
        }

        //获取平台类型及是否可发布公告
        String platform = preferences.getString("platform","A8");
        Boolean isSendNotice = preferences.getBoolean("isSendNotice",false);

        //判断OA系统
        if("A8".equals(platform)){
            for (int i = 0; i < menuName.length; i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("itemimage", menuImage[i]);
                map.put("itemtext", menuName[i]);
                map.put("type", menuType[i]);

                //判断是否需要发布公告
                if("notice".equals(menuType[i])){
                    if(isSendNotice){
                        listImageItem.add(map);
                    }
                }else{
                    listImageItem.add(map);
                }
            }

        }else if("IOA".equals(platform)){
            // IOA uses fixed indices 1 and 3 of the menu arrays, which hold mail and notice.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("itemimage", menuImage[1]);
            map.put("itemtext", menuName[1]);
            map.put("type", menuType[1]);
            listImageItem.add(map);

            //判断是否需要发布公告
            if(isSendNotice){
                Map<String, Object> map2 = new HashMap<String, Object>();
                map2.put("itemimage", menuImage[3]);
                map2.put("itemtext", menuName[3]);
                map2.put("type", menuType[3]);
                listImageItem.add(map2);
            }

        }


    }
}

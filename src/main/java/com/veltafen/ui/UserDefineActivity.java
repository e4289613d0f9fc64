/*
 * Lets the user pick and order which of a fixed set of sections appear, saving the choice in the
 * "user_define" preferences as names each followed by a comma. loadItems reads that value, falling
 * back to three defaults, and onBackPressed writes the adapter's current order back in the same
 * form. setupViews builds the drag adapter over definedItems, sizes the list to its rows and wires
 * the listeners, and showAddDialog offers the names not yet chosen.
 */
package com.veltafen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veltafen.model.DefineDragItem;
import com.veltafen.moa.R;
import com.veltafen.ui.view.ItemClickListener;
import com.veltafen.ui.view.ListViewCompat;
import com.veltafen.ui.view.SlideView;
import com.veltafen.util.ToastUtils;
import com.welvovik.DragAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserDefineActivity extends BaseFinishActivity implements
        OnItemClickListener, ItemClickListener {

    /**
     * The row whose slide view is currently open; onItemClick2 resets it when another row is
     * touched.
     */
    SlideView openSlideView;
    
    private ImageView backButton;
    private ToggleButton calendarToggle;
    private ImageButton addButton;
    private RelativeLayout calendarLayout;
    private View dividerView;
    ListViewCompat dragListView;
    TextView addedCountText; // 已经加入自定义列表的的数目。

    ArrayList<DefineDragItem> definedItems = new ArrayList<DefineDragItem>(); // 自定义栏目的所有选项值
    DragAdapter dragAdapter = null;
    /**
     * Read from the "calendar" preference in loadItems; 1 makes setupViews check the calendar
     * toggle and any other value clears it.
     */
    int calendarSetting = 1; // 默认显示日历
    List<DefineDragItem> allItems = new ArrayList<DefineDragItem>(); // 所有的选项

    /** 绑定控件 */
    private void bindViews() {
        dragListView = (ListViewCompat) findViewById(R.id.user_define_sv); // 拖拽list
        backButton = (ImageView) findViewById(R.id.iv_user_define_back);
        calendarToggle = (ToggleButton) findViewById(R.id.tb_user_define_calendar);
        addButton = (ImageButton) findViewById(R.id.ib_user_define_add);
        addedCountText = (TextView) findViewById(R.id.tv_user_define_added); // 显示已添加的个数
        calendarLayout = (RelativeLayout) findViewById(R.id.rl_calendar);
        dividerView = findViewById(R.id.view_divider);
    }

    /**
     * 弹出添加栏目对话框选择添加。 不存在的栏目。
     */
    final void showAddDialog() {
        // Starts from allItems and removes every entry whose name matches a chosen item; for
        // example with 待办, 邮件 and 公告 chosen, the dialog offers 在办 and 流程监控.
        List<DefineDragItem> nonchecked = new ArrayList<DefineDragItem>();
        nonchecked.addAll(allItems);
        for (DefineDragItem defineItem : definedItems) {
        	// 已经选择了的栏目，不添加。
        	Iterator<DefineDragItem> iterator = nonchecked.iterator();
            while(iterator.hasNext()){  
            	DefineDragItem item = iterator.next();
            	if (item.getName().equals(defineItem.getName())) {
            		iterator.remove();
            	}
            }            
        }
        // With no names left a toast is shown instead of the dialog; this happens only when every
        // name in allItems is already chosen.
        if (nonchecked.size() != 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("添加");
            final String[] array = new String[nonchecked.size()];
            int arraylength = nonchecked.size();
            for (int i = 0; i < arraylength; i++) {
                array[i] = nonchecked.get(i).getName();
            }
            // The listener receives the same array, so a picked index maps straight to a name.
            alert.setItems(array, new UserDefineAddDialogListener(this, array));
            alert.setNegativeButton("取消", new UserDefineCancelDialogListener(this));
            alert.create().show();
        } else {
            ToastUtils.showCenterToast(this, "添加项已达5个");
        }
    }

    /**
     * "A8" shows the calendar row and its divider, "IOA" hides both, and any other value leaves
     * them as the layout declares.
     */
    public void setupViews() {
    	SharedPreferences prefs = getSharedPreferences("env_info", Context.MODE_PRIVATE);
		String platform = prefs.getString("platform", "A8");
		if ("A8".equals(platform)) {
			calendarLayout.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		} else if ("IOA".equals(platform)) {
			calendarLayout.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		}

        loadItems();
        dragAdapter = new UserDefineAdapter(this, this, definedItems,
                R.layout.listitem_user_define, R.id.rl_user_define,
                R.id.iv_user_define_drag);
        dragListView.setAdapter(dragAdapter);
        dragListView.setOnItemClickListener(this);
        measureListViewHeight(dragListView);
        addedCountText.setText(String.valueOf(definedItems.size())); // 显示已经添加的选项个数
        dragAdapter.setDragListener(new UserDefineDragListener(this));

        calendarToggle.setOnCheckedChangeListener(new UserDefineCalendarCheckListener(this));

        backButton.setOnClickListener(new UserDefineSaveListener(this));

        // The listener is attached before setChecked, so it also sees this initial state whenever
        // it differs from the toggle's current one.
        if (calendarSetting == 1) {
            calendarToggle.setChecked(true);
        } else {
            calendarToggle.setChecked(false);
        }
        addButton.setOnClickListener(new UserDefineResetListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    @Override
    public void onItemClick2(View view, int position) {
        // Any other open row is closed first; only the row at position 2 is then remembered as
        // open.
        if (openSlideView != null && openSlideView != view) {
            openSlideView.reset();
        }
        if (position == 2) {
            openSlideView = (SlideView) view;
        }
    }

    /**
     * 计算自定义栏目显示区域的高度=所有listitem高度之和 + (个数-1)*divider
     * @param lv
     */
    public void measureListViewHeight(ListView lv) {
        // 获取listview对应adapter
        ListAdapter listAdapter = dragAdapter;
        if (listAdapter == null) {
            return;
        }
        // Each row is measured with an unspecified spec to get its natural height; for three rows
        // of 60 px and a 1 px divider the height becomes 180 + 2 = 182.
        int totalHeight = 0;
        
        for (int i = 0; i < listAdapter.getCount(); i++) {
    		View listItem = listAdapter.getView(i, null, lv);
	        listItem.measure(0, 0); // 计算子项View 的宽高
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
        lv.setLayoutParams(params);
    }

    /**
     * 添加数据项
     * 
     * @param name
     *            名字
     * @param templist
     *            List
     */
    public void addItem(String name, List templist) {
        DefineDragItem item = new DefineDragItem();
        item.setName(name);
        templist.add(item);
    }

    public void loadItems() {
        // Each call appends these five names to allItems again, while definedItems is cleared
        // before it is refilled.
        addItem("待办", allItems);
        addItem("邮件", allItems);
        addItem("公告", allItems);
        addItem("在办", allItems);
        addItem("流程监控", allItems);

        // 先清空前面可能得到的数据。
        definedItems.clear();

        SharedPreferences prefs = getSharedPreferences("user_define", Context.MODE_PRIVATE);
        String prefItems = prefs.getString("define", null);
        calendarSetting = prefs.getInt("calendar", 1);

        // 如果之前未有定义的数据，或者数据被清空
        if (prefItems == null || prefItems.equals("")) {
            addItem("待办", definedItems);
            addItem("邮件", definedItems);
            addItem("公告", definedItems);
        } else {
            // Each name must end with a comma: "待办,公告," yields 待办 and 公告, while in "待办,公告" the
            // text after the last comma is not read.
            while (prefItems.indexOf(",") != -1) {
                int indexOfSeparator = prefItems.indexOf(",");
                String name = prefItems.substring(0, indexOfSeparator);
                DefineDragItem item = new DefineDragItem();
                item.setName(name);
                
                if (prefItems.indexOf(",") < prefItems.length() - 1) {
                    prefItems = prefItems.substring(indexOfSeparator + 1);
                } else {
                    // 逗号已在末尾，结束解析。
                    prefItems = "";
                }
                definedItems.add(item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The parent handling runs first, then the adapter's current order is saved as each name
        // followed by a comma.
        super.onBackPressed();
        List<DefineDragItem> items = dragAdapter.getItems();
        StringBuffer definedItemsString = new StringBuffer();
        for (DefineDragItem defineItem : items) {
        	definedItemsString.append(defineItem.getName()).append(",");
		}

        SharedPreferences.Editor editor = getSharedPreferences("user_define",
                Context.MODE_PRIVATE).edit();
        editor.putString("define", definedItemsString.toString());
        editor.commit();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView for the title bar to be
        // removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_define);
        bindViews();
        setupViews();
    }
}

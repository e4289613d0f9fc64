/*
 * Builds the all-applications list shown in a draggable list view. loadItems clears the shared
 * items list and refills it in one of two ways: by parsing a semicolon-separated cache from the
 * "application_all" preferences, or, when there is no cache, from a built-in default table. In
 * both cases it filters entries by the platform and permission flags stored in "env_info".
 * refreshList reloads the items, then either creates the adapter over the same list or notifies
 * it. onResume calls refreshList, so the list is rebuilt on every resume.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.form.ApplicationDragAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.ApplicationDragItem;
import com.welvovik.WelvoVik;

import java.util.ArrayList;

/**
 * 应用大全整体布局
 * 
 */
public class ApplicationAllActivity extends BaseFinishActivity {
	private WelvoVik dragListView;
	/**
	 * The adapter is built over this same list, so loadItems must clear and refill it in place
	 * rather than replace it.
	 */
	ArrayList<ApplicationDragItem> items = new ArrayList<ApplicationDragItem>();
	ApplicationDragAdapter adapter = null;
	private int noticeCount;
	private int mailCount;
	private int pageIndex = 0;
	private String platform = "A8";

	TextView editView;
	private ImageView backView;

	ImageView progressView;

	public void initViews() {
		dragListView = (WelvoVik) findViewById(R.id.sv_drag_list);
		editView = (TextView) findViewById(R.id.tv_applictaion_all_edit);
		backView = (ImageView) findViewById(R.id.iv_application_all_back);
		progressView = (ImageView) this.findViewById(R.id.iv_progress);
	}

	/**
	 * New items get the btn_move drag image; their count-visible and drag-visible fields keep the
	 * item's defaults.
	 */
	public void addItem(int icon, String name, String count) {
		ApplicationDragItem item = new ApplicationDragItem();
		item.setIcon(icon);
		item.setName(name);
		item.setCount(count);
		item.setImgDrag(R.drawable.btn_move);
		items.add(item);
	}

	/**
	 * 序列化拖动后的顺序、未读数
	 */
	public void serializeLastItem(String StringCache) {
		// Lays out the last item as six comma-separated fields closed by a semicolon, the same
		// record layout loadItems parses.
		StringBuffer buffer = new StringBuffer();
		ApplicationDragItem item = items.get(items.size() - 1);
		buffer.append(item.getIcon()).append(",");
		buffer.append(item.getName()).append(",");
		buffer.append(item.getCount()).append(",");
		buffer.append(item.getImgDrag()).append(",");
		buffer.append(item.getCountVisible()).append(",");
		buffer.append(item.getImgDragViesible()).append(";");
	}

	/*
	 * 刷新布局
	 */
	public void refreshList() {
		loadItems();
		// The adapter is created only once; later refreshes rely on items being mutated in place
		// and call notifyDataSetChanged.
		if (adapter == null) {
			adapter = new ApplicationDragAdapter(this, items,
					R.layout.listitem_application_all,
					R.id.rl_application_all_finish,
					R.id.iv_application_all_drag);
			dragListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		// 编辑
		editView.setOnClickListener(new ApplicationSortClickListener(this));
		backView.setOnClickListener(new ApplicationAllBackClickListener(this));
		
		// All three listeners are created anew on each refresh and replace the earlier ones.
		dragListView.setOnItemClickListener(new ApplicationAllItemClickListener(this));
	}

	/*
	 * 加载应用大全列表
	 */
	public void loadItems() {
		SharedPreferences sp = getSharedPreferences("env_info", MODE_PRIVATE);
		platform = sp.getString("platform", "A8");
		pageIndex = 0;
		SharedPreferences preferences = this.getSharedPreferences("env_info",
				Context.MODE_PRIVATE);
		// Live mail and notice counts are read before parsing so that they override whatever
		// counts the cache holds for those two items.
		mailCount = preferences.getInt("mailNo", 0);
		noticeCount = preferences.getInt("noticeNo", 0);
		Log.i("test9", "noticeNo=" + noticeCount);
		// Clearing first keeps repeated resumes from duplicating entries.
		items.clear();
		SharedPreferences shared = this.getSharedPreferences("application_all",
				Context.MODE_PRIVATE);
		String StringCache = shared.getString("application", null);

		// A null or empty cache falls through to the default table below.
		if (StringCache != null && !StringCache.equals("")) {

			// These record which optional apps the cache already contains, so that missing ones
			// can be appended after the loop.
			boolean txl = false;
			boolean sign = false;
			boolean log = false;
			boolean rc = false;
			// 从SP里面拿数据
			SharedPreferences shared2 = this.getSharedPreferences("env_info",
					Context.MODE_PRIVATE);
			boolean t_sign = shared2.getBoolean("sign_permission", false);
			boolean t_txl = shared2.getBoolean("crm_permission", false);
			// Each pass parses one record up to ';'. For example, "3,邮件,4,5,1,0;" becomes
			// "3,邮件,4,5,1,0,", which yields icon 3, name 邮件, the live mail count, drag image 5,
			// countVisible 1 and imgDragViesible 0.
			while (StringCache.indexOf(";") != -1) {
				int index = StringCache.indexOf(";");
				ApplicationDragItem item = new ApplicationDragItem();
				String appl = StringCache.substring(0, index);
				// The extra comma gives the sixth field a terminator. A record with fewer than six
				// fields or a non-numeric number throws out of loadItems.
				appl += ",";
				// 拿到icon
				if (appl.indexOf(",") != -1) {
					int index1 = appl.indexOf(",");
					item.setIcon(Integer.parseInt(appl.substring(0, index1)));
					appl = appl.substring(index1 + 1);
					int index2 = appl.indexOf(",");
					// 拿到name
					String applName = appl.substring(0, index2);
					if ("CRM".equals(applName)) {
						txl = true;
					}
					if ("签到".equals(applName)) {
						sign = true;
					}
					if ("传阅工作".equals(applName)) {
						rc = true;
					}
					if ("日程表".equals(applName)) {
						log = true;
					}
					item.setName(applName);
					appl = appl.substring(index2 + 1);
					int index3 = appl.indexOf(",");
					if (item.getName().equals("邮件")) {
						// Counts over 99 are capped for display, so 120 shows as "99+".
						item.setCount(mailCount > 99 ? "99+" : String
								.valueOf(mailCount));
					} else if (item.getName().equals("公告")) {
						item.setCount(String.valueOf(noticeCount > 99 ? "99+"
								: String.valueOf(noticeCount)));
					} else {
						item.setCount(appl.substring(0, index3));

					}

					appl = appl.substring(index3 + 1);
					int index4 = appl.indexOf(",");
					// 拖放imag
					item.setImgDrag(Integer
							.parseInt(appl.substring(0, index4)));
					appl = appl.substring(index4 + 1);
					int index5 = appl.indexOf(",");
					item.setCountVisible(Integer.parseInt(appl.substring(0,
							index5)));
					appl = appl.substring(index5 + 1);
					int index6 = appl.indexOf(",");
					item.setImgDragViesible(Integer.parseInt(appl.substring(0,
							index6)));
				}

				// On A8, 签到 and CRM appear only with sign_permission or crm_permission
				// respectively. On IOA, four apps are dropped. Any other platform value adds
				// nothing.
				if ("A8".equals(platform)) {
					if ("签到".equals(item.getName())) {
						if (t_sign) {
							this.items.add(item);
						}
					} else if ("CRM".equals(item.getName())) {
						if (t_txl) {
							this.items.add(item);
						}
					} else {
						this.items.add(item);
					}
				} else if ("IOA".equals(platform)) {
					if(!"日程表".equals(item.getName()) && !"签到".equals(item.getName()) 
							&& !"CRM".equals(item.getName()) && !"传阅工作".equals(item.getName())){
						this.items.add(item);
					}
				}

				// When ';' is the last character the cache becomes empty and the loop ends; any
				// text after the final ';' is ignored.
				if (index < StringCache.length() - 1) {
					StringCache = StringCache.substring(index + 1);
				} else {
					StringCache = "";
				}
			}
			// On A8, CRM and 签到 are appended only when permitted, while 传阅工作 and 日程表 are appended
			// whenever the cache lacked them.
			if ("A8".equals(platform)) {
				// 缓存中没有的应用追加到末尾
				if (!txl) {
					if (t_txl) {
						addItem(9, "CRM", "10");
						serializeLastItem(StringCache);
					}
				}
				if (!sign) {
					if (t_sign) {
						addItem(5, "签到", "11");
						serializeLastItem(StringCache);
					}
				}
				if (!rc) {
					addItem(10, "传阅工作", "12");
					serializeLastItem(StringCache);
				}
				if (!log) {
					addItem(7, "日程表", "13");
					serializeLastItem(StringCache);
				}
			}

			// Returning here skips the default table.
			return;
		}
		// Three parallel arrays indexed together, so index i gives an item's icon, name and count.
		// Indexes 2 and 3 carry the live notice and mail counts.
		int img_icon[] = { 0, // 待办
				1, // 在办
				2, // 公告
				3, // 邮件
				4, // 文件库
				5, // 签到
				6, // 通讯录
				7, // 日程表
				8, // 流转监控
				9, // CRM
				10 // 传阅工作
		};
		String str_name[] = { "待办", "在办", "公告", "邮件", "文件库", "签到", "通讯录",
				"日程表", "流转监控", "CRM", "传阅工作" };
		String str_addes[] = { "1", "2", noticeCount > 99 ? "99+" : String
				.valueOf(noticeCount), mailCount > 99 ? "99+" : String
				.valueOf(mailCount), "5", "6", "7", "8", "9", "10", "11" };
		boolean t_sign = this.getSharedPreferences("env_info",
				Context.MODE_PRIVATE).getBoolean("sign_permission", false);
		boolean t_txl = this.getSharedPreferences("env_info",
				Context.MODE_PRIVATE).getBoolean("crm_permission", false);
		// Applies the same platform and permission filtering as the cached path.
		for (int i = 0; i < str_name.length; i++) {
			if ("A8".equals(platform)) {
				if ("签到".equals(str_name[i])) {
					if (t_sign) {
						addItem(img_icon[i], str_name[i], str_addes[i]);
					}
				} else if ("CRM".equals(str_name[i])) {
					if (t_txl) {
						addItem(img_icon[i], str_name[i], str_addes[i]);
					}
				} else {
					addItem(img_icon[i], str_name[i], str_addes[i]);
				}
			} else if ("IOA".equals(platform)) {
				if(!"日程表".equals(str_name[i]) && !"签到".equals(str_name[i]) 
						&& !"CRM".equals(str_name[i]) && !"传阅工作".equals(str_name[i])){
					addItem(img_icon[i], str_name[i], str_addes[i]);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_application_all);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		progressView.setVisibility(View.GONE);
		// post runs the starter on the UI thread after the current work, once the progress view
		// has been hidden.
		progressView.post(new ApplicationAllAnimationStarter(this));

		refreshList();
	}
}

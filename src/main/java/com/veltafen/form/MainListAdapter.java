/*
 * Drives the home screen's expandable list. Each item map holds a MainListItem under "parent" for
 * the group header, and a list of OfficeGeneral, MailGeneral or NoticeGeneral entries under
 * "child". Each group has one child view that previews up to two entries, gives each previewed
 * entry an ItemClickListener2, and wires the view-all button to the listener that matches the
 * group's function text. Header counts depend on the platform value read from the env_info
 * preferences at construction. Click listeners reach back through the package-visible context and
 * jsonConverter fields.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.moa.R;
import com.veltafen.model.MailGeneral;
import com.veltafen.model.MainListItem;
import com.veltafen.model.NoticeGeneral;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.ui.view.AnimatedExpandableListAdapter;

import java.util.HashMap;
import java.util.List;

public class MainListAdapter extends AnimatedExpandableListAdapter {

	/**
	 * Shared Gson used by MailClickListener to turn its folder map into JSON.
	 */
	Gson jsonConverter = new Gson();
	private SharedPreferences preferences = null;

	/**
	 * Platform key read from preferences; "A8" is both the field default and the fallback when the
	 * preference is missing.
	 */
	private String platform = "A8";
	
	public MainListAdapter(Context context, List<HashMap<String, Object>> items) {
		this.items = items;
		this.context = context;
		if (preferences == null) {
			preferences = context.getSharedPreferences("env_info",
					Context.MODE_PRIVATE);
		}
		platform = preferences.getString("platform", "A8");
	}

	Context context;
	private List<HashMap<String, Object>> items;

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// Each group reports one child, which previews up to two entries from the group's list.
		return 1;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new child view is inflated on every call; convertView is not reused here.
		View v = null;
		if (v == null) {
			v = View.inflate(context, R.layout.list_item_main_child, null);
		}
		TextView titleView0 = (TextView) v.findViewById(R.id.tv_main_title_0);
		TextView senderView0 = (TextView) v.findViewById(R.id.tv_main_sender_0);
		TextView dateView0 = (TextView) v.findViewById(R.id.tv_main_date_0);
		TextView titleView1 = (TextView) v.findViewById(R.id.tv_main_title_1);
		TextView senderView1 = (TextView) v.findViewById(R.id.tv_main_sender_1);
		TextView dateView1 = (TextView) v.findViewById(R.id.tv_main_date_1);
		Button button = (Button) v.findViewById(R.id.btn_main_view_all);
		ViewGroup currentView0 = (ViewGroup) v.findViewById(R.id.rl_main_0);
		ViewGroup currentView1 = (ViewGroup) v.findViewById(R.id.rl_main_1);
		@SuppressWarnings("unchecked")
		List<Object> list = (List<Object>) items.get(groupPosition).get("child");
		MainListItem parentItem = ((MainListItem) items.get(groupPosition).get(
				"parent"));
		String function = parentItem.getFunction();
		// A null child list skips all the binding below, including the view-all button listener.
		if (list != null) {
			// An empty list shows "无" in the first slot, hides its sender and date, disables its
			// click, and hides the second slot.
			if (list.size() == 0) {
				titleView0.setText("无");
				senderView0.setVisibility(View.INVISIBLE);
				dateView0.setVisibility(View.INVISIBLE);
				currentView0.setEnabled(false);
				currentView1.setVisibility(View.GONE);
			} else if (list.size() == 1) {
				// With one entry the second slot is hidden. Only notices show a sender, so the
				// sender view starts invisible and is made visible for NoticeGeneral.
				currentView1.setVisibility(View.GONE);
				senderView0.setVisibility(View.INVISIBLE);
				Object item = list.get(childPosition);
				// An entry of any other type leaves the slot's texts and listener unset.
				if (item instanceof OfficeGeneral) {
					OfficeGeneral office = (OfficeGeneral) item;
					titleView0.setText(office.getTitle());
					dateView0.setText(office.getDate());
					currentView0.setOnClickListener(new ItemClickListener2(
							this, item, function));
				} else if (item instanceof MailGeneral) {
					MailGeneral main = (MailGeneral) item;
					titleView0.setText(main.getTitle());
					dateView0.setText(main.getDate());
					currentView0.setOnClickListener(new ItemClickListener2(
							this, item, function));
				} else if (item instanceof NoticeGeneral) {
					NoticeGeneral notice = (NoticeGeneral) item;
					senderView0.setVisibility(View.VISIBLE);
					titleView0.setText(notice.getTitle());
					dateView0.setText(notice.getDate());
					senderView0.setText(notice.getPublisher());
					currentView0.setOnClickListener(new ItemClickListener2(
							this, item, function));
				}
			} else if (list.size() > 1) {
				currentView1.setVisibility(View.VISIBLE);
				senderView0.setVisibility(View.INVISIBLE);
				// Two entries starting at childPosition fill the slots: childPosition 0 with a
				// five-entry list shows entries 0 and 1 and ignores the rest.
				Object object0 = list.get(childPosition);
				Object object1 = list.get(childPosition + 1);
				// The second entry is cast to the first entry's type, so a group's list must hold
				// a single entry type; a mixed list throws ClassCastException.
				if (object0 instanceof OfficeGeneral) {
					OfficeGeneral office = (OfficeGeneral) object0;
					titleView0.setText(office.getTitle());
					dateView0.setText(office.getDate());
					currentView0.setOnClickListener(new ItemClickListener2(
							this, object0, function));

					office = (OfficeGeneral) object1;
					titleView1.setText(office.getTitle());
					dateView1.setText(office.getDate());
					currentView1.setOnClickListener(new ItemClickListener2(
							this, object1, function));
				} else if (object0 instanceof MailGeneral) {
					MailGeneral main = (MailGeneral) object0;
					titleView0.setText(main.getTitle());
					dateView0.setText(main.getDate());
					currentView0.setOnClickListener(new ItemClickListener2(
							this, object0, function));
					main = (MailGeneral) object1;
					titleView1.setText(main.getTitle());
					dateView1.setText(main.getDate());
					currentView1.setOnClickListener(new ItemClickListener2(
							this, object1, function));
				} else if (object0 instanceof NoticeGeneral) {
					NoticeGeneral notice = (NoticeGeneral) object0;
					senderView0.setVisibility(View.VISIBLE);
					titleView0.setText(notice.getTitle());
					dateView0.setText(notice.getDate());
					senderView0.setText(notice.getPublisher());
					currentView0.setOnClickListener(new ItemClickListener2(
							this, object0, function));
					notice = (NoticeGeneral) object1;
					senderView1.setVisibility(View.VISIBLE);
					titleView1.setText(notice.getTitle());
					dateView1.setText(notice.getDate());
					senderView1.setText(notice.getPublisher());
					currentView1.setOnClickListener(new ItemClickListener2(
							this, object1, function));
				}
			}
			// The view-all button's target is chosen by exact match on the group's function text;
			// any other text leaves the button without a listener.
			if (function.equals("待办")) {
				button.setOnClickListener(new TodoClickListener(this));
			} else if (function.equals("在办")) {
				button.setOnClickListener(new BedoClickListener(this));
			} else if (function.equals("流程监控")) {
				button.setOnClickListener(new MonitorClickListener(this));
			} else if (function.equals("邮件")) {
				button.setOnClickListener(new MailClickListener(this));
			} else if (function.equals("公告")) {
				button.setOnClickListener(new NoticeClickListener(this));
			}
		}
		return v;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		@SuppressWarnings("unchecked")
		List<Object> list = (List<Object>) items.get(groupPosition).get("child");
		return list.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Object obj = items.get(groupPosition).get("parent");
		return obj;
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_item_main, null);
		}
		// The holder is created from the view's tag only when absent, so a reused header view
		// skips the findViewById lookups.
		ListItemHolder holder = (ListItemHolder) v.getTag();
		if (holder == null) {
			ImageView imageView = (ImageView) v.findViewById(R.id.iv_main_list);
			TextView textView = (TextView) v
					.findViewById(R.id.tv_main_list_function);
			TextView textView2 = (TextView) v
					.findViewById(R.id.tv_main_list_total);
			TextView textView3 = (TextView) v
					.findViewById(R.id.tv_main_list_no_read);
			holder = new ListItemHolder(this);
			holder.icon = imageView;
			holder.title = textView;
			holder.subtitle = textView2;
			holder.detail = textView3;
			v.setTag(holder);
		}
		MainListItem item = (MainListItem) items.get(groupPosition).get(
				"parent");
		String function = item.getFunction();
		holder.icon.setImageResource(item.getImgRe());
		holder.title.setText(function);
		if (function.equals("邮件") || function.equals("公告")) {
			if ("A8".equals(platform)) {
				holder.subtitle.setText("/" + item.getTotal());
				holder.detail.setText(new StringBuilder().append(item.getTodo())
						.toString());
			} else if ("IOA".equals(platform)) {
				if ("公告".equals(function)) {
					holder.subtitle.setText(new StringBuilder().append(
							item.getTotal()).toString());
					holder.detail.setText("");
				} else {
					holder.subtitle.setText("/" + item.getTotal());
					holder.detail.setText(new StringBuilder().append(
							item.getTodo()).toString());
				}
			}
		} else {
			// Other functions show just the total and clear the detail text, so a total of 7 gives
			// "7".
			holder.subtitle.setText(new StringBuilder().append(item.getTotal())
					.toString());
			holder.detail.setText("");
		}
		return v;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the plain positions returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

/*
 * Handles the top bar of the circulation list. Back finishes the activity, home opens
 * MainActivity, and the select bar toggles a dropdown whose two entries switch between the "from"
 * and "to" lists. A switch sets listMode, colours the chosen entry, closes the dropdown, clears
 * items, resets pageSize to "1" and reloads with loadData mode 0. While the dropdown is open, list
 * touch is turned off, and each path that closes the dropdown turns it back on.
 */
package com.veltafen.ui.circulate;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.MainActivity;

class CirculateTabClickListener implements View.OnClickListener {
	final CirculateActivity activity;
	CirculateTabClickListener(CirculateActivity activity){this.activity=activity;}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			activity.finish();
		break;
		case R.id.tv_circulate_send:// 我发起的传阅
			activity.dropdownOpen = false;
			
			activity.sendText
					.setTextColor(activity.getResources().getColor(R.color.tv_circulate_selected));// 字体颜色
			activity.receiveText
					.setTextColor(activity.getResources().getColor(R.color.white));
			activity.selectText.setText("我发起的传阅");
			activity.arrowImage.setImageResource(R.drawable.down_blue);
			activity.dropdownLayout.setVisibility(View.GONE);
			
			// Touch is re-enabled here because the entry is tapped while the dropdown is open.
			activity.listView.setIsTouch(true);
			activity.listMode = 0;
			activity.items.clear();
			ActionDef getList = new ActionDef();
			getList.setName(activity.appKey);
			activity.addParam(getList, "type", "from");
			// pageSize is the page counter that load-more increments; this first request carries
			// no currentPage field.
			activity.pageSize = "1";
			activity.loadData(getList, 0);
		break;
		case R.id.tv_circulate_receive:// 发给我的传阅
			activity.dropdownOpen = false;
			activity.listView.setVisibility(View.VISIBLE); // 选中“发送给我的传阅”时，都要把列表显示，并隐藏“暂无内容”
			activity.noContentLayout.setVisibility(View.GONE);
			
			activity.receiveText
					.setTextColor(activity.getResources().getColor(R.color.tv_circulate_selected));
			activity.sendText
					.setTextColor(activity.getResources().getColor(R.color.white));
			activity.selectText.setText("发给我的传阅");
			activity.arrowImage.setImageResource(R.drawable.down_blue);
			activity.dropdownLayout.setVisibility(View.GONE);
			
			activity.listView.setIsTouch(true);
			activity.listMode = 1;
			activity.items.clear();
			activity.pageSize = "1";
			
			ActionDef getList2 = new ActionDef();
			getList2.setName(activity.appKey);
			activity.addParam(getList2, "type", "to");
			// Unlike the send entry, this branch forces the list visible and hides the no-content
			// layout before loading.
			activity.loadData(getList2, 0);
			break;
		case R.id.rl_circulate_select:// 展示下拉栏
			// dropdownOpen tracks the toggle state; bringToFront keeps the dropdown drawn above
			// the list while it is open.
			if (!activity.dropdownOpen) {
				activity.dropdownOpen = true;
				activity.arrowImage.setImageResource(R.drawable.up_blue);
				activity.dropdownLayout.setVisibility(View.VISIBLE);
				activity.dropdownLayout.bringToFront();
				
				activity.listView.setIsTouch(false);
			} else {
				activity.dropdownOpen = false;
				activity.arrowImage.setImageResource(R.drawable.down_blue);
				activity.dropdownLayout.setVisibility(View.GONE);
				
				activity.listView.setIsTouch(true);
			}
			break;
		case R.id.iv_home:
			Intent intent = new Intent(activity,MainActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}

	}

	
}

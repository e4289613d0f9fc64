/*
 * Shows a two-column detail table where each row is a list of strings whose first entry is a label
 * and second a value. Rows alternate between white and light blue, and the value column takes two
 * thirds of the screen width. Only the final row, and only when its label is 附件查看, is enabled and
 * drawn as a blue underlined link.
 */
package com.veltafen.form;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.util.ViewUtils;

/**
 * 流程详细
 */
public class DetailListAdapter extends BaseAdapter {
    /**
     * Each inner list must hold at least two strings, because getView reads entries 0 and 1.
     */
    private java.util.List<java.util.List<String>> rows;
    private LayoutInflater inflater;
    private Context context;
    private int screenWidth;
    public DetailListAdapter(Context context,
            java.util.List<java.util.List<String>> rows) {
        this.context = context;
        this.rows = rows;
        inflater = LayoutInflater.from(context);
        // Read once here, so the column widths follow the screen width at construction time.
        screenWidth = ViewUtils.getScreenWidth(context);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        java.util.List<String> cols = rows.get(position);
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_tododetail, null);
        }

        view.setBackgroundColor(Color.WHITE);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        TextView text2 = (TextView) view.findViewById(R.id.text2);
        // For a 1080-pixel-wide screen the label column gets at least 360 pixels and the value
        // column at least 720.
        text1.setMinimumWidth(screenWidth / 3);
        text2.setMinimumWidth(screenWidth * 2 / 3);
        text1.setTextColor(Color.BLACK);
        text2.setTextColor(Color.BLACK);
        text1.setText(cols.get(0));
        text2.setText(cols.get(1));

        // Both checks refer to the last row: isEnabled already requires the last position, so this
        // only styles the enabled attachment row.
        if (position == rows.size() - 1 && isEnabled(position)) {
            text2.setText(Html.fromHtml("<u>" + cols.get(1) + "</u>"));
            text2.setTextColor(Color.parseColor("#368ff4"));
        }
        // This runs after the white background above and replaces it, so odd positions end nearly
        // white and even positions light blue.
        if (position % 2 != 0) {
            view.setBackgroundColor(Color.argb(250, 255, 255, 255));
        } else {
            view.setBackgroundColor(Color.argb(250, 224, 243, 250));
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        java.util.List<String> cols = rows.get(position);
        // Every other row is disabled, so the list delivers item clicks only for a final row
        // labelled 附件查看.
        return position == rows.size() - 1 && cols.get(0).equals("附件查看");
    }
}

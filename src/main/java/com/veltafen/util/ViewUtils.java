/*
 * View helpers: screen width, dp and sp to pixel conversion, DOM node text, and parsing of result
 * text. Result text carries a "#hid#…#hid#" section of hidden fields and a "#dis#…#dis#" section
 * of display fields, each split on "#c#". parseResultSections fills a PictureItem's labels and
 * values from these sections, and getDisplayField reads only the second display field.
 */
package com.veltafen.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import java.util.ArrayList;

import org.w3c.dom.Node;

import com.veltafen.request.PictureItem;

/**
 * 视图工具类
 */
public class ViewUtils {
	
	/**
	 * 绘图笔(画图)
	 */
	public static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 默认颜色值
	 */
	public static int defaultColor = 0xffffffff;


	public static int getScreenWidth(Context context){
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metric = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels; // 屏幕宽度（像素）
	}
	
	/**
	 * dp转化像素px
	 */
	public static int dpToPx(Context context, float dpValue) {
		// The result is cut toward zero by the int cast; at density 2.0, 10.6dp gives 21.2 and
		// becomes 21.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
	}

	/**
	 * sp转px
	 */
	public static int spToPx(Context context, float spValue) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * 从节点对象中获取字符串
	 */
	public static String getNodeText(Node node){
		String str="";
		try{
			// An element node has no value of its own, so its first child's text is used. If there
			// is no child, the resulting exception is swallowed and "" is returned.
			if(node.getNodeValue()==null){
				str=node.getFirstChild().getNodeValue();
			}else{
				str=node.getNodeValue();
			}
		}catch(Exception e){}
		return str;
	}
	
	/**
	 * 解析查询结果的内容(可获得表单字段名的内容和所有数据)
	 */
	public static void parseResultSections(PictureItem pictureItem){
		String text = pictureItem.getText();
		pictureItem.getRowsInRow();
		pictureItem.getOmit();
		// The +5 and +3 offsets skip the marker lengths. Example:
		// "#hid#12#c#x#hid##dis#a#c#b#dis#" yields labels [12, x] and values [a, b]. A missing
		// section leaves that list unchanged.
		int hIndex = text.indexOf("#hid#");
		if(hIndex>=0){
			pictureItem.labels = new ArrayList<String>();
			String section=text.substring(hIndex+5,text.lastIndexOf("#hid#"));
			int sIndex=section.indexOf("#c#");
			while(sIndex>=0){
				String item=section.substring(0, sIndex);
				pictureItem.labels.add(item);
				section=section.substring(sIndex+3);
				sIndex=section.indexOf("#c#");
			}
			pictureItem.labels.add(section);
		}
		int dIndex = text.indexOf("#dis#");
		if(dIndex>=0){
			pictureItem.values = new ArrayList<String>();
			text=text.substring(dIndex+5, text.lastIndexOf("#dis#"));
			int sIndex=text.indexOf("#c#");
			while(sIndex>=0){
				String item=text.substring(0, sIndex);
				pictureItem.values.add(item);
				text=text.substring(sIndex+3);
				sIndex=text.indexOf("#c#");
			}
			pictureItem.values.add(text);
		}
	}
	
	
	/**
	 * 从表单结果项中获取字段1的内容
	 */
	public static String getDisplayField(PictureItem item){
		String[] fields = null;
		String text = item.getText();
		int dIndex = text.indexOf("#dis#");
		if(dIndex>=0){
			text=text.substring(dIndex+5, text.lastIndexOf("#dis#"));//截取去掉字符串中前5后5的内容
			fields = text.split("#c#");
		}
		// Returns "" when the #dis# section is missing or has fewer than two fields, e.g.
		// "#dis#a#c#b#dis#" gives "b". String.split drops trailing empty fields, unlike the loop
		// in parseResultSections.
		return ((fields==null || fields.length<2)?"":fields[1]);
	}
}

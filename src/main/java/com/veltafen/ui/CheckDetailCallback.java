/*
 * Fills the check-in detail screen from the server reply. It parses the reply into a FormState and
 * walks the items of each PictureGroup in order. Item 0 supplies the map picture URL, item 1 the
 * text with place, date, time and notes, and every later item one detail photo. After the walk,
 * the activity's adapter is refreshed even when parsing failed.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.config.FormState;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.moa.R;
import com.veltafen.model.CheckDetailModel;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;

import java.util.List;

class CheckDetailCallback implements StringCallback {

    final CheckDetailActivity activity;

    CheckDetailCallback(final CheckDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String response) {
        Log.i("test", "签到详情返回报文:" + response);
        try {
            PageParser pageParser = new PageParserImpl();
            if (response != null && !response.equals("")) {
                FormState formState = pageParser.parsePage(response);
                if (formState != null) {
                    for (Component component : formState.getItems()) {
                        if (component instanceof PictureGroup) {
                            PictureGroup pictureGroup = (PictureGroup) component;
                            List<PictureItem> pictureItemList = pictureGroup
                                    .getItems();
                            for (int i = 0; i < pictureItemList.size(); i++) {
                                PictureItem pictureItem = pictureItemList.get(i);
                                if (i == 0) {
                                    String mapPicUri = pictureItem.getId();
                                    ImageListener listener = ImageLoader
                                            .getImageListener(activity.mapImage,
                                                    R.drawable.pic_default,
                                                    R.drawable.pic_default);
                                    // Requests the map picture with the default drawable for both
                                    // the loading and error states, then binds the same URL to the
                                    // NetworkImageView.
                                    activity.imageLoader.get(mapPicUri,
                                            listener, activity.mapImage
                                                    .getWidth(),
                                            activity.mapImage
                                                    .getHeight());
                                    activity.mapImage.setImageUrl(
                                            mapPicUri,
                                            activity.imageLoader);
                                } else if (i == 1) {
                                    // 签到信息文本，各项以 & 分隔
                                    String showPlace = pictureItem.getText();
                                    // The text from position 5 up to the first "#c#" holds the
                                    // fields. A text shorter than that, or one without "#c#",
                                    // throws here, and later fields stay unset.
                                    String placeInfo = showPlace.substring(5, showPlace.indexOf("#c#"));
                                    // String.split drops trailing empty strings, so the added
                                    // space keeps an empty notes field. Example:
                                    // "place&yyyy-MM-dd&time&" plus " " splits into 4 parts, the
                                    // last being " ". Without the space there would be only 3
                                    // parts, and mInfos[3] would throw.
                                    String[] mInfos = (placeInfo + " ").split("&");
                                    activity.checkPlace = mInfos[0];
                                    activity.checkDate = mInfos[1];
                                    activity.checkTime = mInfos[2];
                                    activity.checkNotes = mInfos[3];
                                    // Expects a date with three "-" separated parts, shown as
                                    // "yyyy.MM.dd", then the weekday, then the time.
                                    String[] dates = activity.checkDate
                                            .split("-");
                                    activity.dateText.setText(dates[0]
                                            + "." + dates[1] + "." + dates[2]
                                            + "  "
                                            + activity.getWeekday(activity.checkDate)
                                            + "  " + activity.checkTime);
                                    activity.locationText
                                            .setText(activity.checkPlace);
                                    activity.notesText
                                            .setText(activity.checkNotes);
                                } else {
                                    // Items after the first two are detail photos appended to
                                    // detailList, which feeds the grid adapter and the image
                                    // pager.
                                    CheckDetailModel checkDetailModel = new CheckDetailModel();
                                    checkDetailModel.setPicUri(pictureItem
                                            .getId());
                                    activity.detailList.add(checkDetailModel);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CheckDetailActivity", "getNetCheckDetail" + e.toString());
        }
        // Runs after the try block, so the grid refreshes with whatever was added before any
        // exception.
        activity.refreshAdapter();
    }
}

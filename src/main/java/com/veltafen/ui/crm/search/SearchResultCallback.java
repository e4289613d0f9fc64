/*
 * Fills the advanced search form from a server page. Every PictureItem in each PictureGroup is
 * split into sections and handed to the fragment with its index, and then the fragment's adapter
 * is updated once.
 */
package com.veltafen.ui.crm.search;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

class SearchResultCallback implements StringCallback {

    final CrmAdvancedSearchFragment fragment;

    SearchResultCallback(CrmAdvancedSearchFragment crmAdvancedSearchFragment) {
        fragment = crmAdvancedSearchFragment;
    }

    @Override
    public void onResult(String resultStr) {
        try {
            PageParser parser = new PageParserImpl();
            if(resultStr != null || !"".equals(resultStr)){
                Iterator iter = parser.parsePage(resultStr).getItems().iterator();
                for(; iter.hasNext(); ){
                    Component component = (Component) iter.next();
                    if(component instanceof PictureGroup){
                        List list = ((PictureGroup) component).getItems();
                        for(int i = 0; i < list.size(); i++){
                            PictureItem item = (PictureItem) list.get(i);
                            ViewUtils.parseResultSections(item);
                            // The index restarts at zero for each PictureGroup, so items from
                            // different groups can share an index.
                            fragment.fillFormValue(item, i);
                        }

                    }
                }
                // If any exception occurs during parsing or filling, it is printed and this update
                // is skipped.
                fragment.updateAdapter();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows every person from the local contacts store in a list sorted by PersonComparator, with a
 * letter side bar and a search bar that opens the query screen. onCreateView binds the views.
 * onActivityCreated then builds the comparator, loads the data and attaches the listeners. Those
 * listeners reach back into the persons, adapter and listView fields.
 */
package com.veltafen.ui.contacts;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.form.ContactIndexAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.ui.view.SideBar;
import com.veltafen.util.PersonComparator;

import java.util.Collections;
import java.util.List;

public class OrgListFragment extends android.support.v4.app.Fragment {
    
    /**
     * 按钮
     */
    private TextView searchText;
    private RelativeLayout searchLayout;
    
    private String type;
    
    // 首字母
    private SideBar sideBar;
    private TextView dialogText;
    private PersonComparator pinyinComparator;
    // 数据
    List<Contacts.Person> persons;
    ContactIndexAdapter adapter;
    ListView listView;
    
    public static android.support.v4.app.Fragment newInstance( String type ) {
        final OrgListFragment f = new OrgListFragment();
        f.type = type;
        return f;
    }
    
    /**
     * If the store or the sort throws, the error is only logged and the list is left without an
     * adapter.
     */
    private void loadData() {
        try {
            final ContactsDao dao = new ContactsDao( getActivity() );
            persons = dao.getAllPersons();
            Collections.sort( persons, pinyinComparator ); // 进行排序
            adapter = new ContactIndexAdapter( getActivity(), persons );
            listView.setAdapter( adapter );
        } catch ( Exception e ) {
            Log.e( "OrgListFragment", "initData=="+e.toString() );
        }
    }
    
    /**
     * The comparator must exist before loadData sorts with it. The framework calls onCreateView
     * first, so the views the listeners attach to are already bound here.
     */
    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );
        // 初始化拼音排序器
        pinyinComparator = new PersonComparator();
        // 初始化数据
        loadData();
        // 监听
        sideBar.setOnTouchingLetterChangedListener( new OrgListLetterListener(this));
        searchLayout.setOnClickListener( new OrgListSearchClickListener(this));
        searchText.setOnClickListener( new OrgListSearchBarClickListener(this));
        listView.setOnItemClickListener( new OrgListItemClickListener(this));
    }
    
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // 渲染界面
        final View view = inflater.inflate( R.layout.fragment_contact_list, container, false );
        sideBar = (SideBar) view.findViewById( R.id.sidrbar );
        dialogText = (TextView) view.findViewById( R.id.tv_dialog );
        searchText = (TextView) view.findViewById( R.id.tv_search );
        searchLayout = (RelativeLayout) view.findViewById( R.id.rl_search );
        sideBar.setTextView( dialogText );
        listView = (ListView) view.findViewById( R.id.lv_list );
        // A clickable root consumes touches on empty areas instead of letting them reach views
        // underneath.
        view.setClickable( true );
        return view;
    }
}

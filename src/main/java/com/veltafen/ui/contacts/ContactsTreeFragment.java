/*
 * Shows an organization tree of departments and people as a flat ListView, loading one level at a
 * time from ContactsDao. onActivityCreated loads the root, which is the children of parent oid
 * "0". A tap can come from the ListView or from the adapter's own callback, and it first records
 * the row in position. The tap then expands that node by loading its children and splicing them in
 * below it, collapses it by removing deeper rows, or opens a detail screen for a person.
 * visibleNodes is the list handed to the adapter and is edited in place.
 */
package com.veltafen.ui.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.veltafen.contacts.ContactsDao;
import com.veltafen.form.TreeAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.model.Contacts.Organization;
import com.veltafen.model.Contacts.Person;
import com.veltafen.ui.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ContactsTreeFragment extends Fragment {

	/**
	 * Rows currently shown, in display order. The adapter holds this same list, so changes are
	 * made in place and followed by notifyDataSetChanged rather than by handing over a new list.
	 */
	private List<OrgTree> visibleNodes;

	/**
	 * Index of the row last tapped. insertChildren and collapseNode both read it, so it must be
	 * set before either runs.
	 */
	public int	position	= 0;

	private ListView treeList;

	private ProgressBar progressBar;

	/**
	 * Holds only the nodes from the latest loadTree call: one level's departments followed by its
	 * people, not the whole tree.
	 */
	private List<OrgTree> allNodes;

	/**
	 * This field and parentFragment are static, so the values from the most recent newInstance
	 * call apply to every instance of this fragment.
	 */
	private static boolean multiSelect = false;
	private static Fragment parentFragment	 = null;

	private EmptyView			emptyView;
	private TreeAdapter adapter;

	/**
	 * Stores its arguments in the static fields, not in an arguments Bundle. multiSelect reaches
	 * the TreeAdapter only when that adapter is first built.
	 */
	public static ContactsTreeFragment newInstance(boolean ms,Fragment pf) {
		ContactsTreeFragment fragment = new ContactsTreeFragment();
		parentFragment = pf;
		multiSelect	   = ms;
		return fragment;
	}

	/**
	 * Loads the direct children of orgOid into allNodes, departments first and then people. On the
	 * first load they become the visible list; on later loads they are spliced in under the row at
	 * position. All DAO queries run on the calling thread, including two extra queries per
	 * department to count its children.
	 */
	private void loadTree(String orgOid) {
		// A fresh list is needed once the first load has made visibleNodes point at the same list
		// object as allNodes. Adding to that shared list would change the shown rows directly.
		if (allNodes.size() > 0) {
			allNodes = new ArrayList<>();
		}
		ContactsDao dao = new ContactsDao(getActivity());

		//取出部门
		List<Organization> organizationList = dao.findOrganizationsByParent(orgOid);

		if (organizationList.size() > 0) {
			for (int i = 0; i < organizationList.size(); i++) {
				Organization item = organizationList.get(i);
				OrgTree nodeData = new Contacts().new OrgTree();
				nodeData.setOid(item.getOid());
				nodeData.setParentOid(item.getParentOid());
				nodeData.setName(item.getName());
				// Only top-level departments get level 0 here. Deeper ones get their level from
				// insertChildren when they are spliced under their parent.
				if(item.getParentOid().equals("0")){
					nodeData.setLevel(0);
					nodeData.setHasParent(false);
				}else{
					nodeData.setHasParent(true);
				}

				// Example: a department with 2 sub-departments and 3 people gets dataCount 5 and
				// hasChild true. A department with none is a leaf, and tapping it does nothing.
				int orgs = dao.findOrganizationsByParent(item.getOid()).size();
				int persons = dao.findPersonsByContact(item.getOid()).size();
				int count = orgs+persons;
				nodeData.setDataCount(count);
				if (count > 0) {
					nodeData.setHasChild(true);
				} else {
					nodeData.setHasChild(false);
				}

				nodeData.setExpanded(false);

				allNodes.add(nodeData);
			}
		}

		//取出人员
		List<Person> personList = dao.findPersonsByContact(orgOid);
		if(personList.size()>0){
			for(int i=0;i<personList.size();i++){
				Person p = personList.get(i);
				// People are always leaves. They are flagged as persons so that a tap opens their
				// detail screen.
				OrgTree nodeData = new Contacts().new OrgTree();
				nodeData.setOid(p.getOid());
				// insertChildren compares this contact oid with the expanded node's oid to decide
				// whether to show the person under it.
				nodeData.setParentOid(p.getContactOid());
				nodeData.setName(p.getName());
				nodeData.setHasParent(true);
				nodeData.setHasChild(false);
				nodeData.setExpanded(false);
				nodeData.setPerson(true);
				allNodes.add(nodeData);
			}
		}

		treeList.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		// When nothing is loaded, the empty view is created once and shown again on later empty
		// loads. The tree itself is left unchanged.
		if (allNodes.size() == 0) {
			if (emptyView == null) {
				emptyView = new EmptyView(getActivity(), (ViewGroup) treeList.getParent().getParent(),
						1);
			} else {
				emptyView.show();
			}
		} else {
			this.insertChildren();
			if (adapter == null) {
				if (getActivity() != null) {
					// The adapter is built once around visibleNodes, so later inserts and removals
					// only need notifyDataSetChanged.
					adapter = new TreeAdapter(getActivity(), visibleNodes,multiSelect,new TreeNodeClickBridge(this));
					treeList.setAdapter(adapter);
				}
			} else {
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Removes every row after position whose level is greater than the tapped node's, stopping at
	 * the first row at the same or a shallower level. Example: levels [0,1,2,2,1] with position 1
	 * remove the rows at indices 2 and 3. The caller must refresh the adapter afterwards.
	 */
	public void collapseNode() {
		OrgTree current = (OrgTree)visibleNodes.get(position);
		current.setExpanded(false);
		List<OrgTree> rmList = new ArrayList<>();
		int i = position+1;
		int len = visibleNodes.size();
		while(i<len&&current.getLevel()<visibleNodes.get(i).getLevel()){
			rmList.add(visibleNodes.get(i));
			i++;
		}
		visibleNodes.removeAll(rmList);
	}

	/**
	 * Handles taps that come from the adapter through TreeNodeClickBridge, using the same
	 * branching as handleItemClick.
	 */
	public void toggleNode(int pos){
		position = pos;
		OrgTree  current = (OrgTree)visibleNodes.get(position);
		if(current.isHasChild()){
			if(current.isExpanded()){
				collapseNode();
				adapter.notifyDataSetChanged();
			}else{
				current.setExpanded(true);
				// loadTree ends in insertChildren, which uses the position stored above to place
				// the children.
				loadTree(current.getOid());
				Log.i("tag------------------","position"+position+" oid"+current.getOid()+"================");
			}
		}else {
			if (visibleNodes.get(pos).isPerson()) {
				Intent intent = new Intent(getActivity(), OrgDetailActivity.class);
				intent.putExtra("type", "org");
				intent.putExtra("oid", visibleNodes.get(pos).getOid());
				startActivity(intent);
			}
		}
	}

	/**
	 * 插入孩子节点
	 */
	public void insertChildren() {
		// The first call adopts allNodes itself as the visible list. Later calls insert each node
		// of allNodes whose parent oid equals the tapped node's oid directly after it, one level
		// deeper and collapsed. Example: a tapped node at position 3 with level 1 and two matches
		// puts them at 4 and 5 with level 2.
		if(visibleNodes==null){
			visibleNodes = allNodes;
		}else{
			OrgTree current = (OrgTree)visibleNodes.get(position);
			current.setExpanded(true);
			int level = current.getLevel()+1;
			int k = 1;
			for (OrgTree n : allNodes) {
				if(n.getParentOid().equals(current.getOid())){
					n.setLevel(level);
					n.setExpanded(false);
					visibleNodes.add(position+k,n);
					k++;
				}
			}

		}

	}

	/**
	 * Handles ListView row clicks from TreeItemClickListener. An unexpanded parent is loaded and
	 * expanded, and an expanded one is collapsed. A person leaf opens OrgDetailActivity with type
	 * "org" and the person's oid.
	 */
	public void handleItemClick(int pos){
		position=pos;
		OrgTree node = visibleNodes.get(position);
		if (node.isHasChild()&&!node.isExpanded()) {
			node.setExpanded(true);
			loadTree(node.getOid());
		}else if(node.isHasChild()&&node.isExpanded()){
			collapseNode();
			adapter.notifyDataSetChanged();
		}else {
			if(visibleNodes.get(position).isPerson()) {
				Intent intent = new Intent(getActivity(), OrgDetailActivity.class);
				intent.putExtra("type", "org");
				intent.putExtra("oid", visibleNodes.get(position).getOid());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// allNodes must exist before loadTree, which reads its size. treeList was already set in
		// onCreateView, which runs before this callback.
		allNodes = new ArrayList<>();
		loadTree("0");
		treeList.setOnItemClickListener(new TreeItemClickListener(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contacts_treeview, container, false);
		treeList = (ListView) view.findViewById(R.id.treelist);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);

		//设为可点击，避免点击穿透到下层视图
		view.setClickable(true);

		return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// While both lists still refer to the first loaded list, clearing visibleNodes also
		// empties allNodes.
		if (visibleNodes != null) {
			visibleNodes.clear();
			visibleNodes = null;
		}
		if (allNodes != null) {
			allNodes.clear();
			allNodes = null;
		}
		if (adapter != null) {
			adapter = null;
		}
	}

}

/*
 * Lets the user check organizations and persons in a tree read from the local ContactsDao. The
 * tree is shown as one flat list, visibleTrees: expanding a row loads its children into treeItems
 * and insertChildNodes splices them in after that row, one level deeper. collapseNode removes the
 * deeper rows that follow and keeps their checks in selectedTrees, so they come back when the
 * parent is expanded again. Intent extras choose the display and radio modes, and getCheckedTrees
 * and getCheckedPersons turn the checks into the final selection.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.contacts.ContactsDao;
import com.veltafen.form.OrgTreeAdapter;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.model.Contacts.OrgTree;
import com.veltafen.model.Contacts.Organization;
import com.veltafen.model.Contacts.Person;
import com.veltafen.ui.BaseFinishActivity;
import com.veltafen.ui.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class SelectOrgActivity extends BaseFinishActivity {

    boolean isPersonMode;
    /**
     * Value of the "display" extra: empty or all loads organizations and persons, onlydept
     * departments only, job organizations only, person both with organization rows flagged not
     * displayed; any other value loads nothing.
     */
    private String displayMode;
    private ImageView backView;
    private TextView doneView;
    private ListView treeListView;
    private OrgTreeAdapter treeAdapter;
    private ContactsDao orgDataSource;
    private ProgressBar progressBar;
    /**
     * Rows from the most recent load; after the first load this is the same list object as
     * visibleTrees.
     */
    private List<OrgTree> treeItems;
    /**
     * Rows currently listed, in display order; each row's level gives its depth.
     */
    private List<OrgTree> visibleTrees;
    /**
     * Checked rows hidden by collapsing; matched by oid and moved back onto rebuilt rows when
     * their parent is expanded again.
     */
    private List<OrgTree> selectedTrees;
    /**
     * Row last clicked; insertChildNodes and collapseNode read it as the node being expanded or
     * collapsed, so it must be set before they run.
     */
    public int selectedPosition = 0;
    private EmptyView emptyView;
    private View.OnClickListener clickListener = new SelectOrgClickListener(this);
    Gson gson = new Gson();
    /**
     * From the isRadio extra; when set, checking a person unchecks a visible row and forgets
     * hidden selections.
     */
    private boolean isRadioMode = false;

    /**
     * Recursively appends only person leaves to result. Organizations are walked but never added.
     * Direct persons of an organization are read after its sub-organizations.
     */
    private void addChildTrees(OrgTree parentTree, List<OrgTree> result) {
        // Nested organizations get hasChild from their own sub-organization and person counts, so
        // an empty one ends the recursion; a tree whose hasChild is false adds nothing even when
        // checked.
        if (parentTree.isHasChild()) {
            List<Organization> orgs = orgDataSource.findOrganizationsByParent(parentTree.getOid());
            if (orgs.size() > 0) {
                for (Organization org : orgs) {
                    OrgTree tree = new Contacts().new OrgTree();
                    tree.setOid(org.getOid());
                    tree.setParentOid(org.getParentOid());
                    tree.setName(org.getName());
                    int count1 = orgDataSource.findOrganizationsByParent(org.getOid()).size();
                    int count2 = orgDataSource.findPersonsByContact(org.getOid()).size();
                    tree.setDataCount(count1 + count2);
                    if (count1 + count2 > 0) {
                        tree.setHasChild(true);
                    } else {
                        tree.setHasChild(false);
                    }
                    addChildTrees(tree, result);
                }
            }
            List<Person> personList = orgDataSource.findPersonsByContact(parentTree.getOid());
            if (personList.size() > 0) {
                for (Person person : personList) {
                    OrgTree leaf = new Contacts().new OrgTree();
                    leaf.setOid(person.getOid());
                    leaf.setParentOid(person.getContactOid());
                    leaf.setName(person.getName());
                    result.add(leaf);
                }
            }
        }
    }

    /**
     * Loads the children of parentId by displayMode, then either shows the empty view or merges
     * the rows into visibleTrees and refreshes the list. initData loads the root with "0".
     */
    private void loadTrees(String parentId) {
        // A new list is needed when treeItems holds rows, because those rows are already spliced
        // into visibleTrees or, after the first load, are visibleTrees itself; an empty list is
        // reused.
        if (treeItems.size() > 0) {
            treeItems = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(displayMode) && !"all".equals(displayMode)) {
            if ("onlydept".equals(displayMode)) {
                loadOnlyDeptTrees(parentId);
            } else if ("job".equals(displayMode)) {
                loadJobTrees(parentId);
            } else if ("person".equals(displayMode)) {
                loadAllTrees(parentId);
            }
        } else {
            loadAllTrees(parentId);
        }
        treeListView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        if (treeItems.size() == 0) {
            // The first empty result creates the EmptyView; later empty results call show on it.
            if (emptyView == null) {
                emptyView = new EmptyView(this, (ViewGroup) treeListView.getParent(), 2);
            } else {
                emptyView.show();
            }
        } else {
            insertChildNodes();
            // The adapter is built once around visibleTrees, so later splices only need a notify.
            if (treeAdapter == null) {
                treeAdapter = new OrgTreeAdapter(this, visibleTrees, true, isRadioMode, new SelectOrgIndexListener(this));
                treeListView.setAdapter(treeAdapter);
            } else {
                treeAdapter.notifyDataSetChanged();
            }
            if (emptyView != null) {
                emptyView.hide();
            }
        }
    }

    /**
     * Builds organization rows only: the data count covers sub-organizations alone, and a row is
     * flagged displayed only when the organization's position is "2".
     */
    private void loadJobTrees(String contactOid) {
        if (orgDataSource == null) {
            orgDataSource = new ContactsDao(this);
        }
        List<Organization> dataList = orgDataSource.findOrganizationsByParent(contactOid);
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                Organization org = dataList.get(i);
                OrgTree tree = new Contacts().new OrgTree();
                tree.setOid(org.getOid());
                tree.setParentOid(org.getParentOid());
                tree.setName(org.getName());
                if (org.getParentOid().equals("0")) {
                    tree.setLevel(0);
                    tree.setHasParent(false);
                } else {
                    tree.setHasParent(true);
                }
                int count1 = orgDataSource.findOrganizationsByParent(org.getOid()).size();
                tree.setDataCount(count1);
                if (count1 > 0) {
                    tree.setHasChild(true);
                } else {
                    tree.setHasChild(false);
                }
                tree.setExpanded(false);
                tree.setChecked(false);
                if ("2".equals(org.getPosition())) {
                    tree.setDislay(true);
                } else {
                    tree.setDislay(false);
                }
                treeItems.add(tree);
            }
        }
    }

    private void initViews() {
        doneView = findViewById(R.id.tv_tab_right);
        backView = findViewById(R.id.iv_back);
        treeListView = findViewById(R.id.lv_tree);
        progressBar = findViewById(R.id.progressbar);
    }

    /**
     * Like loadJobTrees, but reads departments, counts only sub-departments and flags every row as
     * displayed.
     */
    private void loadOnlyDeptTrees(String contactOid) {
        if (orgDataSource == null) {
            orgDataSource = new ContactsDao(this);
        }
        List<Organization> dataList = orgDataSource.findDepartmentsByParent(contactOid);
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                Organization org = dataList.get(i);
                OrgTree tree = new Contacts().new OrgTree();
                tree.setOid(org.getOid());
                tree.setParentOid(org.getParentOid());
                tree.setName(org.getName());
                if (org.getParentOid().equals("0")) {
                    tree.setLevel(0);
                    tree.setHasParent(false);
                } else {
                    tree.setHasParent(true);
                }
                int count1 = orgDataSource.findDepartmentsByParent(org.getOid()).size();
                tree.setDataCount(count1);
                if (count1 > 0) {
                    tree.setHasChild(true);
                } else {
                    tree.setHasChild(false);
                }
                tree.setExpanded(false);
                tree.setChecked(false);
                tree.setDislay(true);
                treeItems.add(tree);
            }
        }
    }

    private void setupListeners() {
        doneView.setText("完成");
        doneView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
    }

    /**
     * Adds sub-organizations first and then the persons directly under contactOid, so within each
     * expanded level organizations come above persons.
     */
    private void loadAllTrees(String contactOid) {
        if (orgDataSource == null) {
            orgDataSource = new ContactsDao(this);
        }
        List<Organization> orgList = orgDataSource.findOrganizationsByParent(contactOid);
        if (orgList.size() > 0) {
            for (int i = 0; i < orgList.size(); i++) {
                Organization org = orgList.get(i);
                OrgTree tree = new Contacts().new OrgTree();
                tree.setOid(org.getOid());
                tree.setParentOid(org.getParentOid());
                tree.setName(org.getName());
                // Only rows whose parent oid is "0" get level 0 here; every other row gets its
                // parent's level plus one in insertChildNodes.
                if (org.getParentOid().equals("0")) {
                    tree.setLevel(0);
                    tree.setHasParent(false);
                } else {
                    tree.setHasParent(true);
                }
                // Example: an organization with 2 sub-organizations and 3 persons gets data count
                // 5 and is expandable; with none it is a leaf that onItemClick ignores.
                int count1 = orgDataSource.findOrganizationsByParent(org.getOid()).size();
                int count2 = orgDataSource.findPersonsByContact(org.getOid()).size();
                tree.setDataCount(count1 + count2);
                if (count1 + count2 > 0) {
                    tree.setHasChild(true);
                } else {
                    tree.setHasChild(false);
                }
                tree.setExpanded(false);
                tree.setChecked(false);
                // In person mode organization rows are flagged not displayed; loadTrees only
                // reaches this method for person, all or an empty mode.
                if (!TextUtils.isEmpty(displayMode) && !"all".equals(displayMode)) {
                    if ("person".equals(displayMode)) {
                        tree.setDislay(false);
                    }
                } else {
                    tree.setDislay(true);
                }
                treeItems.add(tree);
            }
        }
        // Persons are leaves: never expandable, always displayed and flagged as persons, which is
        // what lets onItemClick toggle their check.
        List<Person> persons = orgDataSource.findPersonsByContact(contactOid);
        if (persons.size() > 0) {
            for (int i = 0; i < persons.size(); i++) {
                Person person = persons.get(i);
                OrgTree tree = new Contacts().new OrgTree();
                tree.setOid(person.getOid());
                tree.setParentOid(person.getContactOid());
                tree.setName(person.getName());
                tree.setHasParent(true);
                tree.setHasChild(false);
                tree.setExpanded(false);
                tree.setPerson(true);
                tree.setChecked(false);
                tree.setDislay(true);
                treeItems.add(tree);
            }
        }
    }

    /**
     * Reads the mode extras and creates treeItems and selectedTrees before the first loadTrees,
     * which uses both.
     */
    private void initData() {
        Intent intent = getIntent();
        isPersonMode = intent.getBooleanExtra("isPerson", false);
        displayMode = intent.getStringExtra("display");
        isRadioMode = intent.getBooleanExtra("isRadio", false);
        treeItems = new ArrayList<>();
        selectedTrees = new ArrayList<>();
        loadTrees("0");
        treeListView.setOnItemClickListener(new SelectOrgItemClickListener(this));
    }

    /**
     * Combines checked visible rows with hidden selections, then drops each entry whose parent oid
     * equals the oid of an organization listed before it. Example: organization 7 checked together
     * with its person 12 listed after it yields only organization 7. Only direct children placed
     * later in the list are dropped.
     */
    final List<OrgTree> getCheckedTrees() {
        List<OrgTree> result = new ArrayList<>();
        for (OrgTree tree : visibleTrees) {
            if (tree.isChecked()) {
                result.add(tree);
            }
        }
        result.addAll(selectedTrees);
        List<OrgTree> toRemove = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            OrgTree tree = result.get(i);
            if (!tree.isPerson()) {
                for (int j = i + 1; j < result.size(); j++) {
                    OrgTree other = result.get(j);
                    if (tree.getOid().equals(other.getParentOid())) {
                        toRemove.add(other);
                    }
                }
            }
        }
        result.removeAll(toRemove);
        return result;
    }

    /**
     * Turns the selection into person rows: checked persons are kept, and each checked
     * organization is replaced by the persons addChildTrees finds under it, in selection order.
     */
    final List<OrgTree> getCheckedPersons() {
        List<OrgTree> result = new ArrayList<>();
        for (OrgTree tree : getCheckedTrees()) {
            if (tree.isPerson()) {
                result.add(tree);
            } else {
                addChildTrees(tree, result);
            }
        }
        return result;
    }

    /**
     * Removes the run of rows after selectedPosition that are deeper than the node, stopping at
     * the first row at the same or a shallower level. Example: a level-1 node followed by rows at
     * levels 2, 3 and 1 loses the first two.
     */
    public void collapseNode() {
        OrgTree treeItem = visibleTrees.get(selectedPosition);
        treeItem.setExpanded(false);
        ArrayList<OrgTree> tempTrees = new ArrayList<>();
        int size = visibleTrees.size();
        for (int i = selectedPosition + 1; i < size; i++) {
            if (treeItem.getLevel() < visibleTrees.get(i).getLevel()) {
                tempTrees.add(visibleTrees.get(i));
            } else {
                break;
            }
        }
        visibleTrees.removeAll(tempTrees);
        // Checked removed rows move into selectedTrees, first dropping an older entry with the
        // same oid so each oid is kept once; unchecked rows are discarded, since re-expansion
        // rebuilds them from the database.
        ArrayList<OrgTree> toRemove = new ArrayList<>();
        for (OrgTree temp : tempTrees) {
            if (temp.isChecked()) {
                for (int i = 0; i < selectedTrees.size(); i++) {
                    OrgTree selected = selectedTrees.get(i);
                    if (temp.getOid().equals(selected.getOid())) {
                        selectedTrees.remove(i);
                        break;
                    }
                }
                toRemove.add(temp);
            }
        }
        selectedTrees.addAll(toRemove);
    }

    /**
     * Expands or collapses the row at position when it has children and ignores other rows;
     * expansion goes through loadTrees, which inserts the children and refreshes the list.
     */
    public void toggleExpand(int position) {
        selectedPosition = position;
        OrgTree treeItem = visibleTrees.get(selectedPosition);
        if (treeItem.isHasChild()) {
            if (treeItem.isExpanded()) {
                collapseNode();
                treeAdapter.notifyDataSetChanged();
            } else {
                treeItem.setExpanded(true);
                loadTrees(treeItem.getOid());
                Log.e("tag------------------", "position" + position + " oid" + treeItem.getOid() + "================");
            }
        }
    }

    /**
     * Splices the freshly loaded treeItems into visibleTrees right after the selected row, one
     * level deeper, in load order; on the first call the root rows simply become visibleTrees.
     * Example: three children of row 2 at level 0 land at 3, 4 and 5 with level 1.
     */
    public void insertChildNodes() {
        if (visibleTrees == null) {
            visibleTrees = treeItems;
            return;
        }
        // In radio mode hasChecked records whether any visible row is already checked.
        boolean hasChecked = false;
        if (isRadioMode) {
            for (OrgTree tree : visibleTrees) {
                if (tree.isChecked()) {
                    hasChecked = true;
                    break;
                }
            }
        }
        OrgTree treeItem = visibleTrees.get(selectedPosition);
        treeItem.setExpanded(true);
        int index = 1;
        int level = treeItem.getLevel() + 1;
        for (OrgTree child : treeItems) {
            // In radio mode with an item already checked, stored selections are discarded
            if (!isRadioMode || !hasChecked) {
                // A hidden selection with the child's oid restores its check and is used up; a
                // checked parent also checks each new child.
                for (int i = 0; i < selectedTrees.size(); i++) {
                    OrgTree tree = selectedTrees.get(i);
                    if (tree.getOid().equals(child.getOid())) {
                        child.setChecked(true);
                        selectedTrees.remove(i);
                        break;
                    }
                }
                if (treeItem.isChecked()) {
                    child.setChecked(true);
                }
            } else {
                selectedTrees.clear();
            }
            child.setLevel(level);
            visibleTrees.add(selectedPosition + index, child);
            index++;
        }
    }

    /**
     * A row with children expands or collapses, and a person toggles its check. A childless
     * organization does nothing. In radio mode, checking a new person first unchecks the first
     * checked visible row and forgets hidden selections.
     */
    public void onItemClick(int position) {
        // selectedPosition is set first because loadTrees and collapseNode read it.
        selectedPosition = position;
        OrgTree treeItem = visibleTrees.get(selectedPosition);
        if (treeItem.isHasChild() && !treeItem.isExpanded()) {
            treeItem.setExpanded(true);
            loadTrees(treeItem.getOid());
        } else if (treeItem.isHasChild() && treeItem.isExpanded()) {
            collapseNode();
            treeAdapter.notifyDataSetChanged();
        } else if (treeItem.isPerson()) {
            if (isRadioMode && !treeItem.isChecked()) {
                selectedTrees.clear();
                for (OrgTree tree : visibleTrees) {
                    if (tree.isChecked()) {
                        tree.setChecked(false);
                        break;
                    }
                }
            }
            treeItem.setChecked(!treeItem.isChecked());
            treeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Views and listeners must exist before initData, whose first load uses treeListView and
     * progressBar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_person);
        initViews();
        setupListeners();
        initData();
    }

    /**
     * Empties and drops the lists and the adapter reference; since visibleTrees can be the same
     * list as treeItems, clearing one can clear both.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (visibleTrees != null) {
            visibleTrees.clear();
            visibleTrees = null;
        }
        if (treeItems != null) {
            treeItems.clear();
            treeItems = null;
        }
        if (treeAdapter != null) {
            treeAdapter = null;
        }
        if (selectedTrees != null) {
            selectedTrees.clear();
            selectedTrees = null;
        }
    }
}

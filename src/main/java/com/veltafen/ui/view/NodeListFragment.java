/*
 * Lists nodes passed in as a JSON string and reports the clicked position to the host activity.
 * onAttach takes the host as NodeSelectListener when it implements it, and onCreate decodes the
 * nodes. onCreateView wires the list to NodeListAdapter and NodeItemClickListener, which both read
 * this fragment's fields.
 */
package com.veltafen.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.veltafen.moa.R;
import com.veltafen.model.NodeMode;

import java.util.List;

public class NodeListFragment extends Fragment {

    /**
     * Null when the host doesn't implement NodeSelectListener, and again after onDetach.
     */
    NodeSelectListener listener;
    List<NodeMode> nodes;
    private ListView listView;
    private com.google.gson.Gson gson = new com.google.gson.Gson();

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof NodeSelectListener) {
            listener = (NodeSelectListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, nodes stays null, and Gson returns null for a null JSON string.
        // NodeListTypeToken carries the List<NodeMode> type, so the elements are built as
        // NodeMode.
        Bundle bun = getArguments();
        if (bun != null) {
            String nodeData = bun.getString("listnode");
            nodes = (List<NodeMode>) gson.fromJson(nodeData, new NodeListTypeToken(this).getType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_listview, null);
        listView = (ListView) view.findViewById(R.id.lv_document_list);
        NodeListAdapter adapter = new NodeListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NodeItemClickListener(this));
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}

// Stand-in for the RongCloud IM kit's ConversationListFragment: a plain list of the names of the
// groups RongIM knows (opened with startGroupChat, named by the group-info provider), refreshed
// each time the fragment resumes. A tap opens that group's chat.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private final List<Group> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group group = groups.get(position);
                RongIM.getInstance().startGroupChat(getActivity(), group.getId(), group.getName());
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        groups.clear();
        groups.addAll(RongIM.getInstance().getKnownGroups());
        adapter.clear();
        for (Group group : groups) {
            adapter.add(group.getName());
        }
    }
}

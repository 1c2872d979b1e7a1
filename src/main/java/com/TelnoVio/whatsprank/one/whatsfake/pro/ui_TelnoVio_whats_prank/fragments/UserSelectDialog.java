/*
 * Dialog that lists people the user can pick for the current chat and passes the choice on.
 * onCreateView finds the list and, when arguments are present, calls loadUsers with the "isMe"
 * flag. The adapter reports taps back to this dialog, which relays them to the listener given to
 * setListener. Without arguments the list gets no adapter.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.UserSelectionAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Person;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.type.ChatType;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;

import java.util.ArrayList;

/**
 * Creates a user selection dialog
 */
public class UserSelectDialog extends DialogFragment implements UserSelectionAdapter.OnUserSelectedListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private UserSelectionAdapter adapter;

    public interface OnUserSelectedListener {
        void onUserSelected(Person person);
    }

    public OnUserSelectedListener listener;
    public void setListener(OnUserSelectedListener listener) {
        this.listener = listener;
    }
    @Override
    public void onUserSelected(Person person) {
        // The listener must be set before a tap arrives.
        listener.onUserSelected(person);
    }
    /**
     * Reads AppState.currentUser, so a chat must be selected before the dialog opens. The adapter
     * is built from the complete list, with built-in entries first and the chat's stored persons
     * after them.
     */
    public void loadUsers(boolean showAdmin) {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        ArrayList<Person> items = new ArrayList<>();
        ChatDatabase chatRepository = ChatDatabase.getInstance(getActivity());

        if (showAdmin) {
            // The negative ids -1 and -2 mark the two built-in entries. A single chat with
            // showAdmin lists -1, -2, then the chat's persons, and any other chat type leaves out
            // -2.
            items.add(new Person(-1, getResources().getString(R.string.me), "000000"));
            if(AppState.currentUser.getChatType().equals(String.valueOf(ChatType.SINGLE.value))) {
                items.add(new Person(-2, getResources().getString(R.string.my_friend), "006257"));
            }
        }

        items.addAll(chatRepository.getChatPersons(AppState.currentUser.getId()));
        adapter = new UserSelectionAdapter(getActivity(), items);
        adapter.setListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_select_dialog, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvUsers);

        if (getArguments() != null) {
            boolean isMe = getArguments().getBoolean("isMe");
            loadUsers(isMe);
        }
        return view;
    }
}

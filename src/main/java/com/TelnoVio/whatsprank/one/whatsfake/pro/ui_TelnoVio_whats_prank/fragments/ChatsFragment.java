/*
 * Chats tab that lists saved chats from ChatDatabase and starts YeniSohbetEkle with an int extra
 * "sohbetType". onActivityCreated wires everything: it schedules the rating prompt, loads chats,
 * shows a tappable empty-state message when there are none, and builds a two-item speed-dial menu.
 * Both launch paths need READ_EXTERNAL_STORAGE first. When it is missing they request it with code
 * 1 (empty-state tap, single chat) or code 2 (menu, type kept in selectedChatType), and
 * onRequestPermissionsResult finishes the launch the user started.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.fragments;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.ChatListAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Chat;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.type.ChatType;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MainActivity;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.YeniSohbetEkle;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import io.github.kobakei.materialfabspeeddial.FabSpeedDial;
import io.github.kobakei.materialfabspeeddial.FabSpeedDialMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and Loads Chats made
 */
public class ChatsFragment extends Fragment {
    /**
     * Static, so every instance shares it. It is set on each menu tap before the permission check
     * so that the code-2 result can launch the type the user picked; the initial 1 is used only if
     * that result arrives with no earlier tap in this process.
     */
    private static int selectedChatType=1;
    private RecyclerView recyclerView = null;
    private ChatListAdapter chatAdapter = null;
    private ChatDatabase chatRepository;
    private List<Chat> chats = null;
    private FabSpeedDial fab;
    private RecyclerView.LayoutManager layoutManager = null;
    private FabSpeedDialMenu fabMenu;
    private TextView emptyView;
    private RelativeLayout contactsLayout;
    private ImageButton contactsButton;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the rating prompt eligible once the app has been installed at least 1 day and
        // launched at least 10 times, and waits 2 days after "later". monitor() records this
        // launch, and button presses are only logged.
        AppRate.with(getActivity())
                .setInstallDays(1)
                .setLaunchTimes(10)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int directionIndex) {
                        Log.d(MainActivity.class.getName(), Integer.toString(directionIndex));
                    }
                }).monitor();
        AppRate.showRateDialogIfMeetsConditions(getActivity());

        // Views are found through the activity, so this must run after the layout from
        // onCreateView is attached.
        emptyView = (TextView) getActivity().findViewById(R.id.txt_sohbet_bos);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view_sohbetler);
        contactsButton = (ImageButton) getActivity().findViewById(R.id.icon_kisi_listesi);
        contactsLayout = (RelativeLayout) getActivity().findViewById(R.id.rl_icon_kisi_listesi);
        fab = (FabSpeedDial) getActivity().findViewById(R.id.fab_dialog);

        // Starts as an empty list so the size check below still works when getChats() returns
        // null.
        chats = new ArrayList<>();
        chatRepository = ChatDatabase.getInstance(getContext());


        if (chatRepository.getChats() != null) {
            chats = chatRepository.getChats();
        }
        // The empty-state message is made visible and tappable only here; when chats exist, its
        // visibility is whatever the layout sets.
        if (chats.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ((ContextCompat.checkSelfPermission(getActivity(),
                            READ_EXTERNAL_STORAGE))
                            != PackageManager.PERMISSION_GRANTED) {
                        // Code 1 tells onRequestPermissionsResult to launch a single chat once
                        // permission is granted.
                        requestPermissions(new String[]
                                        {READ_EXTERNAL_STORAGE},
                                1);
                    }else{

                        Bundle extras = new Bundle();
                        extras.putInt("sohbetType", ChatType.SINGLE.value);
                        Intent intent = new Intent(getActivity(), YeniSohbetEkle.class);
                        intent.putExtras(extras);
                        startActivity(intent);
                    }
                }
            });
        }

        // The adapter receives the list loaded above, and nothing in this class refreshes it
        // afterwards.
        chatAdapter = new ChatListAdapter(getContext(), chats);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        fabMenu = new FabSpeedDialMenu(getActivity());
        // Menu positions follow insertion order, and the tapped position is passed unchanged as
        // sohbetType, so reordering these adds changes which chat type each item requests.
        MenuItem newPersonalChat = fabMenu.add(getResources().getString(R.string.action_new_chat));
        newPersonalChat.setIcon(R.drawable.ic_person_white_36dp);
        MenuItem newGroupChat = fabMenu.add(getResources().getString(R.string.action_new_group));
        newGroupChat.setIcon(R.drawable.ic_people_white_36dp);
        fab.setMenu(fabMenu);
        fab.addOnMenuItemClickListener(new FabSpeedDial.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(FloatingActionButton fab, TextView label, int position) {
                selectedChatType=position;

                if ((ContextCompat.checkSelfPermission(getActivity(),
                        READ_EXTERNAL_STORAGE))
                        != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]
                                    {READ_EXTERNAL_STORAGE},
                            2);
                }else{

                    // Start chat for this new chat
                    Bundle extras = new Bundle();
                    extras.putInt("sohbetType", position );
                    Intent intent = new Intent(getActivity(), YeniSohbetEkle.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmetn_sohbetler, container, false);
        return  view;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == 1) {
            // An empty grantResults array, which arrives when the request is cancelled, is treated
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Bundle extras = new Bundle();
                extras.putInt("sohbetType", ChatType.SINGLE.value);
                Intent intent = new Intent(getActivity(), YeniSohbetEkle.class);
                intent.putExtras(extras);
                startActivity(intent);

            } else {
                Toast.makeText(getActivity(),
                        "Permission Denied",
                        Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == 2) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Start chat for this new chat
                Bundle extras = new Bundle();
                extras.putInt("sohbetType", selectedChatType );
                Intent intent = new Intent(getActivity(), YeniSohbetEkle.class);
                intent.putExtras(extras);
                startActivity(intent);

            } else {
                Toast.makeText(getActivity(),
                        "Permission Denied",
                        Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Request codes other than 1 and 2 go to the base Fragment handling.
            super.onRequestPermissionsResult(requestCode,
                    permissions,
                    grantResults);
        }
    }
}

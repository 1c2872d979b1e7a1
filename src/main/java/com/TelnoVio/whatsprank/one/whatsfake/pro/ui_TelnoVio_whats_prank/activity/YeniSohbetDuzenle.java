/*
 * Edits the chat held in AppState.currentUser: its name, status text, profile photo, online and
 * typing flags, and for group chats the member list. onCreate binds the views, shows a banner,
 * reveals the single or group section by the chat type and fills the form from currentUser. The
 * toggle buttons change local onlineStatus and typingStatus strings, and the image picker result
 * sets imagePath. The save button copies all of these into a new Chat, writes it to ChatDatabase,
 * replaces AppState.currentUser and goes on to MesajYazActivity or MainActivity depending on
 * AppState.state. Group members are added, renamed, recolored and deleted through MaterialDialog
 * and SpectrumDialog callbacks that write to ChatDatabase and then rebuild the list with
 * loadUsers.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.AdsDisplay;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.WindowStyler;
import com.TelnoVio.whatsprank.one.whatsfake.pro.chat.UserAdapter;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Chat;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Person;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.type.ChatType;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.CircleCropTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class YeniSohbetDuzenle extends AppCompatActivity implements View.OnClickListener, UserAdapter.UserActionListener {

    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    public static int PICK_IMAGE_REQUEST = 1;

    //Layouts
    LinearLayout groupChatLayout;
    LinearLayout singleChatLayout;
    LinearLayout adLayout;

    //Other Items
    ChatDatabase chatDatabase;
    private AdView adView;
    private RecyclerView usersRecycler;
    private LinearLayoutManager layoutManager;
    private UserAdapter adapter;
    Toolbar toolbar;
    EditText nameEdit;
    EditText statusEdit;
    EditText dialogNameEdit;
    EditText personDialogEdit;
    ImageView profileImage;
    //Button
    Button saveButton;
    Button deleteButton;
    RelativeLayout backLayout;
    RelativeLayout addMemberLayout;
    ImageButton typingOffButton;
    ImageButton typingOnButton;
    ImageButton onlineOffButton;
    ImageButton onlineOnButton;
    ImageButton backButton;

    /**
     * Marker value meaning no new image was picked; save compares against it to keep the chat's
     * existing photo.
     */
    String imagePath = "kayityok";
    /**
     * These initializers read AppState.currentUser when the activity object is built, before
     * onCreate, so it must already be set. The toggles change these copies, not currentUser, until
     * save.
     */
    String typingStatus = AppState.currentUser.getTyping();
    String onlineStatus = AppState.currentUser.getOnline();
    //Other Methods

    private void showEditDialog(final Person person, final String color) {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(""+getResources().getString(R.string.dialog_pick_user_name))
                .customView(R.layout.custom_dialog_view, false)
                .positiveText(""+getResources().getString(R.string.save_big))
                .positiveColor(Color.parseColor("#005048"))
                .titleColor(Color.parseColor("#006257")).show();


        personDialogEdit = (EditText) dialog.getCustomView().findViewById(R.id.ed_whasfake);
        personDialogEdit.setText(person.getName());
        // Replacing the positive button's listener keeps the dialog open; it is cancelled only
        // after a non-empty name is saved.
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name of only spaces counts as empty, but a valid name is stored as typed,
                // untrimmed.
                if (!personDialogEdit.getText().toString().trim().equals("")) {
                    person.setName(personDialogEdit.getText().toString());
                    chatDatabase.updatePerson(person);
                    // The rename is already in the database; the list is reloaded only from the
                    // color picker's confirmed callback.
                    pickColorForExistingPerson(color, person);
                    dialog.cancel();
                } else {
                    Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.enter_name_warning), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showNameDialog(String name) {
        // Same dialog layout as the edit dialog, but the name goes to pickColorForNewPerson, so
        // the member is inserted only once a color is confirmed.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(""+getResources().getString(R.string.dialog_pick_user_name))
                .customView(R.layout.custom_dialog_view, false)
                .positiveText(""+getResources().getString(R.string.save_big))
                .positiveColor(Color.parseColor("#005048"))
                .titleColor(Color.parseColor("#006257")).show();
        dialogNameEdit = (EditText) dialog.getCustomView().findViewById(R.id.ed_whasfake);
        dialogNameEdit.setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialogNameEdit.getText().toString().trim().equals("")) {
                    pickColorForNewPerson(dialogNameEdit.getText().toString(), "#005048");
                    dialog.cancel();
                } else {
                    Toast.makeText(getApplicationContext(), ""+getResources().getString(R.string.enter_name_warning), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void pickColorForExistingPerson(String color, final Person person) {
        // Colors are stored as hex digits without '#', so one is prepended before parsing; eight
        // digits parse as ARGB.
        new com.thebluealliance.spectrum.SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.colori_gruppi_utenti)
                .setSelectedColor(Color.parseColor("#" + person.getColor()))
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new com.thebluealliance.spectrum.SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {
                        // positiveResult tells a confirmed choice from a cancel; because of
                        // setDismissOnColorSelected(false), tapping a swatch alone does not close
                        // the dialog.
                        if (positiveResult) {
                            // Integer.toHexString of an ARGB int gives up to eight digits, e.g.
                            // 0xFF00FF00 becomes "ff00ff00", which is then uppercased.
                            person.setColor(Integer.toHexString(color).toUpperCase());
                            chatDatabase.updatePerson(person);
                            loadUsers();
                        }
                    }
                }).build().show(getSupportFragmentManager(), "dialog_demo_2");
    }

    private void pickColorForNewPerson(final String name, String color) {

        new com.thebluealliance.spectrum.SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.colori_gruppi_utenti)
                .setSelectedColor(Color.parseColor("#ffe51c23"))
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new com.thebluealliance.spectrum.SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {
                        if (positiveResult) {

                            // Stored as lowercase hex here, while recolors are uppercased;
                            // Color.parseColor accepts both.
                            Person newPerson = new Person(name, Integer.toHexString(color));
                            ChatDatabase chatDatabase = ChatDatabase.getInstance(getApplicationContext());
                            if (AppState.currentUser != null) {
                                // The new person is linked only to the current chat, whose id is
                                // the single entry of the array.
                                chatDatabase.insertPerson(newPerson, new long[]{AppState.currentUser.getId()});
                                loadUsers();

                            }

                        }
                    }
                }).build().show(getSupportFragmentManager(), "dialog_demo_2");
    }

    private void initViews() {

        statusEdit = (EditText) findViewById(R.id.edDurumYazısı);
        nameEdit = (EditText) findViewById(R.id.ed_isim);
        profileImage = (ImageView) findViewById(R.id.img_profil_foto);
        saveButton = (Button) findViewById(R.id.btnKaydet);
        deleteButton = (Button) findViewById(R.id.btnSil);
        addMemberLayout = (RelativeLayout) findViewById(R.id.rl_add_new_member);
        onlineOffButton = (ImageButton) findViewById(R.id.img_cevrimici_off);
        onlineOnButton = (ImageButton) findViewById(R.id.img_cevrimici_on);
        typingOffButton = (ImageButton) findViewById(R.id.img_yazıyor_off);
        typingOnButton = (ImageButton) findViewById(R.id.img_yazıyor_on);
        backButton = (ImageButton) findViewById(R.id.yeni_sohbet_duzenle_geri);
        backLayout = (RelativeLayout) findViewById(R.id.rl_sohbet_duzenle_geri);
        groupChatLayout = (LinearLayout) findViewById(R.id.ll_group_chat);
        singleChatLayout = (LinearLayout) findViewById(R.id.ll_single_chat);
        adLayout = (LinearLayout) findViewById(R.id.ad_View_yeni_sohbet_duzenle);
        usersRecycler = (RecyclerView) findViewById(R.id.rvUsers);

        // All four toggle buttons share the switch in onClick.
        onlineOnButton.setOnClickListener(this);
        onlineOffButton.setOnClickListener(this);
        typingOffButton.setOnClickListener(this);
        typingOnButton.setOnClickListener(this);

        // Kept in the field used by the member dialogs and onDelete; other methods fetch their own
        // instance.
        chatDatabase = ChatDatabase.getInstance(getApplicationContext());

    }

    private void loadProfile() {
        if (AppState.currentUser != null) {

            nameEdit.setText(AppState.currentUser.getName());
            statusEdit.setText(AppState.currentUser.getStatusText());
            // Only these exact strings are matched after trimming; any other typing value leaves
            // both typing buttons at their layout visibility.
            if (typingStatus.toString().trim().equals("yazıyor...")) {
                typingOnButton.setVisibility(View.VISIBLE);
            } else if (typingStatus.toString().trim().equals("yazmıyor")) {
                typingOffButton.setVisibility(View.VISIBLE);
            }
            // Any value other than this exact string shows the online-off button.
            if (onlineStatus.toString().trim().equals("çevrimiçi")) {
                onlineOnButton.setVisibility(View.VISIBLE);
            } else {
                // an unknown online status also shows the typing-off button, unless typing is on
                if (!onlineStatus.toString().trim().equals("çevrimdışı") && !typingStatus.toString().trim().equals("yazıyor...")) {
                    typingOffButton.setVisibility(View.VISIBLE);
                }
                onlineOffButton.setVisibility(View.VISIBLE);
            }
            // Shows the placeholder while loading, a half-size thumbnail first, and a circular
            // crop, caching both source and result on disk.
            com.bumptech.glide.Glide.with(getApplicationContext()).load(AppState.currentUser.getPhoto()).placeholder(R.mipmap.profil_defauld)
                    .crossFade().thumbnail(0.5f).bitmapTransform(new Transformation[]{new CircleCropTransformation(getApplicationContext())}).diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
        }
    }

    private void showSingleChatLayout() {
        // Only the matching section is made visible; the other keeps its visibility from the
        // layout.
        singleChatLayout.setVisibility(View.VISIBLE);
    }

    private void showGroupChatLayout() {
        groupChatLayout.setVisibility(View.VISIBLE);

    }

    //implements UserAdapte.UserActionListener
    @Override
    public void onEdit(Person person) {
        showEditDialog(person, person.getColor());
    }

    //implements UserAdapte.UserActionListener
    @Override
    public void onColorChange(Person person) {
        pickColorForExistingPerson(person.getColor(), person);
    }

    //implements UserAdapte.UserActionListener
    @Override
    public void onDelete(Person person) {
        // Deletes by id, then rebuilds the whole list instead of updating the adapter in place.
        chatDatabase.deletePerson(person.getId());
        loadUsers();
    }

    public void loadUsers() {
        // Each call creates a new layout manager and adapter, replacing the old ones, from the
        // persons stored for the current chat's id.
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        ChatDatabase chatDatabase = ChatDatabase.getInstance(getApplicationContext());
        // Requires AppState.currentUser to be non-null.
        ArrayList<Person> persons = chatDatabase.getChatPersons(AppState.currentUser.getId());
        adapter = new UserAdapter(getApplicationContext(), persons);
        adapter.setListener(this);
        usersRecycler.setLayoutManager(layoutManager);
        usersRecycler.setHasFixedSize(true);
        usersRecycler.setAdapter(adapter);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1) Verifica daca Activitatea care a revenit a fost cea in care am pornit
        // 2) Daca are rezultatul furnizat ca OK (daca user-ul a ales o poza, sau daca a facut ceva)
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            //Preia fisierul ales de user
            Uri selectedImageUri = data.getData();
            // The DATA column of MediaStore gives a file path for the picked content Uri, which is
            // what save stores.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            //Traiteste imaginea
            Cursor cursor = getContentResolver().query(
                    selectedImageUri, filePathColumn, null, null, null);
            String path = null;
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // moveToFirst is false for an empty cursor and columnIndex is -1 when the column
                // is missing; in both cases path stays null.
                if (cursor.moveToFirst() && columnIndex >= 0) path = cursor.getString(columnIndex);
                cursor.close();
            }
            // Without a path, neither the preview nor the pick changes.
            if (path != null) {
                imagePath = path;
                // The preview is loaded from the Uri, while the file path is what gets saved.
                com.bumptech.glide.Glide.with(getApplicationContext()).load(selectedImageUri).placeholder(R.mipmap.profil_defauld).crossFade()
                        .thumbnail(0.5f).bitmapTransform(new Transformation[]{new CircleCropTransformation(getApplicationContext())}).diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
            }

        }
    }

    //implements View.OnClickListener
    @Override
    public void onClick(View v) {
        // Each toggle flips its string and swaps the on/off pair; e.g. tapping the online-off
        // button sets onlineStatus to "çevrimiçi" and shows the online-on button.
        switch (v.getId()) {
            case R.id.img_cevrimici_off:
                onlineStatus = "çevrimiçi";
                onlineOnButton.setVisibility(View.VISIBLE);
                onlineOffButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_cevrimici_on:
                onlineStatus = "çevrimdışı";
                onlineOnButton.setVisibility(View.INVISIBLE);
                onlineOffButton.setVisibility(View.VISIBLE);
                break;
            case R.id.img_yazıyor_off:
                typingStatus = "yazıyor...";
                typingOffButton.setVisibility(View.INVISIBLE);
                typingOnButton.setVisibility(View.VISIBLE);
                break;
            case R.id.img_yazıyor_on:
                typingStatus = "yazmıyor";
                typingOffButton.setVisibility(View.VISIBLE);
                typingOnButton.setVisibility(View.INVISIBLE);
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yeni_sohbet_duzenle);
        WindowStyler.apply(getWindow(), getResources());

        toolbar = (Toolbar) findViewById(R.id.toolbar_yeni_sohbet_ekle);
        setSupportActionBar(toolbar);
        initViews();
        // The returned AdView is kept so onPause, onResume and onDestroy can forward to it.
        adView = AdsDisplay.showBanner(getApplicationContext(), adView, adLayout);
        // The chat type is stored as a string; Integer.parseInt throws NumberFormatException if it
        // is not numeric. Only group chats load the member list.
        if (Integer.parseInt(AppState.currentUser.getChatType()) == ChatType.SINGLE.getValue()) {
            showSingleChatLayout();
        } else {
            showGroupChatLayout();
            loadUsers();
        }

        // Must run after initViews, because it writes into the views bound there.
        loadProfile();

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the gallery for external images; the choice comes back in onActivityResult
                // under PICK_IMAGE_REQUEST.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE_REQUEST);

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ChatDatabase chatDatabase;
                chatDatabase = ChatDatabase.getInstance(getApplicationContext());
                // Passed to deleteChat so the chat is removed along with its messages.
                boolean clearMessages = true;
                chatDatabase.deleteChat(AppState.currentUser, clearMessages);
                Intent intent = new Intent(YeniSohbetDuzenle.this, MainActivity.class);
                // Starts MainActivity without finishing this activity.
                startActivity(intent);

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After trim, matches("") is true only for an empty or whitespace-only name.
                if (nameEdit.getText().toString().trim().matches("")) {
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.enter_name_warning), Toast.LENGTH_LONG).show();
                } else {
                    ChatDatabase chatDatabase = ChatDatabase.getInstance(getApplicationContext());
                    // A new Chat is built instead of editing currentUser: id, type, read and date
                    // are copied over, and read and date are turned into strings by concatenation.
                    Chat _chat = new Chat();
                    _chat.setId(AppState.currentUser.getId());
                    _chat.setChatType(AppState.currentUser.getChatType());
                    _chat.setName(nameEdit.getText().toString());
                    _chat.setOnline(onlineStatus);
                    _chat.setTyping(typingStatus);
                    _chat.setStatusText(statusEdit.getText().toString());
                    _chat.setRead("" + AppState.currentUser.getRead());
                    _chat.setChatDate("" + AppState.currentUser.getChatDate());
                    // The two branches differ only in the photo source; both update the database,
                    // replace currentUser, clear the fields and navigate.
                    if (imagePath.toString().trim().equals("kayityok")) {
                        _chat.setPhoto(AppState.currentUser.getPhoto());
                        chatDatabase.updateChat(_chat);
                        AppState.currentUser = _chat;
                        statusEdit.setText("");
                        nameEdit.setText("");
                        // A state of 1 returns to MesajYazActivity; any other value goes to
                        // MainActivity.
                        if (AppState.state == 1) {
                            Intent intent = new Intent(YeniSohbetDuzenle.this, MesajYazActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(YeniSohbetDuzenle.this, MainActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        _chat.setPhoto(imagePath);
                        chatDatabase.updateChat(_chat);
                        AppState.currentUser = _chat;
                        statusEdit.setText("");
                        nameEdit.setText("");
                        if (AppState.state == 1) {
                            Intent intent = new Intent(YeniSohbetDuzenle.this, MesajYazActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(YeniSohbetDuzenle.this, MainActivity.class);
                            startActivity(intent);
                        }

                    }
                }


            }
        });

        addMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the name dialog empty, for a new member.
                showNameDialog("");

            }

        });

    }



    @Override public void onDestroy() {
        // The ad calls are skipped when no banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override public void onPause() {
        if (adView != null) {
            // Paused before super.onPause; onResume resumes it after super.onResume, mirroring
            // that order.
            adView.pause();
        }
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}

/*
 * Lets the user build one chat, single or group, and save it. On start it inserts a placeholder
 * chat row and makes it AppState.currentUser, so group members can be linked to that row's id
 * before the final save. Adding or editing a member goes through a name dialog, then a color
 * picker, then ChatDatabase, and refreshUserList rebuilds the list after each change. The profile
 * image opens a gallery pick, and the status icons flip two status strings. saveChat overwrites
 * the placeholder row by id with the form values and opens MainActivity.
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
import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.ArrayList;

public class YeniSohbetEkle extends AppCompatActivity implements View.OnClickListener,
        UserAdapter.UserActionListener {


    // "kayityok": henüz profil resmi seçilmedi
    String profileImagePath = "kayityok";
    /**
     * Set to the ChatType value as text by setupSingleChat or setupGroupChat;
     * createPlaceholderChat stores it, so one of those must run first.
     */
    String chatTypeId = "";
    /**
     * Flipped by the typing icons in onClick and copied into the chat row by createPlaceholderChat
     * and saveChat.
     */
    String typingStatus = "yazmıyor";
    /**
     * Flipped by the online icons in onClick and copied into the chat row the same way as
     * typingStatus.
     */
    String onlineStatus = "çevrimdışı";
    RelativeLayout addMemberLayout;
    /**
     * Passed to startActivityForResult by the profile image click; onActivityResult ignores
     * results with any other code.
     */
    private static int imagePickRequestCode = 1;
    LinearLayout singleChatLayout;
    LinearLayout groupChatLayout;
    EditText nameInput;
    /**
     * Bound from the shared dialog layout each time showEditUserDialog runs, so it always points
     * at the most recently opened edit dialog.
     */
    EditText editDialogNameInput;
    /**
     * Bound the same way by showNewUserDialog, from the same layout id as the edit dialog.
     */
    EditText dialogNameInput;
    EditText statusInput;
    Toolbar toolbar;
    LinearLayout adContainer;
    ImageView profileImage;
    Button saveButton;
    /**
     * Filled in bindViews; several methods also call ChatDatabase.getInstance directly instead of
     * using this field.
     */
    ChatDatabase chatDatabase;
    ImageButton backButton;
    RelativeLayout backLayout;
    private AdView adView;
    private RecyclerView usersRecycler;
    private UserAdapter usersAdapter;
    private LinearLayoutManager usersLayoutManager;
    ImageButton onlineOffButton;
    ImageButton onlineOnButton;
    ImageButton typingOnButton;
    ImageButton typingOffButton;


    /**
     * Save with a non-blank name writes the name at once through updatePerson and only then opens
     * the color picker, so cancelling the color choice still keeps the new name.
     */
    private void showEditUserDialog(final Person person, String selectedColor) {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("" + getResources().getString(R.string.dialog_pick_user_name))
                .customView(R.layout.custom_dialog_view, false)
                .positiveText("" + getResources().getString(R.string.save_big))
                .positiveColor(Color.parseColor("#005048"))
                .titleColor(Color.parseColor("#006257"))
                .show();
        editDialogNameInput = (EditText) dialog.getCustomView().findViewById(R.id.ed_whasfake);
        editDialogNameInput.setText(person.getName());
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blank check trims, so a name of only spaces shows the toast and leaves the
                // dialog open, while an accepted name is stored untrimmed.
                if (!editDialogNameInput.getText().toString().trim().equals("")) {

                    person.setName(editDialogNameInput.getText().toString());
                    chatDatabase.updatePerson(person);
                    showColorPickerForUser(selectedColor, person);
                    dialog.cancel();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "" + getResources().getString(R.string.enter_name_warning), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Nothing is written here; the entered name is only handed to showColorPickerForNewUser, which
     * does the insert after a color is confirmed.
     */
    private void showNewUserDialog(String name) {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("" + getResources().getString(R.string.dialog_pick_user_name))
                .customView(R.layout.custom_dialog_view, false)
                .positiveText("" + getResources().getString(R.string.save_big))
                .positiveColor(Color.parseColor("#005048"))
                .titleColor(Color.parseColor("#006257"))
                .show();
        dialogNameInput = (EditText) dialog.getCustomView().findViewById(R.id.ed_whasfake);
        dialogNameInput.setText(name);
        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialogNameInput.getText().toString().trim().equals("")) {
                    showColorPickerForNewUser(dialogNameInput.getText().toString(), "#005048");
                    dialog.cancel();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "" + getResources().getString(R.string.enter_name_warning), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The picker preselects the member's stored color by putting "#" before it. On confirm, the
     * color is stored as uppercase hex; for example, 0xFF005048 becomes "FF005048". The person is
     * then updated and the list rebuilt. The selectedColor argument is not read.
     */
    private void showColorPickerForUser(String selectedColor, final Person person) {

        new SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.colori_gruppi_utenti)
                .setSelectedColor(Color.parseColor("#" + person.getColor()))
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {
                        // With dismiss-on-select off, the dialog stays open while swatches are
                        // tapped; only a confirmed result writes anything.
                        if (positiveResult) {
                            person.setColor(Integer.toHexString(color).toUpperCase());
                            chatDatabase.updatePerson(person);
                            refreshUserList();
                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "dialog_demo_2");
    }

    private void showColorPickerForNewUser(String userNameDialog, String selectedColor) {

        new SpectrumDialog.Builder(getApplicationContext())
                .setColors(R.array.colori_gruppi_utenti)
                .setSelectedColor(Color.parseColor("#ffe51c23"))
                .setDismissOnColorSelected(false)
                .setOutlineWidth(2)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {

                        if (positiveResult) {
                            // The color here is stored as lowercase hex, for example 0xFFE51C23
                            // becomes "ffe51c23", unlike the uppercase form written when editing.
                            Person singleUser = new Person(userNameDialog, Integer.toHexString(color));

                            ChatDatabase db = ChatDatabase.getInstance(getApplicationContext());
                            // The member is inserted only when a current chat exists, linked to
                            // that chat's id through the one-element array; otherwise the
                            // confirmed choice is dropped.
                            if (AppState.currentUser != null) {
                                db.insertPerson(singleUser, new long[]{AppState.currentUser.getId()});
                                refreshUserList();
                            }
                        }
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "dialog_demo_2");
    }

    /**
     * Needs setContentView to have run already. It registers this activity as the click listener
     * for the four status icons, which onClick tells apart by view id.
     */
    private void bindViews() {
        statusInput = (EditText) findViewById(R.id.edDurumYazısı);
        nameInput = (EditText) findViewById(R.id.ed_isim);
        profileImage = (ImageView) findViewById(R.id.img_profil_foto);
        saveButton = (Button) findViewById(R.id.btnKaydet);
        addMemberLayout = (RelativeLayout) findViewById(R.id.rl_add_new_member);
        backButton = (ImageButton) findViewById(R.id.yeni_sohbet_ekle_geri);
        onlineOffButton = (ImageButton) findViewById(R.id.img_cevrimici_off);
        onlineOnButton = (ImageButton) findViewById(R.id.img_cevrimici_on);
        typingOffButton = (ImageButton) findViewById(R.id.img_yazıyor_off);
        typingOnButton = (ImageButton) findViewById(R.id.img_yazıyor_on);
        backLayout = (RelativeLayout) findViewById(R.id.rl_sohbet_ekle_geri);
        groupChatLayout = (LinearLayout) findViewById(R.id.ll_group_chat);
        singleChatLayout = (LinearLayout) findViewById(R.id.ll_single_chat);
        adContainer = (LinearLayout) findViewById(R.id.ad_View_yeni_sohbet_ekle);
        usersRecycler = (RecyclerView) findViewById(R.id.rvUsers);
        onlineOnButton.setOnClickListener(this);
        onlineOffButton.setOnClickListener(this);
        typingOffButton.setOnClickListener(this);
        typingOnButton.setOnClickListener(this);
        chatDatabase = ChatDatabase.getInstance(getApplicationContext());
    }

    /**
     * Marks the screen as a group chat and shows the group section, which holds the member list
     * and the add-member row.
     */
    private void setupGroupChat() {
        chatTypeId = String.valueOf(ChatType.GROUP.getValue());
        nameInput.setText(getResources().getString(R.string.default_group_name));
        groupChatLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the form's current state as a new row, still with the no-photo sentinel, then takes
     * the first row returned by getChats as the current chat. saveChat and refreshUserList both
     * rely on AppState.currentUser being set here.
     */
    private void createPlaceholderChat() {
        Chat newUser = new Chat();
        newUser.setPhoto(profileImagePath);
        newUser.setChatType(chatTypeId);
        newUser.setName("" + nameInput.getText().toString());
        newUser.setOnline(onlineStatus);
        newUser.setTyping(typingStatus);
        newUser.setStatusText("" + statusInput.getText().toString().trim());
        newUser.setRead("OKUNDU");
        newUser.setChatDate("" + getString(R.string.today));

        chatDatabase.addChat(newUser);
        AppState.currentUser = chatDatabase.getChats().get(0);
    }

    /**
     * Marks the screen as a single chat, fills a default name and shows the single-chat section.
     */
    private void setupSingleChat() {
        chatTypeId = String.valueOf(ChatType.SINGLE.getValue());
        nameInput.setText(getResources().getString(R.string.default_user_name));
        singleChatLayout.setVisibility(View.VISIBLE);
    }

    private void saveChat() {
        // matches("") on trimmed text is an empty check; a name of only spaces shows the toast and
        // saves nothing.
        if (nameInput.getText().toString().trim().matches("")) {
            Toast.makeText(getApplicationContext(), getString(R.string.enter_name_warning), Toast.LENGTH_LONG).show();
        } else {

            ChatDatabase db = ChatDatabase.getInstance(getApplicationContext());

            Chat newUser = new Chat();

            //resim bulunmazsa default bir resim

            newUser.setPhoto(profileImagePath.toString().trim().equals("kayityok")
                    ? "" + Uri.parse("android.resource://" + getPackageName() + "/" + R.mipmap.profil_defauld)
                    : profileImagePath);

            // Reusing the placeholder's id and chat type makes updateChat overwrite that row
            // rather than add a second one; the type comes from currentUser, not from chatTypeId.
            newUser.setId(AppState.currentUser.getId());
            newUser.setChatType(AppState.currentUser.getChatType());
            newUser.setName(nameInput.getText().toString());
            newUser.setOnline(onlineStatus);
            newUser.setTyping(typingStatus);
            newUser.setStatusText("" + statusInput.getText().toString().trim());
            newUser.setRead("OKUNDU");
            newUser.setChatDate("" + getString(R.string.today));

            db.updateChat(newUser);

            // The saved object becomes the current chat, and both inputs are cleared before
            // MainActivity is opened.
            AppState.currentUser = newUser;
            statusInput.setText("");
            nameInput.setText("");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }


    }

    /**
     * The three callbacks below are called by UserAdapter once refreshUserList has set this
     * activity as its listener.
     */
    @Override
    public void onEdit(Person person) {
        // Passes the member's stored color along as the selected color.
        showEditUserDialog(person, person.getColor());
    }

    @Override
    public void onColorChange(Person singleUser) {
        showColorPickerForUser(singleUser.getColor(), singleUser);
    }

    /**
     * Deletes the member by id, then reloads the list so the removed row disappears.
     */
    @Override
    public void onDelete(Person singleUser) {
        chatDatabase.deletePerson(singleUser.getId());
        refreshUserList();
    }


    /**
     * Builds a fresh layout manager and adapter on every call, loading the persons linked to the
     * current chat's id; AppState.currentUser must be set before this runs.
     */
    public void refreshUserList() {
        usersLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

        ChatDatabase db = ChatDatabase.getInstance(getApplicationContext());
        ArrayList<Person> singleUsers = db.getChatPersons(AppState.currentUser.getId());
        usersAdapter = new UserAdapter(getApplicationContext(), singleUsers);
        // Without this, edit, color and delete taps in the list would not reach onEdit,
        // onColorChange and onDelete.
        usersAdapter.setListener(YeniSohbetEkle.this);
        usersRecycler.setLayoutManager(usersLayoutManager);
        usersRecycler.setHasFixedSize(true);
        usersRecycler.setAdapter(usersAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without an intent is ignored, and profileImagePath keeps
        // its previous value.
        if (requestCode == imagePickRequestCode && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            String[] imageProjection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, imageProjection, null, null, null);
            String path = null;
            if (cursor != null) {
                // getColumnIndex gives -1 when the column is missing, so only a present column on
                // an existing first row yields a path.
                int indexImage = cursor.getColumnIndex(imageProjection[0]);
                if (cursor.moveToFirst() && indexImage >= 0) path = cursor.getString(indexImage);
                cursor.close();
            }
            // The saved value is the file path from the DATA column. The preview below is loaded
            // from the content URI. Without a path, neither changes.
            if (path != null) {
                profileImagePath = path;
                com.bumptech.glide.Glide
                        .with(getApplicationContext()).load(uri).placeholder(R.mipmap.profil_defauld)
                        .crossFade().thumbnail(0.5f)
                        .bitmapTransform(new Transformation[]{new CircleCropTransformation(getApplicationContext())})
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(profileImage);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before super.onBackPressed finishes this screen; the back button
        // and the back area both route through here, so they behave the same.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Each status has an off icon and an on icon, and only one of each pair is visible.
        // Tapping the visible icon sets the matching string and swaps it for the other icon.
        switch (view.getId()) {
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
        setContentView(R.layout.yeni_sohbet_ekle);
        WindowStyler.apply(getWindow(), getResources());
        toolbar = (Toolbar) findViewById(R.id.toolbar_yeni_sohbet_ekle);
        setSupportActionBar(toolbar);
        bindViews();
        // showBanner receives the current adView field and returns the view that the lifecycle
        // methods below pause, resume and destroy.
        adView = AdsDisplay.showBanner(getApplicationContext(), adView, adContainer);
        // getExtras must not be null, so callers have to send the sohbetType extra; any value
        // other than the single-chat value leads to the group setup.
        int type = getIntent().getExtras().getInt("sohbetType");
        if (type == ChatType.SINGLE.getValue()) {
            setupSingleChat();
        } else {
            setupGroupChat();
        }
        // Must follow the type setup so the placeholder row gets the chosen chat type.
        // A recreated screen (rotation) keeps the placeholder row made the first time.
        if (savedInstanceState == null || AppState.currentUser == null) createPlaceholderChat();

        // The gallery pick result comes back in onActivityResult under imagePickRequestCode.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, imagePickRequestCode);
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

        // All checks and the database write happen in saveChat.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChat();
            }
        });

        // Opens an empty name dialog to start adding a member.
        addMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewUserDialog("");
            }
        });

    }

    @Override
    public void onDestroy() {
        // The banner is released before the activity is destroyed; adView stays null when no
        // banner was created, so the check is needed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses and resumed after it resumes, keeping it
        // in step with the screen.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}

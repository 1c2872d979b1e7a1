/*
 * Loads AppState.currentMessage into an edit form and writes the edited values back through
 * ChatDatabase. The user can change the author, the delivery status and the sent time, and,
 * depending on the message kind, the text, the photo, or the voice-record duration and profile
 * image. onCreate binds the views, shows ads and fills the form through populateViews, which also
 * builds the author radio buttons and sets the delivery-status icons; it then wires the listeners.
 * Picker results come back through onTimeSet and onActivityResult, which are steered by the static
 * timeTarget and pickTarget flags set just before each picker opens. Save builds a new Message
 * from the field state and the view text and then opens MesajYazActivity, while delete removes the
 * row and clears currentMessage.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.AdsDisplay;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Message;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Person;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.type.ChatType;
import com.TelnoVio.whatsprank.one.whatsfake.pro.integrity.IntegrityChecker;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.CircleCropTransformation;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ads.WindowStyler;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Editor for the single message held in AppState.currentMessage. The kind of message is read from
 * the "kayityok" sentinel. If the text is "kayityok", the message is not text. Among those, a
 * recording duration of "kayityok" means a photo, and any other value means a voice record.
 */
public class MesajDuzenle extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    EditText ed_mesaj;
    TextView txt_gonderilme_zamani;
    ImageButton btn_geri;
    RadioGroup rg_author;
    ImageButton img_iletilme_durumu_yaz_gonderilmedi;
    ImageButton img_iletilme_durumu_yaz_gonderildi;
    ImageButton img_iletilme_durumu_yaz_goruldu;
    TextView txt_kayit_suresi;
    ImageView img_mesaj_yaz_fotograf;
    ImageView img_seskayit_profil;
    /**
     * populateViews makes only the container that matches the message kind visible and never hides
     * the others, so their starting visibility comes from the layout.
     */
    LinearLayout llfotograf_context, llmesaj_context, llseskayit_context;

    Button btnKaydet, btnSil;
    /**
     * These initializers read AppState.currentMessage when the activity is constructed, so it must
     * already be non-null before the activity starts.
     */
    String sgonderenTaraf=AppState.currentMessage.getSender();
    /**
     * Delivery status as stored, changed by taps on the status icons and saved as it is;
     * setIletilmeDurumu treats any value other than "gonderildi" or "gonderilmedi" as seen.
     */
    String iletilme=AppState.currentMessage.getDeliveryStatus();
    /**
     * Set to a no-arg Person by addAuthorsToRadioButton and replaced whenever an author radio is
     * checked; save copies its id, color and name into the message.
     */
    private Person sGonderenAdi = null;
    /**
     * Stays "kayityok" until onActivityResult resolves a file path; one value serves both pick
     * targets, so save checks pickTarget to decide which field the path belongs to.
     */
    String pickedImagePath = "kayityok";
    ImageView offIndicatorMesajDuzenle;
    private IntegrityChecker connectionChecker;
    LinearLayout adContainer;
    RelativeLayout back_mesaj_duzenle;
    private com.google.android.gms.ads.AdView adView;
    /**
     * Request code used by both image pickers; onActivityResult ignores results carrying any other
     * code.
     */
    public static int pickImageRequest = 1;
    /**
     * Static, so it outlives this instance; save reads it with pickedImagePath, so the target of
     * the picker opened last decides where a picked path is stored.
     */
    public static int pickTarget = 0;// 0 fotograf, 1 ses kaydı profili için
    /**
     * Static like pickTarget; each picker sets it just before showing the dialog so that onTimeSet
     * writes to the matching field.
     */
    static int timeTarget = 0;// 0 gönderilme zamanı, 1 ses kaydı süresi için
    /**
     * Fills the form from currentMessage and attaches the kind-specific click handlers, so it must
     * run after bindViews. Authors and status icons are set up first, and the kind then decides
     * which container and which handlers are active.
     */
    private void populateViews() {
        addAuthorsToRadioButton();
        setIletilmeDurumu();
        if (AppState.currentMessage != null) {

            if (AppState.currentMessage.getMessage().toString().trim()
                    .equals("kayityok")) {
                if (AppState.currentMessage.getSendRecordingDuration().toString().trim()
                        .equals("kayityok")) {
                    // fotograf
                    llfotograf_context.setVisibility(View.VISIBLE);
                    img_mesaj_yaz_fotograf
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Set before the picker starts so that onActivityResult loads
                                    // the result into the photo preview instead of the voice
                                    // profile.
                                    pickTarget = 0;
                                    Intent pickPhoto = new Intent(
                                            Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(
                                            pickPhoto, pickImageRequest);

                                }

                            });
                    // Shows the stored photo path at 100x100, with the add-photo placeholder while
                    // it loads or when it cannot be loaded.
                    com.bumptech.glide.Glide.with(getApplicationContext())
                            .load(AppState.currentMessage.getSendPhoto())
                            .placeholder(R.drawable.null_photo_add)
                            .override(100,100)
                            .fitCenter()
                            .into(img_mesaj_yaz_fotograf);

                } else {
                    // ses kaydı
                    llseskayit_context.setVisibility(View.VISIBLE);
                    // süre seçimi.
                    txt_kayit_suresi.setText(AppState.currentMessage.getSendRecordingDuration());
                    // The duration is chosen with the same time picker; with timeTarget set to 1,
                    // onTimeSet writes "HH:mm" into txt_kayit_suresi, and save later stores that
                    // text as the duration.
                    txt_kayit_suresi.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            timeTarget = 1;
                            // The dialog opens at the current hour and minute in 24-hour mode.
                            Calendar now = Calendar.getInstance();
                            TimePickerDialog tpd = TimePickerDialog.newInstance(
                                    MesajDuzenle.this,
                                    now.get(Calendar.HOUR_OF_DAY),
                                    now.get(Calendar.MINUTE), true);
                            tpd.setAccentColor("#006257");
                            tpd.setTitle(getResources().getString(R.string.audio_duration_big));
                            tpd.show(getFragmentManager(),
                                    "Timepickerdialog");

                        }

                    });
                    //profil
                    if (AppState.currentMessage.getSendVoiceRecordProfile().toString().trim()
                            .equals("kayityok")) {

                        // With no stored voice-record profile, the current chat user's photo is
                        // shown, cropped to a circle.
                        com.bumptech.glide.Glide.with(getApplicationContext())
                                .load(AppState.currentUser.getPhoto())
                                .placeholder(R.mipmap.profil_defauld)
                                .crossFade()
                                .thumbnail(0.5f)
                                .bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_seskayit_profil);
                    }
                    else
                    {

                        com.bumptech.glide.Glide.with(getApplicationContext())
                                .load(AppState.currentMessage.getSendVoiceRecordProfile())
                                .placeholder(R.mipmap.profil_defauld)
                                .crossFade()
                                .thumbnail(0.5f)
                                .bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_seskayit_profil);
                    }

                    // For any sender other than "left", the profile image becomes tappable and the
                    // stored profile is loaded again; for "left", it shows the chat user's photo
                    // and accepts no taps. The load in this block is the last one issued for the
                    // view.
                    if (!AppState.currentMessage.getSender().toString().trim()
                            .equals("left")) {
                        //skayit resmi değiştir
                        img_seskayit_profil
                                .setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Routes the picker result to the circular voice-record
                                        // profile preview.
                                        pickTarget = 1;
                                        Intent pickPhoto = new Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        startActivityForResult(
                                                pickPhoto, pickImageRequest);

                                    }
                                });
                        com.bumptech.glide.Glide.with(getApplicationContext())
                                .load(AppState.currentMessage.getSendVoiceRecordProfile())
                                .placeholder(R.mipmap.profil_defauld)
                                .crossFade()
                                .thumbnail(0.5f)
                                .bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_seskayit_profil);
                    }
                    else
                    {
                        // No click listener is attached on this branch.
                        img_seskayit_profil.setClickable(false);
                        com.bumptech.glide.Glide.with(getApplicationContext())
                                .load(AppState.currentUser.getPhoto())
                                .placeholder(R.mipmap.profil_defauld)
                                .crossFade()
                                .thumbnail(0.5f)
                                .bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_seskayit_profil);
                    }

                }
            } else {
                // normal mesaj
                llmesaj_context.setVisibility(View.VISIBLE);
            }

        }

        // When isPackageValid returns false, the indicator view's background is set to a fixed
        // color; the rest of the form is unaffected.
        connectionChecker = new IntegrityChecker();
        if (!connectionChecker.isPackageValid(this.getApplicationContext())) {

            offIndicatorMesajDuzenle.setBackgroundColor(Color
                    .parseColor("#ff0000ff"));
        }

        // mesaj bilgilerini ekrana yaz.
        ed_mesaj.setText(AppState.currentMessage.getMessage()
                + "");
        txt_gonderilme_zamani.setText(AppState.currentMessage.getSentTime());

    }

    /**
     * Must run after setContentView and before populateViews, which dereferences these fields
     * without null checks.
     */
    private void bindViews() {
        ed_mesaj = (EditText) findViewById(R.id.ed_mesaj);
        txt_gonderilme_zamani = (TextView) findViewById(R.id.txt_gonderilme_zamani);
        btn_geri = (ImageButton) findViewById(R.id.mesaj_duzenle_geri);
        rg_author = (RadioGroup) findViewById(R.id.author_radio_group);
        img_iletilme_durumu_yaz_gonderilmedi = (ImageButton)  findViewById(R.id.img_iletilme_durumu_yaz_gonderilmedi);
        img_iletilme_durumu_yaz_gonderildi = (ImageButton)findViewById(R.id.img_iletilme_durumu_yaz_gonderildi);
        img_iletilme_durumu_yaz_goruldu = (ImageButton)findViewById(R.id.img_iletilme_durumu_yaz_goruldu);
        img_mesaj_yaz_fotograf = (ImageView) findViewById(R.id.img_mesaj_yaz_fotograf);
        txt_kayit_suresi = (TextView) findViewById(R.id.txt_kayit_suresi);


        btnKaydet = (Button) findViewById(R.id.btnKaydet);
        btnSil = (Button) findViewById(R.id.btnSil);
        img_seskayit_profil = (ImageView) findViewById(R.id.img_seskayit_profil);
        llfotograf_context = (LinearLayout) findViewById(R.id.llfotograf_context);
        llmesaj_context = (LinearLayout) findViewById(R.id.llmesaj_context);
        llseskayit_context = (LinearLayout) findViewById(R.id.llseskayit_context);
        adContainer = (LinearLayout) findViewById(R.id.adView_mesaj_duzenle);
        back_mesaj_duzenle = (RelativeLayout) findViewById(R.id.rl_mesaj_duzenle_geri);
        offIndicatorMesajDuzenle = (ImageView) findViewById(R.id.img_mesaj_yaz_fotograf);
    }

    /**
     * Adds one radio button per possible author to rg_author and checks the one whose id matches
     * the message's stored userId. A group chat lists its persons from ChatDatabase plus a "me"
     * entry with id -1, while any other chat offers only "me" (-1) and "my friend" (-2). Each
     * listener sets sGonderenAdi and sgonderenTaraf, with "right" for "me" and "left" for everyone
     * else.
     */
    private void addAuthorsToRadioButton() {

        // Default value used by save when no radio is ever checked.
        sGonderenAdi = new Person();
        if (AppState.currentMessage != null) {
            if (AppState.currentUser.getChatType().equals(
                    String.valueOf(ChatType.GROUP.getValue()))) {
                List<Person> arrUsers = ChatDatabase.getInstance(getApplicationContext())
                        .getChatPersons(AppState.currentUser.getId());

                // ekstra ben seçeneğini listeye ekle

                arrUsers.add(new Person(-1,
                        getResources().getString(R.string.me), "000000"));

                // Walks the list backwards, so the "me" entry appended last becomes the first
                // button.
                for (int i = arrUsers.size() - 1; i >= 0; i--) {
                    final String name = arrUsers.get(i).getName();
                    final RadioButton radio = (RadioButton) getLayoutInflater()
                            .inflate(R.layout.custom_radiobutton, null);

                    radio.setText(name);

                    // Colors are stored without the '#', so "000000" becomes "#000000"; parseColor
                    // throws on any value that is not a valid color.
                    radio.setTextColor(Color.parseColor("#"
                            + arrUsers.get(i).getColor()));
                    radio.setTextSize(16);
                    radio.setTag(arrUsers.get(i));
                    radio.setGravity(Gravity.LEFT);
                    // The listener is attached before the check below, so checking the stored
                    // author runs it and sets the initial author state.
                    radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(
                                CompoundButton buttonView,
                                boolean isChecked) {
                            if (isChecked) {
                                // Choosing "me" stores a Person whose name and color are the
                                // sentinel, so save writes "kayityok" into the user name and
                                // color.
                                if (((Person) radio.getTag()).getId() == -1) {
                                    sGonderenAdi = new Person(
                                            -1,
                                            "kayityok",
                                            "kayityok");
                                    sgonderenTaraf="right";
                                } else {
                                    sGonderenAdi = ((Person) radio.getTag());
                                    sgonderenTaraf="left";
                                }
                            }

                        }

                    });
                    rg_author.addView(radio);

                    // parseInt throws NumberFormatException if the stored userId is not numeric;
                    // for example, "-1" selects the "me" button.
                    if (arrUsers.get(i).getId() == Integer.parseInt(AppState.currentMessage.getUserId())) {
                        rg_author.check(radio.getId());

                    }
                }
            } else {
                // Fixed two-person choice for non-group chats, checked in list order, so "me" is
                // first.
                List<Person> arrUsers = new ArrayList<>();
                Person sahis = new Person(-1,
                        getResources().getString(R.string.me), "000000");
                Person arkadas = new Person(-2,
                        getResources().getString(R.string.my_friend), "006257");
                arrUsers.add(sahis);
                arrUsers.add(arkadas);
                for (int i = 0; i < arrUsers.size(); i++) {
                    final String name = arrUsers.get(i).getName();
                    final RadioButton radio = (RadioButton) getLayoutInflater()
                            .inflate(R.layout.custom_radiobutton, null);
                    radio.setText(name);
                    radio.setTextColor(Color.parseColor("#"
                            + arrUsers.get(i).getColor()));
                    radio.setTextSize(16);
                    radio.setTag(arrUsers.get(i));
                    radio.setGravity(Gravity.LEFT);
                    radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(
                                CompoundButton buttonView,
                                boolean isChecked) {
                            if (isChecked) {
                                if (((Person) radio.getTag()).getId() == -1) {
                                    sGonderenAdi = new Person(
                                            -1,
                                            "kayityok",
                                            "kayityok");


                                    sgonderenTaraf="right";
                                } else {
                                    // The friend is saved with id -2 and sentinel name and color;
                                    // the display name above is used only as the radio text.
                                    sGonderenAdi = new Person(
                                            -2,
                                            "kayityok",
                                            "kayityok");

                                    sgonderenTaraf="left";
                                }
                            }

                        }

                    });
                    rg_author.addView(radio);

                    if (arrUsers.get(i).getId() == Integer.parseInt(AppState.currentMessage.getUserId())) {
                        rg_author.check(radio.getId());

                    }
                }

            }
        }

    }

    /**
     * Shows exactly one of the three status icons. For example, "gonderildi" shows the sent icon,
     * "gonderilmedi" shows the not-sent icon, and any other value shows the seen icon.
     */
    private void setIletilmeDurumu()
    {

        if(iletilme.toString().trim().equals("gonderildi"))
        {
            img_iletilme_durumu_yaz_goruldu.setVisibility(View.INVISIBLE);
            img_iletilme_durumu_yaz_gonderilmedi.setVisibility(View.INVISIBLE);
            img_iletilme_durumu_yaz_gonderildi.setVisibility(View.VISIBLE);
        }
        else if(iletilme.toString().trim().equals("gonderilmedi"))
        {
            img_iletilme_durumu_yaz_goruldu.setVisibility(View.INVISIBLE);
            img_iletilme_durumu_yaz_gonderilmedi.setVisibility(View.VISIBLE);
        }
        else{
            img_iletilme_durumu_yaz_goruldu.setVisibility(View.VISIBLE);
            img_iletilme_durumu_yaz_gonderilmedi.setVisibility(View.INVISIBLE);
        }
        // Covers the two branches above that leave the sent icon's visibility untouched.
        if (!iletilme.toString().trim().equals("gonderildi"))
            img_iletilme_durumu_yaz_gonderildi.setVisibility(View.INVISIBLE);

    }

    /**
     * Zero-pads hour and minute and ignores seconds; for example, 9 and 5 give "09:05".
     * timeTarget, set by whichever picker opened the dialog, picks the destination field.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay,
                                          int minute, int second) {
        String hourStr = hourOfDay + "";
        String minuteStr = minute + "";
        if (hourOfDay < 10) hourStr = "0" + hourOfDay;
        if (minute < 10) minuteStr = "0" + minute;
        String myTime = hourStr + ":" + minuteStr;
        if(timeTarget==0)
            txt_gonderilme_zamani.setText(myTime);
        else
            txt_kayit_suresi.setText(myTime);
    }


    /**
     * Turns the picked content Uri into a file path through the MediaStore DATA column. A null
     * cursor, a missing column or an empty cursor leaves path null, and a cancelled pick or null
     * intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode,
                imageReturnedIntent);
        if (requestCode == pickImageRequest) {

            if (resultCode == RESULT_OK && imageReturnedIntent != null) {
                Uri selectedImage = imageReturnedIntent.getData();
                String[] filePathColumn = {
                        MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null,
                        null);
                String path = null;
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (cursor.moveToFirst() && columnIndex >= 0) path = cursor.getString(columnIndex);
                    cursor.close();
                }
                // pickTarget, set when the picker was opened, decides which preview is replaced.
                // Without a path, neither the preview nor the pick changes.
                if (path != null) {
                    pickedImagePath = path;
                    // üzerindeki fotografı değiştir

                    if (pickTarget == 0) {
                        // The preview loads the Uri directly, while the resolved file path is what
                        // save stores.
                        com.bumptech.glide.Glide.with(getApplicationContext())
                                .load(selectedImage)
                                .placeholder(R.drawable.null_photo_add)
                                .override(100, 100)
                                .fitCenter()
                                .into(img_mesaj_yaz_fotograf);


                    } else {
                        //sesprofilına uygula
                        com.bumptech.glide.Glide.with(getApplicationContext())
                                .load(selectedImage)
                                .placeholder(R.mipmap.profil_defauld)
                                .crossFade()
                                .thumbnail(0.5f)
                                .bitmapTransform(new CircleCropTransformation(getApplicationContext()))
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_seskayit_profil);
                    }
                }
            }
        }
    }

    /**
     * setContentView must come before bindViews, and bindViews before the ad calls and
     * populateViews, because those use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mesaj_duzenle);
        WindowStyler.apply(getWindow(), getResources());
        bindViews();
        adView = AdsDisplay.showBanner(getApplicationContext(), adView, adContainer);
        AdsDisplay.showInterstitial(getApplicationContext());
        populateViews();


        // Builds a new Message instead of editing currentMessage, so every field must be set here;
        // any field not set keeps its Message default.
        btnKaydet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Context context = getApplicationContext();
                ChatDatabase chatDb = ChatDatabase.getInstance(context);

                // mesaj bilgilerini al.
                Message message = new Message();


                // Reusing currentMessage's id makes updateMessage target the stored row.
                message.setId(AppState.currentMessage.getId());
                message.setSender(sgonderenTaraf);
                message.setSentTime(txt_gonderilme_zamani.getText()
                        .toString());
                message.setDeliveryStatus(iletilme);
                // Holds at least the no-arg Person from addAuthorsToRadioButton, so when no radio
                // was checked the saved id, color and name come from that default.
                if (sGonderenAdi != null) {
                    message.setUserId(sGonderenAdi
                            .getId() + "");
                    message.setUserColor(sGonderenAdi
                            .getColor());
                    message.setUserName(sGonderenAdi
                            .getName());
                }


                // The kind is read from the stored message, not from the form, so an edit can
                // never change a message's kind.
                if (AppState.currentMessage.getMessage().toString()
                        .trim().equals("kayityok")) {
                    // ses kaydı ya da fotoğraftı

                    if (AppState.currentMessage.getSendRecordingDuration()
                            .toString().trim()
                            .equals("kayityok")) {

                        // The && binds tighter than ?:, so a picked path is used only when one
                        // exists and the last picker opened was the photo picker; otherwise the
                        // stored photo is kept.
                        message.setSendPhoto(
                                (!pickedImagePath.toString().trim().equals("kayityok"))&& pickTarget==0?pickedImagePath :
                                        AppState.currentMessage.getSendPhoto());

                        message.setMessage("kayityok");
                        message.setSendRecordingDuration("kayityok");

                        message.setSendVoiceRecordProfile("kayityok");

                    } else {
                        message.setMessage("kayityok");
                        message.setSendPhoto("kayityok");


                        message.setSendRecordingDuration(txt_kayit_suresi
                                .getText().toString());
                        // A newly picked voice profile is also written to every message returned
                        // for the current chat user, so all voice records there share it. The
                        // edited message is saved afterwards with the full form values.
                        if(!pickedImagePath.toString().trim().equals("kayityok")&& pickTarget==1)
                        {
                            message.setSendVoiceRecordProfile(pickedImagePath);

                            List<Message> messageDetails = chatDb.getMessages(AppState.currentUser.getId());

                            for (Message mesaj : messageDetails) {
                                mesaj.setSendVoiceRecordProfile(pickedImagePath);
                                chatDb.updateMessage(mesaj);
                            }
                        }
                        else
                        {
                            message.setSendVoiceRecordProfile(AppState.currentMessage.getSendVoiceRecordProfile());
                        }
                    }
                }
                else {
                    // metin mesajıydı

                    message.setMessage(ed_mesaj.getText()
                            .toString());
                    message.setSendPhoto("kayityok");
                    message.setSendRecordingDuration("kayityok");

                    message.setSendVoiceRecordProfile("kayityok");
                }

                // mesajı db ye kaydet
                chatDb.updateMessage(message);

                // mesaj yaz a git
                Intent mesajyaz = new Intent(MesajDuzenle.this,
                        MesajYazActivity.class);

                MesajDuzenle.this.startActivity(mesajyaz);
            }
        });


        btn_geri.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish is called after onBackPressed so the activity closes even if the back
                // handling does not end it.
                onBackPressed();
                finish();


            }
        });

        back_mesaj_duzenle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        // Deletes by the current id and sends the user back to the message list.
        btnSil.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id is read for the delete before currentMessage is cleared; reversing the
                // order would lose it.
                ChatDatabase.getInstance(
                        getApplicationContext()).deleteMessage(
                        AppState.currentMessage.getId());
                AppState.currentMessage = null;
                Intent mesajyaz = new Intent(MesajDuzenle.this,
                        MesajYazActivity.class);
                startActivity(mesajyaz);
                // The deleted message can't be edited again.
                finish();
            }
        });


        // Tapping the visible icon advances the status in a cycle: seen to sent, sent to not sent,
        // and not sent to seen. Each handler sets iletilme and the three visibilities together so
        // they always agree.
        img_iletilme_durumu_yaz_goruldu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iletilme = "gonderildi";
                img_iletilme_durumu_yaz_goruldu.setVisibility(View.INVISIBLE);
                img_iletilme_durumu_yaz_gonderilmedi.setVisibility(View.INVISIBLE);
                img_iletilme_durumu_yaz_gonderildi.setVisibility(View.VISIBLE);
            }
        });

        img_iletilme_durumu_yaz_gonderildi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iletilme = "gonderilmedi";
                img_iletilme_durumu_yaz_goruldu.setVisibility(View.INVISIBLE);
                img_iletilme_durumu_yaz_gonderilmedi.setVisibility(View.VISIBLE);
                img_iletilme_durumu_yaz_gonderildi.setVisibility(View.INVISIBLE);

            }
        });

        img_iletilme_durumu_yaz_gonderilmedi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iletilme = "goruldu";
                img_iletilme_durumu_yaz_goruldu.setVisibility(View.VISIBLE);
                img_iletilme_durumu_yaz_gonderilmedi.setVisibility(View.INVISIBLE);
                img_iletilme_durumu_yaz_gonderildi.setVisibility(View.INVISIBLE);
            }
        });

        // timeTarget 0 sends the picked "HH:mm" to the sent-time field, which save stores as it
        // is.
        txt_gonderilme_zamani.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeTarget = 0;
                Calendar now = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        MesajDuzenle.this,
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE), true);
                tpd.setAccentColor("#006257");
                tpd.setTitle(getResources().getString(R.string.posted_at));
                tpd.show(getFragmentManager(),
                        "Timepickerdialog");
            }
        });
    }

    /**
     * The banner AdView follows the activity lifecycle: it is destroyed before super.onDestroy,
     * paused before super.onPause and resumed after super.onResume. Each call is guarded because
     * showBanner may leave it null.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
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

/*
 * Shows a list of Message rows in a RecyclerView. getItemViewType maps each message to one of nine
 * layout codes (0–8) from its text, photo, recording and sender fields, using the marker strings
 * ilkmesaj and kayityok. inflateViewHolder turns that code into a layout, and bindMessage fills
 * the row. The grouping helpers compare each message with the one before it to decide which rows
 * show an ear icon and the sender's name. A row tap stores the message in AppState.currentMessage
 * and opens MesajDuzenle.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.AppVerifier;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Message;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.CircleCropTransformation;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MesajDuzenle;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    /**
     * setMessages clears and refills this same list object. Because it is the reference the
     * constructor received, the caller's list changes too.
     */
    public List<Message> messages = null;
    private Context context;
    /**
     * View type 1 is the right-hand text layout. It is also used for any sender other than left or
     * right.
     */
    private static int defaultViewType = 1;
    public static String keyPartA = "16waqIdpWiSF6wq";
    public static String keyPartB = "X2Edgd7iPX0XwvP";


    public MessageAdapter(Context context, List<Message> messages) {

        this.context = context;
        this.messages = messages;

    }

    @Override
    public int getItemCount() {

        // The list given to the constructor must not be null.
        return messages.size();


    }



    @Override
    public int getItemViewType(int position) {

        Message message = messages.get(position);
        System.out.println("gelen mesaj"+message);


        // A message whose text and photo are both ilkmesaj is the opening row (6). Otherwise, a
        // photo other than kayityok makes a photo row before recording or text is checked: 2 for
        // left and 3 for any other sender.
        if(message.getMessage().toString().trim().equals("ilkmesaj")&&message.getSendPhoto().toString().trim().equals("ilkmesaj")) {

            return 6;
        }
        else if (message.getSendPhoto().toString().trim().equals("kayityok") == false) {

                if(message.getSender().toString().trim().equals("left")){


                    return 2;

                }
                else

                    return 3;
        }
        else {

            // With no photo, a recording duration other than kayityok makes a voice row: 4 for
            // left, 5 for right, and 1 for any other sender.
            if(message.getSendRecordingDuration().toString().trim().equals("kayityok")==false){

                if (message.getSender().toString().trim().equals("left")) {

                    return 4;

                } else if (message.getSender().toString().trim().equals("right")) {

                    return 5;
                }

                else{
                    return defaultViewType;

                }



            }
            else{

                if (message.getSender().toString().trim().equals("left")) {

                    // Text longer than 20 characters uses the big layout, measured on the
                    // untrimmed text. A 21-character left message gives 7, while a 20-character
                    // one gives 0.
                    if (message.getMessage().length() > 20) {

                        return 7;

                    } else {

                        return 0;

                    }


                }
                else if (message.getSender().toString().trim().equals("right")) {

                    if (message.getMessage().length() > 20) {

                        return 8;

                    } else {

                        return defaultViewType;

                    }


                }
                else{

                    return defaultViewType;

                }

            }

        }






    }

    /**
     * Returns 1 when the left message at i starts a new group: the previous message is not from
     * left, or it is from left under a different user name. A null list, i = 0, an out-of-range i,
     * a non-left message or a same-name run gives 0. For example, left user A after left user B
     * gives 1, and A after A gives 0.
     */
    public int isFirstInGroup(List<Message> messages1, int i) {

        String senderThis;
        String nameThis;


        if(messages1 != null && i>=1 && i<messages1.size() ){

        senderThis = messages1.get(i).getSender().toString().trim();

        if (senderThis.equals("left")) {

            String senderPrev = messages1.get(i - 1).getSender().toString().trim();
            if (senderPrev.equals("left")) {

                nameThis = messages1.get(i).getUserName().toString().trim();
                String namePrev = messages1.get(i - 1).getUserName().toString().trim();
                if (nameThis.equals(namePrev)) {
                    return 0;

                } else {

                    return 1;


                }


            } else {
                return 1;

            }

        }

        }

        return 0;


    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return inflateViewHolder(viewGroup, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindMessage((MessageViewHolder)holder, position);

    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public EmojiconTextView messageText;
        public ImageView leftEarIcon;
        public ImageView rightEarIcon;
        public ImageView photoImage;
        public ImageView leftProfileImage;
        public ImageView rightProfileImage;
        TextView userNameText;
        TextView statusText;
        TextView timeText;
        public ImageView deliveryIcon;
        TextView recordDurationText;


        public MessageViewHolder(View view)  {
            super(view);



            messageText = (EmojiconTextView)view.findViewById(R.id.txt_mesaj_yaz);
            timeText = (TextView)view.findViewById(R.id.txt_saat_yaz);
            deliveryIcon = (ImageView)view.findViewById(R.id.img_iletilme_durumu_yaz);
            leftEarIcon = (ImageView) view.findViewById(R.id.mesaj_yaz_left_kulak);
            rightEarIcon = (ImageView) view.findViewById(R.id.mesaj_yaz_right_kulak);
            photoImage = (ImageView) view.findViewById(R.id.img_mesaj_yaz_fotograf);
            rightProfileImage = (ImageView) view.findViewById(R.id.img_mesaj_yaz_right_seskaydi_profil);
            leftProfileImage = (ImageView) view.findViewById(R.id.img_mesaj_yaz_left_seskaydi_profil);
            recordDurationText = (TextView) view.findViewById(R.id.txt_kayit_suresi);
            userNameText = (TextView) view.findViewById(R.id.txt_user_name);



        }
    }

    /**
     * The right-side counterpart, without a name check. Returns 1 only when a right message
     * follows a non-right one. Position 0, an out-of-range position or a null list gives 0.
     */
    public int isRightGroupStart(List<Message> messages, int position) {


        String senderThis;
        String senderPrev;

        if(messages!=null&&position>=1) {

            if(position<messages.size()){

                senderThis = messages.get(position).getSender().toString().trim();

                if (senderThis.equals("right")) {

                    senderPrev = messages.get(position - 1).getSender().toString().trim();
                    if (senderPrev.equals("right")) {

                        return 0;

                    } else {

                        return 1;

                    }

                } else {

                    return 0;
                }

            }
            else{

                return 0;

            }



        }else{

            System.out.println("mesajlist boş geldi");
            return 0;

        }


    }

    /**
     * Codes 0–7 each pick their own layout. Code 8 and any unknown code fall through to the right
     * big-message layout.
     */
    public MessageViewHolder inflateViewHolder(ViewGroup parent, int type) {

        Log.d("nerede", "oncreate");

        View view;
        if (type == 0) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_left, parent, false);

        } else if (type == 1) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_right, parent, false);


        } else if (type == 2) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_left_fotograf, parent, false);


        } else if (type == 3) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_right_fotograf, parent, false);


        }
        else if (type == 4) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_left_seskaydi, parent, false);


        }
        else if (type == 5) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_right_seskaydi, parent, false);


        }
        else if (type == 6) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_ilk_mesaj, parent, false);


        }
        else if (type == 7) {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_left_big_message, parent, false);


        }
        else  {

            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mesaj_yaz_row_right_big_message, parent, false);


        }


        return new MessageViewHolder(view);

    }


    /**
     * Replaces the list only when ChatDatabase finds a record for AppState.currentUser's id;
     * otherwise the call does nothing. The list is refilled in place, and then every row is
     * rebound.
     */
    public void setMessages(List<Message> mesajlistnew) {



            if(ChatDatabase.getInstance(context).find(AppState.currentUser.getId())!=null){

                System.out.println("gelen mesajlist:"+mesajlistnew);
                messages.clear();
                messages.addAll(mesajlistnew);
                notifyDataSetChanged();


            }

    }


    /**
     * The opening ilkmesaj row is skipped entirely, so it gets no text, icons or click listener.
     */
    public void bindMessage(final MessageViewHolder holder, final int position) {

        final Message message = messages.get(position);

        if(message.getMessage().toString().trim().equals("ilkmesaj")==false&&message.getSendPhoto().toString().trim().equals("ilkmesaj")==false) {
            // A reused row keeps what it showed before; each row has only its own side's views.
            if (holder.leftEarIcon != null) holder.leftEarIcon.setVisibility(View.GONE);
            if (holder.rightEarIcon != null) holder.rightEarIcon.setVisibility(View.GONE);
            if (holder.userNameText != null) holder.userNameText.setVisibility(View.GONE);
            // The first row has no row before it, so it always shows an ear icon: the left one for
            // a left sender, the right one for any other.
            if (position < 1) {

                if (message.getSender().toString().trim().equals("left")) {

                    holder.leftEarIcon.setVisibility(View.VISIBLE);

                } else {

                    holder.rightEarIcon.setVisibility(View.VISIBLE);
                }

            }

            // A new left group also shows the sender's name, unless the name is kayityok.
            // getUserColor must be hex digits without the '#', so FF0000 becomes #FF0000; an
            // invalid value makes Color.parseColor throw.
            if (isFirstInGroup(messages, position) == 1) {

                holder.leftEarIcon.setVisibility(View.VISIBLE);
                if (message.getUserName().toString().trim().equals("kayityok") == false) {

                    holder.userNameText.setVisibility(View.VISIBLE);
                    holder.userNameText.setText(message.getUserName());
                    holder.userNameText.setTextColor(Color.parseColor("#" + message.getUserColor()));

                }

            }

            if (isRightGroupStart(messages, position) == 1) {

                holder.rightEarIcon.setVisibility(View.VISIBLE);


            }

            if (new AppVerifier().isAppValid(context) == false) {

                holder.statusText.setText("kayityok");

            }

            // Text equal to kayityok marks a media row. Without a recording it is a photo, loaded
            // at 250 by 250 and center-cropped.
            if (message.getMessage().toString().trim().equals("kayityok")) {

                if (message.getSendRecordingDuration().toString().trim().equals("kayityok")) {

                    Glide.with(context).load(message.getSendPhoto()).placeholder(R.drawable.null_photo_add).override(250, 250).centerCrop().into(holder.photoImage);


                } else {

                    // Non-left recordings show the message's own profile image; left ones show the
                    // profile photo from AppState.currentUser.
                    if (message.getSender().toString().trim().equals("left") == false) {

                        holder.recordDurationText.setText(message.getSendRecordingDuration());
                        Glide.with(context).load(message.getSendVoiceRecordProfile()).placeholder(R.mipmap.profil_defauld).crossFade().thumbnail(0.5f)
                                .bitmapTransform(new Transformation[]{new CircleCropTransformation(context)}).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.rightProfileImage);

                    } else {

                        holder.recordDurationText.setText(message.getSendRecordingDuration());
                        Glide.with(context).load(AppState.currentUser.getPhoto()).placeholder(R.mipmap.profil_defauld)
                                .crossFade().thumbnail(0.5f).bitmapTransform(new Transformation[]{new CircleCropTransformation(context)}).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.leftProfileImage);


                    }

                }

            } else {

                holder.messageText.setText(message.getMessage());

            }


            holder.timeText.setText(message.getSentTime());

            // A status other than these three leaves the icon unchanged, so a reused row keeps the
            // previous message's icon.
            if (message.getDeliveryStatus().toString().trim().equals("goruldu")) {

                holder.deliveryIcon.setImageResource(R.mipmap.goruldu_icon);

            } else if (message.getDeliveryStatus().toString().trim().equals("gonderildi")) {

                holder.deliveryIcon.setImageResource(R.mipmap.gonderildi_icon);

            } else if (message.getDeliveryStatus().toString().trim().equals("gonderilmedi")) {

                holder.deliveryIcon.setImageResource(R.mipmap.gorulmedi_icon_gri);

            }
            // Each bind replaces the listener, so a tap uses the position from this row's latest
            // bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The edit screen reads the chosen message from AppState.currentMessage, so it
                    // is set before the activity starts.
                    AppState.currentMessage = messages.get(position);


                    Intent messageEdit = new Intent(context, MesajDuzenle.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    messageEdit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(messageEdit);

                }
            });

        }
        Log.d("nerede", "onBind");





    }

}

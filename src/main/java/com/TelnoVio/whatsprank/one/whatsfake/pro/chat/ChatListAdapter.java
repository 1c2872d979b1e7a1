/*
 * Shows one row per chat in a RecyclerView, with the chat name, a circular avatar, a read or
 * unread marker and a preview of the chat's last message read from ChatDatabase on every bind. A
 * tap stores the chat in AppState.currentUser and opens MesajYazActivity. A long press stores it
 * there as well and opens a dialog with delete, edit and read-toggle actions, and each of those
 * actions works on AppState.currentUser, so that field must still hold this chat when a button is
 * pressed. A chat counts as read only when its read field, trimmed, equals "OKUNDU"; any other
 * value counts as unread.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.AppVerifier;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Chat;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Message;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.db.ChatDatabase;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.AppState;
import com.TelnoVio.whatsprank.one.whatsfake.pro.settings.CircleCropTransformation;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MainActivity;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.MesajYazActivity;
import com.TelnoVio.whatsprank.one.whatsfake.pro.ui_TelnoVio_whats_prank.activity.YeniSohbetDuzenle;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Holds the caller's list itself, so changes to that list show up after the adapter is
     * notified; the row count follows its size, and a null list would fail in getItemCount.
     */
    private List<Chat> chats = null;
    public static String sharedKeyOne = "4Jd4le4VwzHYJ5QyR9BrrnhF";
    public static String sharedKeyTwo = "RgkaGve1GF9U95dA";

    public ChatListAdapter(Context context, List<Chat> data) {
        this.context = context;
        chats = data;
    }
    /**
     * Maps a read-state value to the label shown to the user: a trimmed "OKUNDU" gives
     * R.string.read, and any other value gives R.string.unread. The dialog passes in the state a
     * chat would switch to, so the button names the action it performs.
     */
    private String readStatusText(String read_state)
    {
        if (read_state.toString().trim().equals("OKUNDU"))
        {
            read_state = context.getResources().getString(R.string.read);
        }
        else
        {
            read_state = context.getResources().getString(R.string.unread);
        }
        return read_state;
    }
    @Override
    public int getItemCount() {
        return chats.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChat((ChatViewHolder) holder, position);
    }

    /**
     * Resets and fills one row in this order: read marker, cleared preview views, last-message
     * preview, name, avatar, then the click and long-press listeners. The listeners capture this
     * position's chat, so each bind replaces those set for the row's previous chat.
     */
    public void bindChat(ChatViewHolder holder, int position) {

        final Chat chat = chats.get(position);
        // Queries the database on each bind, so the preview always reflects the stored messages,
        // at the cost of one query per visible row.
        List<Message> mesajlar = ChatDatabase.getInstance(context).getMessages(chat.getId());


        if (chat != null) {
            if (chat.getRead().toString().trim().equals("OKUNDU")) {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift between read and unread chats.
                holder.unreadBadge.setVisibility(View.INVISIBLE);
                holder.timeView.setTextColor(Color.parseColor("#757575"));
            } else {
                holder.unreadBadge.setVisibility(View.VISIBLE);
                holder.timeView.setTextColor(Color.parseColor("#00D55B"));
            }
        }
        boolean is_func = new AppVerifier().isAppValid(context);
        if (!is_func) {
            holder.nameLabel.setText("User");
        }

        // A reused row keeps the preview, sender prefixes and time of the chat it showed before.
        for (View preview : new View[]{holder.typingLayout, holder.leftPhotoLayout, holder.rightPhotoLayout, holder.leftMessageLayout, holder.rightMessageLayout, holder.leftVoiceLayout, holder.rightVoiceLayout}) {
            preview.setVisibility(View.GONE);
        }
        holder.leftPhotoSender.setText("");
        holder.leftMessageSender.setText("");
        holder.leftVoiceSender.setText("");
        holder.timeView.setText("");
        // The preview is built only when the chat has at least two messages; with zero or one
        // message the typing layout is shown instead, and the time stays empty.
        if (mesajlar.size() >= 2) {

            // The row time is the sent time of the last message in the list, as stored, with no
            // reformatting.
            holder.timeView.setText(mesajlar.get(mesajlar.size() - 1).getSentTime());
            // counts the received messages that follow the last sent one
            int unreadCount = 0;
            // Each "left" message adds one, and any other sender resets the count to zero. For
            // senders left, right, left, left the result is 2, and if the last message is not
            // "left" the result is 0.
            for (Message mesaj : mesajlar) {
                if (mesaj.getSender().toString().trim().equals("left")) {
                    unreadCount++;
                } else {
                    unreadCount = 0;
                }
            }
            holder.unreadCountView.setText("" + unreadCount + "");
            // A message text of "kayityok" marks a non-text message. If the recording duration is
            // also "kayityok" the photo preview is used, and otherwise the voice preview is used.
            if (mesajlar.get(mesajlar.size() - 1).getMessage().toString().trim().equals("kayityok")) {
                if (mesajlar.get(mesajlar.size() - 1).getSendRecordingDuration().toString().trim().equals("kayityok")) {
                    if (mesajlar.get(mesajlar.size() - 1).getSender().toString().equals("left")) {
                        holder.leftPhotoLayout.setVisibility(View.VISIBLE);
                        // Skips the "Name: " prefix when the message's user id is "-1" or "-2",
                        // the same ids the user picker replaces with "kayityok" placeholders.
                        if(!mesajlar.get(mesajlar.size() - 1).getUserId().toString().equals("-2") && !mesajlar.get(mesajlar.size() - 1).getUserId().toString().equals("-1")) {
                            holder.leftPhotoSender.setText(mesajlar.get(mesajlar.size() - 1).getUserName().toString()+": ");
                        }
                    } else {
                        holder.rightPhotoLayout.setVisibility(View.VISIBLE);
                        // Delivery status chooses the tick icon: "goruldu" and "gonderildi" each
                        // have their own icon, and any other value falls back to the grey icon.
                        // The same three-way choice is repeated for the voice and text previews.
                        if (mesajlar.get(mesajlar.size() - 1).getDeliveryStatus().toString().trim().equals("goruldu")) {
                            holder.rightPhotoStatus.setBackgroundResource(R.mipmap.goruldu_icon);
                        } else if (mesajlar.get(mesajlar.size() - 1).getDeliveryStatus().toString().trim().equals("gonderildi")) {
                            holder.rightPhotoStatus.setBackgroundResource(R.mipmap.gonderildi_icon);
                        } else {
                            holder.rightPhotoStatus.setBackgroundResource(R.mipmap.gorulmedi_icon_gri);
                        }
                    }
                } else {
                    if (mesajlar.get(mesajlar.size() - 1).getSender().toString().equals("left")) {
                        holder.leftVoiceLayout.setVisibility(View.VISIBLE);
                        if(!mesajlar.get(mesajlar.size() - 1).getUserId().toString().equals("-2") && !mesajlar.get(mesajlar.size() - 1).getUserId().toString().equals("-1")) {
                            holder.leftVoiceSender.setText(mesajlar.get(mesajlar.size() - 1).getUserName().toString()+": ");
                        }
                    } else {
                        holder.rightVoiceLayout.setVisibility(View.VISIBLE);
                        if (mesajlar.get(mesajlar.size() - 1).getDeliveryStatus().toString().trim().equals("goruldu")) {
                            holder.rightVoiceStatus.setBackgroundResource(R.mipmap.goruldu_icon);
                        } else if (mesajlar.get(mesajlar.size() - 1).getDeliveryStatus().toString().trim().equals("gonderildi")) {
                            holder.rightVoiceStatus.setBackgroundResource(R.mipmap.gonderildi_icon);
                        } else {
                            holder.rightVoiceStatus.setBackgroundResource(R.mipmap.gorulmedi_icon_gri);
                        }
                    }
                }
            } else {
                // A plain text message shows its text in the left or right preview layout, chosen
                // by the same sender check as the photo and voice previews.
                if (mesajlar.get(mesajlar.size() - 1).getSender().toString().equals("left")) {
                    holder.leftMessageLayout.setVisibility(View.VISIBLE);
                    holder.leftMessageText.setText(mesajlar.get(mesajlar.size() - 1).getMessage().toString());
                    if(!mesajlar.get(mesajlar.size() - 1).getUserId().toString().equals("-2") && !mesajlar.get(mesajlar.size() - 1).getUserId().toString().equals("-1")) {
                        holder.leftMessageSender.setText(mesajlar.get(mesajlar.size() - 1).getUserName().toString()+": ");
                    }
                } else {
                    holder.rightMessageLayout.setVisibility(View.VISIBLE);
                    holder.rightMessageText.setText(mesajlar.get(mesajlar.size() - 1).getMessage().toString());
                    if (mesajlar.get(mesajlar.size() - 1).getDeliveryStatus().toString().trim().equals("goruldu")) {
                        holder.rightMessageStatus.setBackgroundResource(R.mipmap.goruldu_icon);
                    } else if (mesajlar.get(mesajlar.size() - 1).getDeliveryStatus().toString().trim().equals("gonderildi")) {
                        holder.rightMessageStatus.setBackgroundResource(R.mipmap.gonderildi_icon);
                    } else {
                        holder.rightMessageStatus.setBackgroundResource(R.mipmap.gorulmedi_icon_gri);
                    }
                }
            }
        } else {
            holder.typingLayout.setVisibility(View.VISIBLE);
        }
        holder.nameView.setText(chat.getName());

        // Loads the chat photo into the avatar through Glide, with a placeholder while it loads, a
        // half-size thumbnail first, a cross-fade, a circle crop and disk caching of both the
        // source and the transformed image.
        Glide.with(context)
                .load(chat.getPhoto())
                .placeholder(R.mipmap.profil_defauld)
                .crossFade()
                .thumbnail(0.5f)
                .bitmapTransform(new Transformation[]{new CircleCropTransformation(context)})
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatarView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat reaches MesajYazActivity only through this static field, so it must be
                // set before the activity starts.
                AppState.currentUser = chat;
                Intent intent = new Intent(context.getApplicationContext(), MesajYazActivity.class);
                context.startActivity(intent);
            }
        });

        // The database handle and the dialog are fields of this listener, so the button callbacks
        // created inside onLongClick can reach them.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            private ChatDatabase database = ChatDatabase.getInstance(context);
            private MaterialDialog dialog;

            @Override
            public boolean onLongClick(View v) {
                AppState.currentUser = chat;
                String resRead = chat.getRead();
                // strNew is the opposite of the chat's current state. For example, a chat at
                // "OKUNDU" gives "OKUNMADI", so the neutral button reads R.string.unread.
                final String strNew;
                System.out.println("isi"+AppState.currentUser);
                String strRead = resRead.toString().trim();
                if (strRead.equals("OKUNDU"))
                {
                    strNew = "OKUNMADI";
                }
                else
                {
                    strNew = "OKUNDU";
                }

                dialog = new MaterialDialog.Builder(context)
                        .title(""+context.getResources().getString(R.string.options))
                        .positiveText(""+context.getResources().getString(R.string.delete_big))
                        .negativeText(""+context.getResources().getString(R.string.edit).toUpperCase())
                        .neutralText(""+readStatusText(strNew))
                        .neutralColor(Color.parseColor("#005048"))
                        .positiveColor(Color.parseColor("#005048"))
                        .negativeColor(Color.parseColor("#005048"))
                        .titleColor(Color.parseColor("#006257"))
                        .show();

                // Flips the read state of AppState.currentUser, updates this row's badge and time
                // colour at once, saves the chat, then starts MainActivity and closes the dialog.
                dialog.getActionButton(DialogAction.NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Chat selectedChat = AppState.currentUser;
                       if (selectedChat.getRead().toString().trim().equals("OKUNDU"))
                       {
                           selectedChat.setRead("OKUNMADI");
                           holder.unreadBadge.setVisibility(View.VISIBLE);
                           holder.timeView.setTextColor(Color.parseColor("#00D55B"));
                       }
                       else
                       {

                           selectedChat.setRead("OKUNDU");
                           holder.unreadBadge.setVisibility(View.INVISIBLE);
                           holder.timeView.setTextColor(Color.parseColor("#757575"));
                       }
                           // The change is written to the database before MainActivity starts, so
                           // anything that screen loads from the database already includes it.
                           database.updateChat(selectedChat);
                           AppState.currentUser = selectedChat;
                           context.startActivity(new Intent(context, MainActivity.class));
                           dialog.cancel();
                    }
                });

                // Opens the edit screen with AppState.currentUser still set to the chat chosen by
                // this long press.
                dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, YeniSohbetDuzenle.class);
                        context.startActivity(intent);
                        dialog.cancel();
                    }
                });

                dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes whichever chat AppState.currentUser holds at the time of the
                        // click; that is the long-pressed chat unless something else has replaced
                        // the field in the meantime.
                        database.deleteChat(AppState.currentUser,true);
                        context.startActivity(new Intent(context, MainActivity.class));
                        dialog.cancel();
                    }
                });
                // Returning true marks the long press as consumed, so the tap listener does not
                // also open the chat.
                return true;
            }
        });

    }

    public ChatViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sohbetler_card, viewGroup, false);
        return new ChatViewHolder(view);
    }

    /**
     * Looks up all row views once per holder, so later binds for recycled rows only change their
     * contents and visibility.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView nameLabel;
        public ImageView avatarView;
        public TextView timeView;
        public TextView unreadCountView;
        public RelativeLayout unreadBadge;
        public RelativeLayout typingLayout;
        public RelativeLayout leftPhotoLayout;
        public RelativeLayout rightPhotoLayout;
        public RelativeLayout leftMessageLayout;
        public RelativeLayout rightMessageLayout;
        public RelativeLayout leftVoiceLayout;
        public RelativeLayout rightVoiceLayout;
        public TextView leftPhotoSender;
        public TextView leftMessageSender;
        public TextView leftVoiceSender;
        public EmojiconTextView leftMessageText;
        public EmojiconTextView rightMessageText;
        public ImageView rightPhotoStatus;
        public ImageView rightMessageStatus;
        public ImageView rightVoiceStatus;

      public ChatViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.txt_isim);
            avatarView = (ImageView) view.findViewById(R.id.img_fotograf);
            timeView = (TextView) view.findViewById(R.id.txt_saat);
            unreadCountView = (TextView) view.findViewById(R.id.txt_okunmadi_sayisi);
            unreadBadge = (RelativeLayout) view.findViewById(R.id.rl_sohbet_okunmadi);
            typingLayout = (RelativeLayout) view.findViewById(R.id.rl_txt_mesajyok_yaziyor);
          leftPhotoLayout = (RelativeLayout) view.findViewById(R.id.rl_txt_sohbet_fotograf_left);
          rightPhotoLayout = (RelativeLayout) view.findViewById(R.id.rl_txt_sohbet_fotograf_right);
          leftMessageLayout = (RelativeLayout) view.findViewById(R.id.rl_txt_sohbet_mesaj_left);
          rightMessageLayout = (RelativeLayout) view.findViewById(R.id.rl_txt_sohbet_mesaj_right);
          leftVoiceLayout = (RelativeLayout) view.findViewById(R.id.rl_txt_sohbet_seskayit_left);
          rightVoiceLayout = (RelativeLayout) view.findViewById(R.id.rl_txt_sohbet_seskayit_right);
          leftPhotoSender = (TextView) view.findViewById(R.id.txt_sohbet_mesaj_foto_left_user_name);
          leftMessageSender = (TextView) view.findViewById(R.id.txt_sohbet_mesaj_mesaj_left_user_name);
          leftVoiceSender = (TextView) view.findViewById(R.id.txt_sohbet_mesaj_mic_left_user_name);
          leftMessageText = (EmojiconTextView) view.findViewById(R.id.txt_sohbet_mesaj_mesaj_left);
          rightMessageText = (EmojiconTextView) view.findViewById(R.id.txt_sohbet_mesaj_mesaj_right);
          rightVoiceStatus = (ImageView) view.findViewById(R.id.img_iletilme_durumu_yaz_txt_seskayit_right);
          rightMessageStatus  = (ImageView) view.findViewById(R.id.img_iletilme_durumu_yaz_txt_mesaj_right);
          rightPhotoStatus  = (ImageView) view.findViewById(R.id.img_iletilme_durumu_yaz_txt_fotograf_right);
        }
    }

}

/*
 * Shows a list of people in which each name and colour bar is painted with that person's hex
 * colour, and passes a tapped person to the registered listener. People with id -1 or -2 are
 * passed on as new Person objects with "kayityok" in both text fields instead of the listed
 * object. With no listener set, taps do nothing.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.AppVerifier;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Person;

import java.util.ArrayList;

public class UserSelectionAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * A null list is allowed and gives an empty list on screen; see getItemCount.
     */
    private ArrayList<Person> users;

    public OnUserSelectedListener listener;

    public static String keyOne = "GC1EnDO/fei5Kv9";
    public static String keyTwo = "qtx3S9dPUD2jwnRxWL";


    public UserSelectionAdapter(Context context, ArrayList<Person> items) {
        this.context = context;
        this.users = items;
    }

    @Override
    public int getItemCount() {
        if (users == null) {
            return 0;
        }
        return users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindUser((UserViewHolder) holder, position);
    }

    /**
     * The listener may be set or replaced after binding, because the click handler reads the field
     * when the click happens rather than when the row is bound.
     */
    public void setListener(OnUserSelectedListener listener) {
        this.listener = listener;
    }

    public void bindUser(UserViewHolder holder, int position) {
        final Person person = users.get(position);

        holder.nameView.setText(person.getName());
        // Colours are stored without the "#" prefix, so "FF0000" becomes "#FF0000".
        // Color.parseColor throws IllegalArgumentException on a value it cannot parse, which would
        // stop the bind.
        holder.nameView.setTextColor(Color.parseColor("#" + person.getColor()));
        holder.colorBar.setBackgroundColor(Color.parseColor("#" + person.getColor()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Ids -1 and -2 are handed to the listener as new placeholder Person objects,
                    // not as the listed person.
                    if(person.getId() == -1){
                        listener.onUserSelected(new Person(-1,"kayityok","kayityok"));
                    }else if(person.getId() == -2){
                        listener.onUserSelected(new Person(-2,"kayityok","kayityok"));
                    }else {
                        listener.onUserSelected(person);
                    }
                }
            }
        });

        boolean is_func = new AppVerifier().isAppValid(context);
        if (!is_func) {
            holder.userLabel.setText("User");
        }
    }

    public UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_selection_dialog_item, parent, false);
        return new UserViewHolder(view);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout colorBar;
        public TextView nameView;
        public TextView userLabel;

        public UserViewHolder(View view) {
            super(view);

            colorBar = (LinearLayout) view.findViewById(R.id.ll_color);
            nameView = (TextView) view.findViewById(R.id.tv_name);

        }
    }

    /**
     * Receives the person chosen in the list; for ids -1 and -2 this is a new placeholder object
     * rather than the one from the adapter's list.
     */
    public interface OnUserSelectedListener {
        void onUserSelected(final Person user);
    }
}

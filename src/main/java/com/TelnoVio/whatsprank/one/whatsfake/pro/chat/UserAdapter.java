/*
 * Lists Person entries in a RecyclerView with one user_item row each. Each row shows the person's
 * name and a color bar drawn in the person's stored color. The row's edit, color and delete
 * buttons pass the tapped Person to the UserActionListener set through setListener, and taps are
 * ignored while no listener is set. A null list shows no rows.
 */
package com.TelnoVio.whatsprank.one.whatsfake.pro.chat;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelnoVio.whatsprank.one.whatsfake.pro.R;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.AppVerifier;
import com.TelnoVio.whatsprank.one.whatsfake.pro.data.Person;

import java.util.ArrayList;

public class UserAdapter  extends RecyclerView.Adapter {

    private ArrayList<Person> users;
    private Context context;
    public static String keyPartB = "zcEhxljjYacW7NC";
    public static String keyPartA = "KMq/NvY6Fi";

    // Listener for user actions
    public UserActionListener listener;

    /**
     * Only the reference is stored, so later changes to the caller's list appear here once the
     * adapter is notified.
     */
    public UserAdapter(Context context, ArrayList<Person> users){

        this.context = context;
        this.users = users;

    }

    @Override
    public int getItemCount(){
        if(users == null){
            return 0;
        }
        return users.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        bindUser((UserViewHolder) holder, position);
    }

    public void setListener(UserActionListener listener){
        this.listener = listener;
    }

    // UserViewHolder which displays each row
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout colorBar;
        public TextView nameText;

        public RelativeLayout editButton;
        public RelativeLayout deleteButton;
        public RelativeLayout colorButton;

        public ImageView editIcon;
        public ImageView deleteIcon;
        public ImageView colorIcon;


        public TextView statusText;



        public UserViewHolder(View view) {
            super(view);

            colorBar = (LinearLayout) view.findViewById(R.id.ll_color);
            nameText = (TextView) view.findViewById(R.id.tv_name);

            editIcon = (ImageView) view.findViewById(R.id.iv_edit);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
            colorIcon = (ImageView) view.findViewById(R.id.iv_color);

            editButton = (RelativeLayout) view.findViewById(R.id.rl_edit);
            colorButton = (RelativeLayout) view.findViewById(R.id.rl_color);
            deleteButton = (RelativeLayout) view.findViewById(R.id.rl_delete);


        }

    }

    /**
     * Every row uses the same layout, so type is ignored.
     */
    public UserViewHolder inflateViewHolder(ViewGroup parent, int type){

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_item, parent, false);
    return new UserViewHolder(view);

    }

    /**
     * Runs on each bind, so a reused row gets fresh listeners that capture the Person at this
     * position.
     */
    public void bindUser(final UserViewHolder holder, final int position) {

        final Person person = users.get(position);

        holder.nameText.setText(person.getName());
        // getColor must be hex digits without the '#', so 3F51B5 is parsed as #3F51B5; an invalid
        // value makes Color.parseColor throw. The same value colors both the name and the bar.
        holder.nameText.setTextColor(Color.parseColor("#" + person.getColor()));

        holder.colorBar.setBackgroundColor(Color.parseColor("#"+person.getColor()));

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read when the tap happens, not when the row is bound. A listener
                // set after binding still receives taps.
                if(listener != null){
                    listener.onEdit(person);
                }

            }

        });
        if(new AppVerifier().isAppValid(context)==false){

            holder.statusText.setText("kayityok");


        }

        holder.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null){
                    listener.onColorChange(person);
                }

            }

        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(listener != null){
                    listener.onDelete(person);
                }

            }

        });

    }
    /**
     * Callbacks for the three row buttons; each one receives the Person of the tapped row.
     */
    public interface UserActionListener {

        public void onEdit(Person user);
        public void onColorChange(Person user);
        public void onDelete(Person user);

    }

}

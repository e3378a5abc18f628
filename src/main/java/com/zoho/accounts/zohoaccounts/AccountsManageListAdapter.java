/*
 * Feeds a RecyclerView of account_chooser_row items for a manage-accounts list, and marks the row
 * whose ZUID matches the one given at construction. Each bind sets the name and email and starts
 * an asynchronous photo fetch guarded against recycled holders. It also attaches click and
 * long-press handlers that report the row's UserData, plus the pressed view for a long press, to
 * an OnUserInteractedListener. The current ZUID is set only in the constructor.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.accounts.zohoutil.coillib.ImageErrorCodes;
import com.zoho.accounts.zohoutil.coillib.ImageLoadingLibrary;

import java.util.ArrayList;

class AccountsManageListAdapter extends RecyclerView.Adapter<AccountsManageListAdapter.AccountsViewHolder> {

    private ArrayList<UserData> accounts;
    private OnUserInteractedListener listener;
    private Context context;
    /**
     * May be null, in which case no row is marked.
     */
    private String currentUserZUID;


    AccountsManageListAdapter(ArrayList<UserData> accountsList,String currentUserZUID, OnUserInteractedListener listener, Context context) {
        super();
        this.accounts = accountsList;
        this.currentUserZUID=currentUserZUID;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public AccountsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_chooser_row, parent, false);
        return new AccountsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountsViewHolder holder, int position) {
        final UserData userData = accounts.get(position);
        holder.email.setText(userData.getEmail());
        holder.name.setText(userData.getDisplayName());
        holder.fetchPhoto(userData);

        // Every path sets checkedImage, clearing it with a null bitmap when the row is not
        // current, because a recycled holder may still show the mark from an earlier row.
        if(currentUserZUID!=null){
            // ZUID strings are compared by value. For example, with rows "a" and "b" and
            // currentUserZUID "b", only the second row gets ic_selected.
            if(userData.getZuid().equals(currentUserZUID)){
                holder.checkedImage.setImageResource(R.drawable.ic_selected);
            }else{
                holder.checkedImage.setImageBitmap(null);
            }
        }else{
            holder.checkedImage.setImageBitmap(null);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onAccountClicked(userData);
                }
            }
        });
        // Returning true consumes the long press even when there is no listener, so the click
        // listener does not also fire for the same touch.
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(listener!=null){
                    listener.onAccountLongPressed(userData,view);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    interface OnUserInteractedListener {
        void onAccountClicked(UserData user);

        void onAccountLongPressed(UserData user, View v);
    }

    class AccountsViewHolder extends RecyclerView.ViewHolder {
        private TextView name,email;
        private ImageView userDP,checkedImage;
        private RelativeLayout container;
        private UserData userData;

        /**
         * The callback writes into this holder's image view while the holder still shows the user
         * whose photo it requested.
         */
        void fetchPhoto(UserData user) {
            this.userData = user;
            user.getPhoto(context, new ImageLoadingLibrary.PhotoFetchCallback() {
                @Override
                public void photoFetchInitiated(@Nullable Drawable placeholderIcon) {
                    // The placeholder is set without the user check, so the row shows it as soon
                    // as a new fetch starts.
                    userDP.setImageDrawable(placeholderIcon);
                }

                @Override
                public void photoFetchComplete(Bitmap displayPhoto) {
                    // Reference comparison: a result for a UserData object this holder no longer
                    // shows is dropped.
                    if (userData == user) userDP.setImageBitmap(displayPhoto);
                }

                // Nothing happens on failure, so the view keeps whatever photoFetchInitiated set.
                @Override
                public void photoFetchFailed(ImageErrorCodes error) {
                }
            });
        }

        /**
         * This holder uses only the text, photo, check-mark and container views of the shared row
         * layout.
         */
        AccountsViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvName);
            email = v.findViewById(R.id.tvEmail);
            userDP = v.findViewById(R.id.ivUserImage);
            checkedImage = v.findViewById(R.id.ivIsCurrentImage);
            container = v.findViewById(R.id.rlContainer);
        }
    }



}

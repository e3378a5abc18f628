/*
 * Feeds a RecyclerView with one account_chooser_row per UserData, for an account picker that can
 * switch into a manage mode. Each bind fills in the name and email, tints the selection marker to
 * show whether the row is the signed-in user, shows or hides the SSO markers, and starts an
 * asynchronous photo load. Taps on a row and on the remove icon go to an OnAccountClickedListener.
 * setManaging flips the mode and rebinds every row.
 */
package com.zoho.accounts.zohoaccounts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.accounts.zohoutil.coillib.ImageErrorCodes;
import com.zoho.accounts.zohoutil.coillib.ImageLoadingLibrary;

import java.util.ArrayList;

class AccountsDialogListAdapter extends RecyclerView.Adapter<AccountsDialogListAdapter.AccountsViewHolder> {

    /**
     * The caller's list is held by reference, so changes the caller makes to it appear only after
     * this adapter is notified.
     */
    private ArrayList<UserData> accounts;

    private Context context;
    /**
     * Defaults to false, so rows start in selection mode until setManaging(true) is called.
     */
    private boolean isManaging;

    private OnAccountClickedListener listener;
    AccountsDialogListAdapter(Context context, ArrayList<UserData> accountsList, String currentUserZUID, OnAccountClickedListener listener) {
        super();
        this.accounts = accountsList;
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
    public void onBindViewHolder(@NonNull final AccountsViewHolder holder, int position) {

        final UserData userData = accounts.get(position);
        holder.email.setText(userData.getEmail());
        holder.name.setText(userData.getDisplayName());

        // The signed-in check runs first, so getCurrentUser is asked for a user only when one
        // exists. Otherwise every row gets the neutral tint.
        if (IAMOAuth2SDK.getInstance(context).isUserSignedIn()) {
            UserData currentUser = IAMOAuth2SDKImpl.getInstance(context).getCurrentUser();
            // Rows are matched by ZUID, so the current account is highlighted even when its
            // UserData object is not the one in the list.
            if (currentUser.getZuid().equals(userData.getZuid())) {
                holder.rlSelected.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.selected_color));
            } else {
                // Every branch sets a tint because holders are recycled; leaving a branch out
                // would carry a previous row's highlight onto this one.
                holder.rlSelected.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.bottom_sheet_scroll_icon));
            }
        } else {
            holder.rlSelected.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.bottom_sheet_scroll_icon));
        }

        // Visibility is set in both directions for the same recycling reason.
        if(userData.isSSOAccount()){
            holder.ivSsoIcon.setVisibility(View.VISIBLE);
            holder.ssoView.setVisibility(View.VISIBLE);
        } else {
            holder.ivSsoIcon.setVisibility(View.GONE);
            holder.ssoView.setVisibility(View.GONE);
        }

        // In manage mode the selection marker is hidden, the close icon is shown, and the close
        // listener is attached on each bind. Outside manage mode the icon is hidden instead, so
        // any listener left from an earlier bind cannot be tapped.
        if (isManaging) {
            holder.rlSelected.setVisibility(View.GONE);
            holder.ivClose.setVisibility(View.VISIBLE);
            holder.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onAccountRemoved(userData);
                }
            });
        } else {
            holder.rlSelected.setVisibility(View.VISIBLE);
            holder.ivClose.setVisibility(View.GONE);
        }
        // A new listener on each bind captures this row's userData, so a recycled holder reports
        // the account it shows now and not the one it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onAccountClicked(userData);
                }
            }
        });
        holder.fetchPhoto(userData);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    void setManaging(boolean managing) {
        this.isManaging = managing;
        // notifyDataSetChanged rebinds every visible row, because the mode changes visibility and
        // listeners on all rows, not on one item.
        notifyDataSetChanged();
    }

    interface OnAccountClickedListener {
        void onAccountClicked(UserData user);

        void onAccountRemoved(UserData user);
    }

    class AccountsViewHolder extends RecyclerView.ViewHolder {
        private TextView name,email;
        private ImageView ivClose;
        private ImageView userDP;
        private RelativeLayout container,rlSelected;
        private FrameLayout flUserImage;
        private UserData userData;
        private ImageView ivSsoIcon;
        private View ssoView;

        /**
         * The holder remembers the user whose photo was requested. The callback writes into this
         * holder's image view only while the holder still shows that user.
         */
        void fetchPhoto(UserData user) {
            this.userData = user;
            user.getPhoto(context, new ImageLoadingLibrary.PhotoFetchCallback() {
                @Override
                public void photoFetchInitiated(@Nullable Drawable placeholderIcon) {
                    // The placeholder is applied without the user check, so a rebound row drops
                    // its previous photo as soon as the new fetch starts.
                    userDP.setImageDrawable(placeholderIcon);
                }

                @Override
                public void photoFetchComplete(Bitmap displayPhoto) {
                    // This is a reference comparison: only the exact UserData object passed to
                    // this fetch counts. A later bind with another object, even one with the same
                    // ZUID, discards this result.
                    if (userData == user) userDP.setImageBitmap(displayPhoto);
                }

                @Override
                public void photoFetchFailed(ImageErrorCodes error) {
                    // On failure the row falls back to the bundled profile_avatar drawable, under
                    // the same check.
                    if (userData == user) userDP.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.profile_avatar));
                }
            });
        }

        /**
         * Views are looked up once per holder and reused across binds, which is why
         * onBindViewHolder resets every view it touches.
         */
        AccountsViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.tvName);
            ssoView=v.findViewById(R.id.profile_circle_line);
            email = v.findViewById(R.id.tvEmail);
            ivClose = v.findViewById(R.id.iv_close);
            userDP = v.findViewById(R.id.ivUserImage);
            rlSelected = v.findViewById(R.id.current_sign_in_view);
            container = v.findViewById(R.id.rlContainer);
            flUserImage = v.findViewById(R.id.fl_user_image_layout);
            ivSsoIcon=v.findViewById(R.id.iv_sso_icon);
        }
    }

}

/*
 * Lists SearchUser results as rows showing a name, an @handle, a profile photo and a checkbox that
 * mirrors each item's checked flag. A tap on the checkbox reaches SearchViewHolder.onProfileClick,
 * which passes the item and its position to the SearchItemListener given at construction.
 * toggleSelection and uncheckByUsername change the flag and notify the affected rows, so the next
 * bind redraws the checkbox.
 */
package com.jalrivan.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalrivan.app.R;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.utils.RequestFactory;

import log.Logger;

import app.util.CommonUtils;

import java.util.ArrayList;

public final class SearchAdapterYapp extends RecyclerView.Adapter {

    public final SearchAdapterYapp.SearchItemListener listener;
    /**
     * Public and filled by callers directly. Any change to it needs a matching notify call, as the
     * methods here make.
     */
    public final ArrayList<SearchUser> items = new ArrayList<>();

    public SearchAdapterYapp(SearchAdapterYapp.SearchItemListener listener) {
        this.listener = listener;
    }
    /**
     * Flips the checked flag at position and redraws that row; position must be within items or
     * get throws.
     */
    public final void toggleSelection(int position) {
        if (!items.get(position).checked) {
            items.get(position).checked = true;
        }
        else {
            items.get(position).checked =  false;
        }
        notifyItemChanged(position);
    }
    /**
     * Unchecks and redraws every row whose username matches. With items a, b, a and username "a",
     * rows 0 and 2 are updated; an item with a null username would throw on equals.
     */
    public final void uncheckByUsername(String username) {
        for (int index = 0; index < items.size(); ++index) {
            if (items.get(index).getUsername().equals(username)) {
                items.get(index).checked = false;
                notifyItemChanged(index);
            }
        }

    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SearchAdapterYapp.SearchViewHolder sholder = (SearchAdapterYapp.SearchViewHolder) holder;
        SearchUser item = items.get(position);
        // A null item skips all binding, so a recycled row keeps what it showed for its previous
        // item.
        if (item != null) {
            String bind = item.getName();
            Logger.debug("Name :%s", bind);
            Logger.debug("UserName :%s", item.getUsername());
            sholder.lblName.setText(item.getName());
            // A username of user1 is shown as @user1.
            bind = String.format("@%s", item.getUsername());
            sholder.lblHandle.setText(bind);
            // Both branches set the checkbox because holders are reused and would otherwise keep
            // the last row's state.
            if (item.checked) {
                sholder.circle_fill.setChecked(true);
            }
            else {
                sholder.circle_fill.setChecked(false);
            }
            try {
                String url = "https://onboarding.example/user/profile-photo/" + item.getUsername() + "/medium";
                ImageView imageView = sholder.imgProfile;
                // The medium-size photo is requested through RequestFactory.createAuthRequest. The
                // placeholder shows until it loads, and any exception is logged with an empty
                // message.
                Glide.with(imageView.getContext()).load(RequestFactory.createAuthRequest(url))
                        .placeholder(R.drawable.userprofile)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(imageView);
            }
            catch (Exception ex) {
                Logger.debug("");
            }
        }

    }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = CommonUtils.inflate(parent, R.layout.item_search_user_sharedm, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder  {
        @BindView(R.id.lbl_handle)
        TextView lblHandle;

        @BindView(R.id.lbl_name)
        TextView lblName;

        @BindView(R.id.img_profile)
        ImageView imgProfile;

        @BindView(R.id.img_checked)
        ImageView imgChecked;

        @BindView(R.id.circle_fill)
        CheckBox circle_fill;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }

            });


        }
         @Optional
        @OnClick(R.id.circle_fill)
        public void onProfileClick() {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the holder is not tied to a position,
            // such as during removal, so the click is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onProfileSelected(items.get(position), position);

        }
    }
     /**
      * Implemented by the adapter's owner to react to a checkbox tap, receiving the tapped item
      * and its position.
      */
     public interface SearchItemListener {
        void onProfileSelected(SearchUser item, int position); }
}

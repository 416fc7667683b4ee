/*
 * Adapter that shows a list of user profiles, one row each with name, handle, bio, a photo with
 * initials, and follow or unfollow buttons. replaceItems copies a list in and redraws.
 * onBindViewHolder fills a row from its UserProfile and from the signed-in user stored under
 * KEY_USER_MODEL. Taps reach the holder's methods through the generated binding's listeners. Those
 * methods read the item at the holder's current position and pass it on to the listener, which
 * they cast to PostDetailsUserListActivity.
 */
package com.jalrivan.app.home.postdetails;

import log.Logger;
import app.model6.UserProfile;
import app.util.CommonUtils;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import app.follow2.ImageLoadListener;
import com.jalrivan.app.R;
import com.jalrivan.app.api.TrendItem;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.api.search.SearchUser;
import com.jalrivan.app.profile.ProfileActivity;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.utils.RequestFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PostDetailOperationAdapter extends RecyclerView.Adapter<PostDetailOperationAdapter.PostDetailOpearationViewHolder> {

  public final PostDetailActionListener listener;
  /**
   * The adapter's own copy of the rows; the click handlers index it by the holder's adapter
   * position.
   */
  public final ArrayList<UserProfile> items = new ArrayList<>();

  public PostDetailOperationAdapter(PostDetailActionListener listener) {
    this.listener = listener;
  }

  /**
   * Clears and refills the owned list, so later adds or removals on the caller's list don't reach
   * the adapter. The UserProfile objects themselves are shared, not copied. A null argument makes
   * addAll throw.
   */
  public final void replaceItems(List<UserProfile> items) {
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  @Override  public final PostDetailOpearationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = CommonUtils.inflate(parent, R.layout.item_post_detail_operation, parent, false);
    return new PostDetailOpearationViewHolder(itemView);
  }

  @Override  public final void onBindViewHolder(PostDetailOpearationViewHolder holder, int position) {
    final UserProfile content = items.get(position);


    // The signed-in user is read on every bind and compared below to decide whether the follow
    // buttons appear on a row.
    TrendItem user = (TrendItem) PrefsHelper.getObject(UserAccount.class, "KEY_USER_MODEL");
    System.out.println(user.getUsername());
    // A null item binds nothing, and the recycled row keeps its previous contents.
    if (content != null) {
      // The photo URL embeds the username directly; string concatenation turns a null username
      // into the text null.
      String imgUrl = "https://useronboarding.example/user/profile-photo/"+ content.getUsername() +"/medium";
        try {
          // Initials from at most the first two words of the name
          String[] names = content.getName() == null ? new String[0] : content.getName().split(" ");
          int index = 0;
          StringBuilder initials = new StringBuilder();
          // Every split piece counts toward the two-word limit, even an empty one. "Ana Maria
          // Lopez" gives AM, while "Ana  Lopez" with two spaces splits into Ana, an empty piece
          // and Lopez, and gives only A. A null name gives no initials.
          for (String word : names) {
            index++;
            if (!word.isEmpty())
              initials.append(word.charAt(0));
            if (index > 1)
              break;
          }
          String name = initials.toString().toUpperCase(Locale.ROOT);
          holder.img_avatar_text.setText(name);
          holder.img_avatar_text.setVisibility(View.VISIBLE);
          // The initials view is made visible before the asynchronous Glide load starts, and
          // ImageLoadListener receives that view along with the photo request into imgProfile.
          Glide.with(holder.imgProfile.getContext()).load(RequestFactory.createAuthRequest(imgUrl)).listener(new ImageLoadListener(holder.img_avatar_text)).into(holder.imgProfile);
        }catch(Exception ex){

        }

      // A null name or username leaves whatever text the reused holder last showed.
      if (content.getName() != null) {
        holder.lblName.setText(content.getName());
      }
      // On the signed-in user's own row both buttons are hidden. On any other row exactly one
      // shows, chosen by getYouFollow, so a redraw after toggleFollow flips the flag swaps them.
      if(content.getUsername() != null && content.getUsername().equals(user.getUsername())){
        holder.btnFollow.setVisibility(View.GONE);
        holder.btnunFollow.setVisibility(View.GONE);

      }else {
        if (!content.getYouFollow()) {
          holder.btnFollow.setVisibility(View.VISIBLE);
          holder.btnunFollow.setVisibility(View.GONE);
        }else {
          holder.btnunFollow.setVisibility(View.VISIBLE);
          holder.btnFollow.setVisibility(View.GONE);

        }
      }
      // Unlike name and handle, the bio is always overwritten, and it is blanked when null so a
      // reused row doesn't keep another user's bio.
      if (content.getBio() != null) {
        holder.txtBio.setText(content.getBio());

      } else {
        holder.txtBio.setText("");
      }

      if (content.getUsername() != null) {
        // Username "ana" is shown as "@ana".
        String handle = String.format("@%s", content.getUsername());
        holder.lblHandle.setText(handle);
      }



    }
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }



  /**
   * Inner class, so its handlers read the adapter's items and listener directly.
   */
  public class PostDetailOpearationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.lbl_name)
    TextView lblName;
    @BindView(R.id.lbl_handle)
    TextView lblHandle;

    @BindView(R.id.img_profile)
    ImageView imgProfile;

    @BindView(R.id.btn_follow)
    Button btnFollow;
    @BindView(R.id.btn_unfollow)
    Button btnunFollow;
    @BindView(R.id.lbl_bio)
    TextView txtBio;
    @BindView(R.id.icon_text)
    TextView img_avatar_text;

    public PostDetailOpearationViewHolder(View view) {
      super(view);
      // Fills the @BindView fields and attaches the click listeners through the generated binding
      // for this holder.
      ButterKnife.bind(this, this.itemView);
      // The row root gets a listener that does nothing; only the child views wired by the binding
      // act on taps.
      itemView.setOnClickListener(new NoOpClickListener());
    }

    /**
     * Opens the profile of the row's user in ProfileActivity, passing only the username as an
     * extra.
     */
    @OnClick
    @Optional
    public void onProfileClick() {
      // NO_POSITION comes back once the row is removed or while a data change waits for layout;
      // indexing items with it would throw.
      if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
      UserProfile user = items.get(getAdapterPosition());
      // The listener must be a PostDetailsUserListActivity, since it is cast to that type to start
      // the profile screen and close itself.
      PostDetailsUserListActivity activity = (PostDetailsUserListActivity) listener;
      SearchUser model = new SearchUser();
      model.setUsername(user.getUsername());
      model.setName(user.getName());

      if(user.getYouFollow()){
        model.setFlag(1);
      }else {
        model.setFlag(0);
      }
      String username = model.getUsername();
      Intent intent = new Intent(activity, ProfileActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("username", username);
      activity.startActivity(intent);
      // The list screen closes right after the profile launches, so it doesn't stay in the back
      // stack.
      activity.finish();
    }
    /**
     * Both follow and unfollow taps call the same toggleFollow, which takes the direction from the
     * item's current flag, not from which button was tapped.
     */
    @OnClick
    @Optional
    public void onFollow() {
      Logger.debug("onClickfollow()-->");
      int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      ((PostDetailsUserListActivity) listener).toggleFollow(items.get(position),position);
    }
    /**
     * Same guard and hand-off as onFollow, reading the position again after the guard.
     */
    @OnClick
    @Optional
    public void onUnFollow() {
      Logger.debug("onClickunfollow()-->");
      if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
      ((PostDetailsUserListActivity) listener).toggleFollow(items.get(getAdapterPosition()),getAdapterPosition());
    }
  }

  /**
   * Empty marker interface; the holder's handlers still need the concrete activity to reach
   * toggleFollow.
   */
  public interface PostDetailActionListener {
  }
}

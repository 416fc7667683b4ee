/*
 * Builds and binds one option row of a poll post and handles taps on it. createView stores the
 * post, the option and poll indexes and the home listener, inflates option_cell and calls
 * bindView. bindView reloads the current user, shows the option text and percentage, and then
 * chooses which of the percentage label, bar image, check mark and backgrounds to show. That
 * choice depends on whether the poll is finished, whether anyone voted, and whether the user voted
 * or wrote the post. onClick reuses the post and user that bindView left behind, rejects invalid
 * votes and forwards the rest to a listener.
 */
package com.jalrivan.app.views.dynamicViews;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.jalrivan.app.R;
import com.jalrivan.app.api.Post;
import com.jalrivan.app.api.login.UserAccount;
import com.jalrivan.app.roundtable.dialog.PreLoginDialog;
import com.jalrivan.app.utils.PrefsHelper;
import com.jalrivan.app.views.homenew.HomeNewAdapter;
import com.jalrivan.app.views.homenew.postDetails.PostDetailsNewAdapter;
import app.core.AppState;
import com.jalrivan.app.utils.ToastUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public final class PollOptionHolder implements View.OnClickListener {

    public Post post;
    /**
     * Index of this option in the options and percentages lists, and, as a string, the key into
     * the voters map.
     */
    public int optionPosition;
    public Context context;
    public UserAccount currentUser;
    public ConstraintLayout main_view;

    /**
     * Only passed on to the listeners in onClick.
     */
    public int pollPosition;
    public HomeNewAdapter.CellActionListener homeListener;
    /**
     * Not set by createView; onClick falls back to it only when homeListener is null.
     */
    public PostDetailsNewAdapter.PostActionListener postDetailsListener;

    public final View createView(Post post, LinearLayout linearLayout, Context context, int optionPosition, HomeNewAdapter.CellActionListener homeListener, int pollPosition) {

        this.context = context;
        this.post = post;
        this.optionPosition = optionPosition;
        this.pollPosition = pollPosition;
        this.homeListener = homeListener;

        View optionCell = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.option_cell, linearLayout, false);

        bindView(optionCell);

        return optionCell;
    }

    public final void bindView(View convertView) {


        // Reloaded on every bind so the row reflects the signed-in user; the branches below call
        // currentUser.getId() without a null check, so a stored user is required here.
        currentUser = PrefsHelper.getObject(UserAccount.class,
                "KEY_USER_MODEL");

        TextView optionText = (TextView) convertView.findViewById(R.id.lbloption);
        TextView percentage = (TextView) convertView.findViewById(R.id.percent);
        Guideline guideline = (Guideline) convertView.findViewById(R.id.guidline_percent);

        optionText.setText(post.getPollingData().getOptions().get((optionPosition)));

        // A null, empty or literal "null" entry counts as 0; otherwise the text is parsed, so
        // "37.5" gives the label "37.5%" and "40" gives "40.0%".
        Double percent = (post.getPollingData().getResult().getPercentages().get(optionPosition) != null
                && !post.getPollingData().getResult().getPercentages().get(optionPosition).isEmpty()
                && !post.getPollingData().getResult().getPercentages().get(optionPosition).equals("null")) ? Double.parseDouble(post.getPollingData().getResult().getPercentages().get(optionPosition)) : 0;

        Log.d("percent", "" + percent);
        percentage.setText(percent + "%");

        TextView positive_perc = (TextView) convertView.findViewById(R.id.positive_perc);
        ImageView img_bar = (ImageView) convertView.findViewById(R.id.img_bar);
        main_view = (ConstraintLayout) convertView.findViewById(R.id.main_view);


        if (percent > 0) {

            // percentValue ranks any entry containing "null" highest, so such an entry becomes the
            // maximum and the winner highlight below is then skipped; for ["20", "50", "30"] the
            // maximum is "50".
            String maxPercent = Collections.max(post.getPollingData().getResult().getPercentages(), Comparator.comparingDouble(PollOptionHolder::percentValue));
            img_bar.setVisibility(View.INVISIBLE);
            positive_perc.setVisibility(View.VISIBLE);

            try {

                if (post.getPollingData().getResult().getVoters() != null) {
                    // Voters are keyed by the option index as text, for example "2". A missing key
                    // yields a null array, Arrays.asList throws, and the catch logs it and leaves
                    // the check mark as it was.
                    String[] voted = post.getPollingData().getResult().getVoters().get(optionPosition + "");

                    if (Objects.requireNonNull(Arrays.asList(voted)).contains(currentUser.getId())) {
                        optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_icon, 0);

                    } else {
                        optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                    }
                } else {
                    optionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Stays empty unless the poll has a start or end time, so only then can the "Final
            // Result" test below match.
            String pollStatus = "";

            if (post.getPollingData() != null && (post.getPollingData().getEndTime() != null || post.getPollingData().getStartTime() != null)) {
                pollStatus = AppState.getPollStatus(post.getPollingData(), convertView.getContext());
            }

            // Finished poll: the row's share stays visible, and a row whose value equals the
            // maximum, ties included, gets the left-rounded highlight; with 50, 30 and 20 only the
            // 50 row does.
            if ((post.getPollingData() != null && post.getPollingData().isCompleted()) || pollStatus.equals("Final Result")) {

                if (!maxPercent.contains("null") && percent == Double.parseDouble(maxPercent)) {

                    positive_perc.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_corner_left));

                } else {
                    positive_perc.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_corner_poll));

                }
                main_view.setBackground(null);

            } else {

                // Open poll: voters and the author see results, while anyone else gets the plain
                // option look with the percentage hidden until they vote.
                if (post.getPollingData().getResult().getVotedUserIds().contains(currentUser.getId()) || currentUser.getId().equals(post.getUserId())) {

                    positive_perc.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_corner_poll));
                    main_view.setBackground(null);

                } else {

                    if (!currentUser.getId().equals(post.getUserId())) {
                        positive_perc.setVisibility(View.GONE);
                        img_bar.setVisibility(View.INVISIBLE);
                        percentage.setVisibility(View.GONE);
                        alignOptionText(false, optionText, img_bar);
                        main_view.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_corner_options));
                    }

                }
            }
        } else {
            // This option has 0%. With no votes at all, the author sees the empty bar with the
            // text beside it, and everyone else sees the option text alone.
            if (post.getPollingData().getResult().getVotedUserIds().size() == 0) {

                // No one has voted yet
                positive_perc.setVisibility(View.GONE);
                if (!currentUser.getId().equals(post.getUserId())) {
                    img_bar.setVisibility(View.INVISIBLE);
                    percentage.setVisibility(View.GONE);
                    alignOptionText(false, optionText, img_bar);
                } else {
                    img_bar.setVisibility(View.VISIBLE);
                    main_view.setBackground(null);
                    alignOptionText(true, optionText, img_bar);
                }

            } else {

                if (!currentUser.getId().equals(post.getUserId())) {

                    if (post.getPollingData().getResult().getVotedUserIds().contains(currentUser.getId())) {

                        positive_perc.setVisibility(View.VISIBLE);
                        img_bar.setVisibility(View.VISIBLE);
                        percentage.setVisibility(View.VISIBLE);
                        alignOptionText(true, optionText, img_bar);
                        main_view.setBackground(null);

                    } else {
                        // Others have voted but the current user has not
                        positive_perc.setVisibility(View.GONE);
                        img_bar.setVisibility(View.INVISIBLE);
                        percentage.setVisibility(View.GONE);
                        // On a finished poll a non-voter still sees this option's "0.0%" label,
                        // and the text keeps its layout position.
                        if (post.getPollingData().isCompleted()) {
                            percentage.setVisibility(View.VISIBLE);
                        } else {
                            alignOptionText(false, optionText, img_bar);
                        }
                        main_view.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rounded_corner_options));

                    }
                } else {
                    img_bar.setVisibility(View.VISIBLE);
                    main_view.setBackground(null);
                }
            }
        }

        // The guideline fraction is the percentage over 100, so 37.5 places it at 0.375 of the
        // row's width and 0 places it at the start, sizing the bar.
        double percent_val = (double) percent / 100.0f;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        params.guidePercent = (float) percent_val;
        guideline.setLayoutParams(params);

        main_view.setOnClickListener(this);
        optionText.setOnClickListener(this);

    }

    /** A percentage by its numeric value, for picking the largest: "null" ranks highest, other text lowest. */
    private static double percentValue(String percent) {
        if (percent == null) return -1;
        if (percent.contains("null")) return Double.POSITIVE_INFINITY;
        try {
            return Double.parseDouble(percent);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * With afterImage the text starts at the bar image's end; otherwise it is constrained to both
     * sides of main_view. main_view must already be set, so this runs only after bindView has
     * found it.
     */
    public final void alignOptionText(boolean afterImage, TextView optionText, ImageView img_bar) {

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) optionText.getLayoutParams();

        if (afterImage) {
            params.startToEnd = img_bar.getId();
        } else {
            params.startToStart = main_view.getId();
            params.endToEnd = main_view.getId();
        }

        optionText.setLayoutParams(params); //causes layout update

    }

    /**
     * Checks run in order and the first match wins. A new user gets the pre-login dialog; a
     * finished poll, the user's own post and an earlier vote each give a toast. Only a valid vote
     * reaches homeListener, or postDetailsListener if there is none. A null currentUser skips the
     * user checks and reaches the listeners unless the poll is finished.
     */
    @Override
    public void onClick(View view) {

        Log.e("Option cell", ">>>clicked");

        if (currentUser != null && currentUser.newUser) {
            new PreLoginDialog(context, "ANSWER_POLL", false).show();
        } else if (post.getPollingData().isCompleted()) {
            ToastUtils.showToast(context, context.getString(R.string.poll_time_is_completed));
        } else if (currentUser != null && currentUser.getId().equals(post.getUserId())) {
            ToastUtils.showToast(context, context.getString(R.string.you_can_not_poll_your_post));
        } else if (!(currentUser == null) && post.getPollingData().getResult().getVotedUserIds().contains(currentUser.getId())) {
            ToastUtils.showToast(context, context.getString(R.string.already_polled_for_this_post));
        } else {

            if (homeListener != null) {
                homeListener.onPollOptionSelected(optionPosition, pollPosition, post);
            } else if (postDetailsListener != null) {
                postDetailsListener.onItemChanged(optionPosition, pollPosition, post);
            }
        }
    }
}

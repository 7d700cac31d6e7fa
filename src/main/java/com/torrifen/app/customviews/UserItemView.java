/*
 * Leaderboard row for one player. setData keeps the contestant and fills in the rank, name, empire
 * value and a circular photo. The row is its own click listener: a tap walks up the view tree to
 * the enclosing LeaderBoardView and asks it to open the kept contestant's profile, with a friend
 * flag taken from the row's tag.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.ContestantItem;
import com.torrifen.app.backend.models.helpermodels.RankingItem;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.CircleTransform;
import com.torrifen.app.mainviews.LeaderBoardView;

/**
 * A player in a leaderboard: rank, photo, name and empire value. A tap opens the player's
 * portfolio; rows tagged under R.id.remove_friend belong to friends.
 */
public class UserItemView extends BaseItemView implements View.OnClickListener {

    @InjectView(R.id.user_position)
    TextView position;

    @InjectView(R.id.user_photo)
    ImageView photo;

    @InjectView(R.id.user_name)
    TextView name;

    @InjectView(R.id.user_value)
    TextView value;

    private ContestantItem contestant;

    public UserItemView(Context context) {
        super(context);
        // Registered in the constructor, so each row handles its own taps using the contestant
        // kept by the latest setData.
        setOnClickListener(this);
    }

    @Override
    protected int contentView() {
        return R.layout.view_user_item;
    }

    @Override
    public void setData(int index, Object data) {
        RankingItem item = (RankingItem) data;
        // Kept in a field because onClick runs later and must know which player this row shows.
        contestant = item.getContestant();
        position.setText(String.valueOf(item.getPosition()));
        name.setText(contestant.getName());
        // The contestant and its balance must be non-null, or binding throws NullPointerException.
        value.setText(contestant.getBalance().getFormattedEmpireValue());
        AppController.getInstance().picasso().load(contestant.getPhoto())
                .placeholder(R.drawable.ic_placeholder_gray).transform(new CircleTransform()).into(photo);
    }

    @Override
    public void onClick(View view) {
        ViewParent parent = getParent();
        // Walks up through every parent, because the row can sit several layers below the
        // LeaderBoardView.
        while (parent != null && !(parent instanceof LeaderBoardView)) {
            parent = parent.getParent();
        }
        // A row outside any LeaderBoardView, or one never bound, ignores the tap. The third
        // argument is TRUE only when the tag under R.id.remove_friend is Boolean.TRUE; any other
        // tag, null included, passes null rather than FALSE.
        if (parent != null && contestant != null) {
            ((LeaderBoardView) parent).openProfile(contestant.getPlayerId(), contestant.getName(),
                    Boolean.TRUE.equals(getTag(R.id.remove_friend)) ? Boolean.TRUE : null);
        }
    }
}

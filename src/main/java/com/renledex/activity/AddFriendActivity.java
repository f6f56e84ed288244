/*
 * Shows a menu of four ways to find friends and opens the matching screen for each: by account
 * name, by same game, nearby players and related players.
 */
package com.renledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renledex.R;
import com.renledex.base.BaseFragmentActivity;

public class AddFriendActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initThemeAndTitle(R.style.Theme_Sherlock_Light_Custom, true, false, R.string.add_friend);
        setContentView(R.layout.activity_add_friend);

        // The activity itself is the click listener for all four rows, through the onClick
        // override below.
        findViewById(R.id.name).setOnClickListener(this);
        findViewById(R.id.game).setOnClickListener(this);
        findViewById(R.id.nearby).setOnClickListener(this);
        findViewById(R.id.relation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Calls the base class first, so clicks the base class handles still reach it before the
        // switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.name:
                startActivity(new Intent(AddFriendActivity.this,
                        SearchByAccountActivity.class));
                break;
            case R.id.game:
                startActivity(new Intent(AddFriendActivity.this,
                        SearchSameGameActivity.class));
                break;
            case R.id.nearby:
                startActivity(new Intent(AddFriendActivity.this,
                        NearbyPlayerActivity.class));
                break;
            case R.id.relation:
                startActivity(new Intent(AddFriendActivity.this,
                        RelationPlayerActivity.class));
                break;
        }
    }

}

/*
 * Sends avatar taps in a chat row to the user center screen, using the LetterMsg that
 * LetterAdapter stored as the view's tag. A left avatar passes the message's uid and the adapter's
 * myUsername as extras, unless that uid is myUid. A right avatar opens the screen with no extras,
 * and views with other ids are ignored.
 */
package com.renledex.adapter;

import android.content.Intent;
import android.view.View;

import com.renledex.R;
import com.renledex.activity.UserCenterActivity;
import com.renledex.bean.LetterMsg;

class LetterClickListener implements View.OnClickListener {
  final LetterAdapter adapter;

  LetterClickListener(LetterAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.leftImageView:
        LetterMsg msg = (LetterMsg)view.getTag();
        if(msg != null) {
          Intent intent = new Intent(adapter.context, UserCenterActivity.class);
          if(!adapter.myUid.equals(msg.getUid())) {
            intent.putExtra("uid", msg.getUid());
            intent.putExtra("username", adapter.myUsername);
          }
          adapter.context.startActivity(intent);
        }
        break;
      case R.id.rightImageView:
        msg = (LetterMsg)view.getTag();
        if(msg != null) {
          Intent intent = new Intent(adapter.context, UserCenterActivity.class);
          adapter.context.startActivity(intent);
        }
        break;
    }
  }
}

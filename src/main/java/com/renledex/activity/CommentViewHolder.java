/*
 * Caches the child views of one news comment row, so NewsCommentAdapter.getView can rebind a
 * recycled row without looking each view up again. The reply-prefixed fields belong to the
 * quoted-comment block.
 */
package com.renledex.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    final NewsCommentAdapter adapter;
    ImageView avatarView;
    TextView nameView;
    TextView dateView;
    TextView contentView;
    ImageView replyAvatarView;
    TextView replyNameView;
    TextView replyDateView;
    TextView replyContentView;
    /**
     * Container for the quoted block, shown or hidden as a whole.
     */
    View replyLayout;
    TextView upView;
    ImageView replyView;

    CommentViewHolder(NewsCommentAdapter adapter) {
        this.adapter = adapter;
    }
}

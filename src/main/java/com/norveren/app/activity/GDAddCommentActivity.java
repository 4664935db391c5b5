/*
 * Compose screen for a comment or a reply. The target object and an optional comment being replied
 * to arrive as serializable intent extras, and submitComment turns the target into a numeric type
 * and ID before handing the text to the CommentManager singleton. The outcome comes back through
 * commentListener, which is registered with the manager in onCreate and removed in finish. Close
 * and submit share one click listener, and the share constants are the codes GDBaseActivity reads
 * back from a share screen's result.
 */
package com.norveren.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.telvivia.app.R;
import com.norveren.app.listener.CommentListener;
import com.norveren.app.manager.CommentManager;
import com.norveren.app.model.GDActivity;
import com.norveren.app.model.GDComment;
import com.norveren.app.model.GDNews;
import com.norveren.app.model.GDSuit;
import com.norveren.app.util.LoadingUtils;
import com.norveren.app.util.ToastUtils;

public class GDAddCommentActivity extends GDBaseActivity {
    EditText commentEdit;
    Button submitButton;
    ImageButton closeButton;

    RadioButton shareFriendsRadio;
    RadioButton shareWechatRadio;
    RadioButton shareWeiboRadio;

    private Object commentTarget;//被评论对象，新闻、集邦、活动
    private GDComment replyComment;//回复的评论

    /**
     * These are the request code and share_action values that GDBaseActivity.onActivityResult
     * matches: 4 calls shareToFriends, 3 shareToWechat and 2 shareToWeibo.
     */
    public static int REQUEST_CODE_SHARE = 1;
    public static int SHARE_ACTION_FRIENDS = 4;
    public static int SHARE_ACTION_WECHAT = 3;
    public static int SHARE_ACTION_WEIBO = 2;

    View.OnClickListener clickListener = new AddCommentClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        commentTarget = intent.getSerializableExtra("comment_target_object");
        replyComment = (GDComment) intent.getSerializableExtra("comment");

        this.setContentView(R.layout.layout_add_comment);

        this.initViews();

        CommentManager.getInstance().addListener(commentListener);
    }

    private void initViews() {
        this.closeButton = (ImageButton) this.findViewById(R.id.add_comment_close_btn);
        this.commentEdit = (EditText) this.findViewById(R.id.add_comment_edittext);
        this.submitButton = (Button) this.findViewById(R.id.submit_comment_btn);

        this.shareFriendsRadio = (RadioButton) this.findViewById(R.id.share_to_friends);
        this.shareWechatRadio = (RadioButton) this.findViewById(R.id.share_to_wechat);
        this.shareWeiboRadio = (RadioButton) this.findViewById(R.id.share_to_weibo);

        this.closeButton.setOnClickListener(clickListener);
        this.submitButton.setOnClickListener(clickListener);

        // For a reply, the hint shows the replied-to creator's name. Without a comment extra the
        // cast yields null, no hint is set and null is passed on as the reply.
        if (replyComment != null) {
            String hint = getString(R.string.add_comment_reply, replyComment.getCreatorName());
            this.commentEdit.setHint(hint);
        }
    }

    final void submitComment() {
        Editable editable = this.commentEdit.getText();
        String content = editable.toString();

        // 评论内容为空，提示
        if (TextUtils.isEmpty(content)) {
            // TextUtils.isEmpty rejects only null or zero-length text, so whitespace-only input is
            // still submitted.
            ToastUtils.showToast(R.string.add_comment_empty);
            return;
        }

        // The loading indicator is shown before posting, and nothing in this method hides it
        // again.
        LoadingUtils.showLoading(this);

        // News maps to 0, GDSuit to 1 and GDActivity to 2. A null or other target keeps type -1
        // with an empty ID and is still posted; for example, a GDSuit target posts type 1 with
        // that suit's getId().
        int targetType = -1;
        String targetID = "";
        if (commentTarget instanceof GDNews) {
            targetType = GDComment.TARGET_NEWS;
            targetID = ((GDNews) commentTarget).getId();
        } else if (commentTarget instanceof GDSuit) { // 评论集邦
            targetType = GDComment.TARGET_TEA_TABLE;
            targetID = ((GDSuit) commentTarget).getId();
        } else if (commentTarget instanceof GDActivity) { // 评论活动
            targetType = GDComment.TARGET_TEA_ACTIVITY;
            targetID = ((GDActivity) commentTarget).getId();
        }

        CommentManager.getInstance().postComment(targetType, targetID, content, replyComment);
    }

    /**
     * Field initialisers run at construction, so this listener already exists when onCreate
     * registers it, even though it is declared further down.
     */
    CommentListener commentListener = new AddCommentListener(this);

    @Override
    public void finish() {
        CommentManager.getInstance().removeListener(commentListener);
        super.finish();
    }
}

/*
 * Settings screen. The tappable rows and the logout button share one click listener, while the
 * push switch and the two action-sheet dialogs report to their own listener objects, all created
 * with this activity. onCreate inflates and wires the views and fills in the logout visibility,
 * text-size label and switch once from UserManager and PreferenceUtils; onResume only restarts the
 * CacheSizeLoadTask. The text-size dialog lists its four sizes from smallest to largest, in the
 * same order as the stored values 1 to 4 that refreshArticleSizeText turns into labels.
 */
package com.norveren.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvivia.app.R;
import com.norveren.app.manager.UserManager;
import com.norveren.app.util.PreferenceUtils;
import com.norveren.app.widget.ActionSheetDialog;
import com.norveren.app.widget.ActionSheetItemListener;
import com.norveren.app.widget.ConfirmCancelListener;
import com.norveren.app.widget.SwitchView;

public class GDConfigActivity extends GDBaseActivity {

    Button logoutButton;
    RelativeLayout feedbackLayout;
    RelativeLayout clearCacheLayout;
    TextView cacheSizeText;
    RelativeLayout articleTextSizeLayout;
    private TextView articleSizeText;
    SwitchView pushSwitch;
    RelativeLayout evaluationLayout;
    RelativeLayout aboutUsLayout;
    RelativeLayout shareInfoLayout;

    /**
     * The listeners are created in field initialisers, so they exist before onCreate wires them
     * up, and every dialog opened later reuses the same instance.
     */
    ActionSheetItemListener articleSizeListener = new ConfigOptionListener(this);
    ConfirmCancelListener pushSwitchListener = new ConfigSwitchListener(this);
    ActionSheetItemListener clearCacheListener = new CacheClearListener(this);

    View.OnClickListener clickListener = new ConfigClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the views inflated from the layout
        // use it.
        this.setTheme(R.style.ActionSheetStyleIOS7);
        this.setContentView(R.layout.layout_config);

        this.initViews();

        this.refreshState();
    }

    private void initViews() {
        this.initTitleBar(R.string.config_title);

        this.logoutButton = (Button) this.findViewById(R.id.logout_btn);
        this.feedbackLayout = (RelativeLayout) this.findViewById(R.id.config_feedback_layout);
        this.clearCacheLayout = (RelativeLayout) this.findViewById(R.id.config_clear_cache_layout);
        this.cacheSizeText = (TextView) this.findViewById(R.id.config_cache_size);
        this.articleTextSizeLayout = (RelativeLayout) this.findViewById(R.id.config_article_text_size_layout);
        this.articleSizeText = (TextView) this.findViewById(R.id.config_article_text_size);
        this.pushSwitch = (SwitchView) this.findViewById(R.id.config_push_notification_switch);
        this.evaluationLayout = (RelativeLayout) this.findViewById(R.id.config_evaluation_layout);
        this.aboutUsLayout = (RelativeLayout) this.findViewById(R.id.config_about_us_layout);
        this.shareInfoLayout = (RelativeLayout) this.findViewById(R.id.config_share_info_layout);

        this.logoutButton.setOnClickListener(clickListener);
        this.feedbackLayout.setOnClickListener(clickListener);
        this.clearCacheLayout.setOnClickListener(clickListener);
        this.articleTextSizeLayout.setOnClickListener(clickListener);
        this.evaluationLayout.setOnClickListener(clickListener);
        this.aboutUsLayout.setOnClickListener(clickListener);
        this.shareInfoLayout.setOnClickListener(clickListener);

        this.pushSwitch.setOnSwitchChangeListener(pushSwitchListener);

    }

    @Override
    protected void onResume() {
        super.onResume();

        calculateCacheSize();
    }

    /**
     * Each call builds a fresh CacheSizeLoadTask that receives this activity and starts it with an
     * empty argument array, so every resume begins a new load off the main thread.
     */
    final void calculateCacheSize() {
        final CacheSizeLoadTask cacheSizeLoadTask = new CacheSizeLoadTask(this);
        cacheSizeLoadTask.executeTask();
    }

    /**
     * This runs only from onCreate, so a login, logout or preference change made elsewhere appears
     * here only when the screen is recreated, unless a listener calls a refresh method itself.
     */
    private void refreshState() {
        // 更新登录状态
        if (UserManager.getInstance().isLoggedIn()) {
            this.logoutButton.setVisibility(View.VISIBLE);
        } else {
            this.logoutButton.setVisibility(View.GONE);
        }

        // 刷新文章字体大小
        this.refreshArticleSizeText();

        // 刷新推送通知开关
        this.refreshPushSwitch();
    }

    private void refreshPushSwitch() {
        this.pushSwitch.setChecked(PreferenceUtils.isNotificationEnabled());
    }

    /**
     * Stored sizes 1 to 4 map to small, middle, large and larger. Any other value, such as 0 or 5,
     * leaves the label as the layout set it.
     */
    final void refreshArticleSizeText() {
        // 更新文章大小文字
        int size = PreferenceUtils.getArticleTextSize();
        if (size == 4) {
            this.articleSizeText.setText(R.string.article_size_larger);
        } else if (size == 3) {
            this.articleSizeText.setText(R.string.article_size_large);
        } else if (size == 2) {
            this.articleSizeText.setText(R.string.article_size_middle);
        } else if (size == 1) {
            this.articleSizeText.setText(R.string.article_size_small);
        }
    }


    ////////////// 以下为弹出型对话框 //////////////

    public void showArticleSizeDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(GDConfigActivity.this);
        actionSheetDialog.setCancelTextRes(R.string.cancel);
        // The items appear in ascending size order, matching stored values 1 to 4. Cancel has its
        // own text, and a touch outside the sheet dismisses it.
        actionSheetDialog.setOtherItems(getString(R.string.article_size_small),
                getString(R.string.article_size_middle),
                getString(R.string.article_size_large),
                getString(R.string.article_size_larger));
        actionSheetDialog.setListener(articleSizeListener);
        actionSheetDialog.setCancelOnMaskTouch(true);
        actionSheetDialog.showSheet();
    }

    public void showClearCacheDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(GDConfigActivity.this);
        actionSheetDialog.setCancelTextRes(R.string.cancel);
        // A single-item sheet serves as the confirmation: clearCacheListener receives the choice,
        // and cancel or a touch outside closes the sheet without clearing anything.
        actionSheetDialog.setOtherItems(new String[]{getString(R.string.clear_cache_btn)});
        actionSheetDialog.setListener(clearCacheListener);
        actionSheetDialog.setCancelOnMaskTouch(true);
        actionSheetDialog.showSheet();
    }

}

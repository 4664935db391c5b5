/*
 * Hosts the main screen: categories from CategoryManager feed a ViewPager through GDMenuAdapter,
 * with a TabPageIndicator bound to the same pager, and both header buttons share one click
 * listener. onCreate also starts LocationTracker. onResume may start a VersionCheckTask, and
 * showUpgradeDialog builds the upgrade prompt from a feature list. Back presses use the
 * exitPending flag so that only a second press closes every activity.
 */
package com.norveren.app.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.telvivia.app.R;
import com.norveren.app.GDTeaApplication;
import com.norveren.app.adapter.GDMenuAdapter;
import com.norveren.app.manager.CategoryManager;
import com.norveren.app.manager.LocationTracker;
import com.norveren.app.model.GDCategory;
import com.norveren.app.util.ToastUtils;
import com.norveren.app.widget.TabPageIndicator;

import java.util.List;

public class GDMainScreenActivity extends GDBaseActivity {
  /**
   * While false, onResume starts a version check; nothing in this class sets it to true.
   */
  boolean upgradeDismissed = false;

  ImageButton rightButton;

  ImageButton leftButton;

  List<GDCategory> categories;

  View.OnClickListener clickListener = new MainScreenClickListener(this);

  /**
   * 0 means the next back press only warns; any other value makes the next back press exit.
   */
  int exitPending = 0;

  /**
   * Joins each feature with a trailing newline, so {"A","B"} gives "A\nB\n"; a null or empty array
   * gives an empty message. Touching outside cannot dismiss the dialog. The "later" button is
   * added only when forceUpdate is false.
   */
  final void showUpgradeDialog(String[] features, boolean forceUpdate) {
    AlertDialog alert = new AlertDialog.Builder(this).create();
    alert.setTitle(R.string.upgrade_alert_title);
    String message = "";
    if (features != null && features.length > 0) {
      for (String feature : features) {
        message = message + feature + "\n";
      }
    }
    alert.setMessage(message);
    alert.setCanceledOnTouchOutside(false);
    alert.setButton(this.getString(R.string.confirm), new UpdateDialogClickListener(this));
    if (!forceUpdate) {
      alert.setButton2(this.getString(R.string.upgrade_later), new UpdateDismissListener(this));
    }
    alert.show();
  }

  private void checkUpgrade() {
    new VersionCheckTask(this).execute(new Void[0]);
  }

  @Override
  public void onBackPressed() {
    // The first press shows the warning, sets the flag to 1 and starts ExitWarningThread with this
    // activity.
    if (exitPending == 0) {
      ToastUtils.showToast(R.string.exit_warning, Toast.LENGTH_SHORT);
      exitPending = 1;
      new ExitWarningThread(this).start();
    } else {
      // The whole activity stack is finished before the default back handling runs.
      GDTeaApplication.getInstance().finishAllActivities();
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    categories = CategoryManager.getInstance().getCategories();
    setContentView(R.layout.layout_main);
    GDMenuAdapter adapter = new GDMenuAdapter(this.getSupportFragmentManager(), categories);
    ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
    viewPager.setAdapter(adapter);
    TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
    tabPageIndicator.setViewPager(viewPager);
    leftButton = (ImageButton) findViewById(R.id.left_btn);
    rightButton = (ImageButton) findViewById(R.id.right_btn);

    leftButton.setOnClickListener(clickListener);
    rightButton.setOnClickListener(clickListener);

    LocationTracker.getInstance().start();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The check runs on every resume while upgradeDismissed is false, not only on create.
    if (!upgradeDismissed) {
      checkUpgrade();
    }
  }
}
